/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.shared;

public interface PropertiesIterator {
	boolean hasNextProperties() throws SharedException;

	Properties nextProperties() throws SharedException;
}
