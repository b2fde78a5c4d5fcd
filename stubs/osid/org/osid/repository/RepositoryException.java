/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.repository;

public class RepositoryException extends org.osid.shared.SharedException {
	public static final String OPERATION_FAILED = "Operation failed ";

	public RepositoryException(String message) {
		super(message);
	}
}
