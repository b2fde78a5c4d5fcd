/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.repository;

import java.io.Serializable;

import org.osid.shared.Id;
import org.osid.shared.ObjectIterator;
import org.osid.shared.Type;

/**
 * Declares fewer methods than the OSID 2.0 Asset interface, which also has update, child-asset and
 * record-creation methods.
 */
public interface Asset {
	String getDisplayName() throws RepositoryException;

	String getDescription() throws RepositoryException;

	Id getId() throws RepositoryException;

	Type getAssetType() throws RepositoryException;

	Id getRepository() throws RepositoryException;

	Serializable getContent() throws RepositoryException;

	RecordIterator getRecords() throws RepositoryException;

	RecordIterator getRecordsByRecordStructure(Id recordStructureId) throws RepositoryException;

	RecordIterator getRecordsByRecordStructureType(Type recordStructureType) throws RepositoryException;

	RecordStructureIterator getRecordStructures() throws RepositoryException;

	Record getRecord(Id recordId) throws RepositoryException;

	Part getPart(Id partId) throws RepositoryException;

	Serializable getPartValue(Id partId) throws RepositoryException;

	PartIterator getPartsByPartStructure(Id partStructureId) throws RepositoryException;

	ObjectIterator getPartValuesByPartStructure(Id partStructureId) throws RepositoryException;
}
