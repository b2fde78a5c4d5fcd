/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.shared;

public class SharedException extends org.osid.OsidException {
	public SharedException(String message) {
		super(message);
	}
}
