/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.repository;

import org.osid.shared.Id;
import org.osid.shared.Type;

public interface PartStructure {
	Id getId() throws RepositoryException;

	Type getType() throws RepositoryException;

	String getDisplayName() throws RepositoryException;
}
