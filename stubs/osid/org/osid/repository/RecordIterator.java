/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.repository;

public interface RecordIterator {
	boolean hasNextRecord() throws RepositoryException;

	Record nextRecord() throws RepositoryException;
}
