/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.repository;

public interface PartStructureIterator {
	boolean hasNextPartStructure() throws RepositoryException;

	PartStructure nextPartStructure() throws RepositoryException;
}
