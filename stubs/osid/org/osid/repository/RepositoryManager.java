/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.repository;

import java.io.Serializable;

import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Unlike OSID 2.0, this stub does not extend OsidManager and lacks createRepository and
 * deleteRepository.
 */
public interface RepositoryManager {
	void assignOsidContext(OsidContext context) throws OsidException;

	void assignConfiguration(java.util.Properties configuration) throws OsidException;

	RepositoryIterator getRepositories() throws RepositoryException;

	RepositoryIterator getRepositoriesByType(Type repositoryType) throws RepositoryException;

	Repository getRepository(Id repositoryId) throws RepositoryException;

	TypeIterator getRepositoryTypes() throws RepositoryException;

	AssetIterator getAssetsBySearch(Repository[] repositories, Serializable searchCriteria, Type searchType,
			Properties searchProperties) throws RepositoryException;
}
