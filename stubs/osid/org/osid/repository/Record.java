/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.repository;

import org.osid.shared.Id;

public interface Record {
	Id getId() throws RepositoryException;

	String getDisplayName() throws RepositoryException;

	RecordStructure getRecordStructure() throws RepositoryException;

	PartIterator getParts() throws RepositoryException;
}
