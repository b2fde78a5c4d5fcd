/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.repository;

import java.io.Serializable;

import org.osid.shared.Id;

public interface Part {
	Id getId() throws RepositoryException;

	PartStructure getPartStructure() throws RepositoryException;

	Serializable getValue() throws RepositoryException;

	void updateValue(Serializable value) throws RepositoryException;
}
