/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid;

public class OsidException extends Exception {
	public OsidException(String message) {
		super(message);
	}
}
