/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.id;

public class IdException extends org.osid.shared.SharedException {
	public IdException(String message) {
		super(message);
	}
}
