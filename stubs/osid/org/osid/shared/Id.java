/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.shared;

public interface Id extends java.io.Serializable {
	String getIdString() throws SharedException;

	boolean isEqual(Id id) throws SharedException;
}
