/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.shared;

public interface TypeIterator {
	boolean hasNextType() throws SharedException;

	Type nextType() throws SharedException;
}
