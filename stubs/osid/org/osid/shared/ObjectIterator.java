/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.shared;

public interface ObjectIterator {
	boolean hasNextObject() throws SharedException;

	java.io.Serializable nextObject() throws SharedException;
}
