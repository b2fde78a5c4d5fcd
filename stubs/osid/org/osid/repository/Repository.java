/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.repository;

import java.io.Serializable;

import org.osid.shared.Id;
import org.osid.shared.Properties;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Declares only the read and search methods; the OSID 2.0 Repository also has write methods such
 * as createAsset and deleteAsset, which this stub lacks.
 */
public interface Repository {
	String getDisplayName() throws RepositoryException;

	String getDescription() throws RepositoryException;

	Id getId() throws RepositoryException;

	Type getType() throws RepositoryException;

	TypeIterator getAssetTypes() throws RepositoryException;

	TypeIterator getSearchTypes() throws RepositoryException;

	TypeIterator getStatusTypes() throws RepositoryException;

	Type getStatus(Id assetId) throws RepositoryException;

	boolean validateAsset(Id assetId) throws RepositoryException;

	RecordStructureIterator getRecordStructures() throws RepositoryException;

	RecordStructureIterator getRecordStructuresByType(Type recordStructureType) throws RepositoryException;

	RecordStructureIterator getMandatoryRecordStructures(Type assetType) throws RepositoryException;

	TypeIterator getPropertyTypes() throws RepositoryException;

	PropertiesIterator getProperties() throws RepositoryException;

	Properties getPropertiesByType(Type propertiesType) throws RepositoryException;

	AssetIterator getAssets() throws RepositoryException;

	Asset getAsset(Id assetId) throws RepositoryException;

	AssetIterator getAssetsBySearch(Serializable searchCriteria, Type searchType, Properties searchProperties)
			throws RepositoryException;
}
