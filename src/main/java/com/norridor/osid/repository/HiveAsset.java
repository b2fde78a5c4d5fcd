/*
 * Presents one HiveItem as a read-only repository asset. The constructor builds a single
 * HiveRecord through StructureFactory, and every record, record-structure and part query is
 * answered from that one record: it is returned, its id or type is matched, or its parts are
 * scanned. The update methods, the child-asset methods, record creation, copying and deletion, and
 * the date getters all throw RepositoryException. getContent asks Utilities, built from the
 * repository's connection properties, for a URL made from the item and the stored session key.
 */
package com.norridor.osid.repository;

import com.norridor.hive.HiveRepository;
import com.norridor.hive.beans.HiveItem;
import com.norridor.osid.HiveId;
import com.norridor.osid.HiveObjectIterator;

import java.io.Serializable;
import java.util.Vector;

import org.osid.repository.Asset;
import org.osid.repository.AssetIterator;
import org.osid.repository.Part;
import org.osid.repository.PartIterator;
import org.osid.repository.Record;
import org.osid.repository.RecordIterator;
import org.osid.repository.RecordStructure;
import org.osid.repository.RecordStructureIterator;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;
import org.osid.shared.ObjectIterator;
import org.osid.shared.SharedException;
import org.osid.shared.Type;

public class HiveAsset implements Asset {

	/**
	 * Source item. The title, id, alias id and safe filename are read from it on each call, so
	 * getDisplayName and getId follow the item, while the description is copied once.
	 */
	private HiveItem _hiveItem = null;
	private Type _type = null;
	private org.osid.shared.Id _repositoryId = null;
	/**
	 * Passed unchanged into the content URL by getContent.
	 */
	private String _sessionKey = null;
	private String _description = null;
	/**
	 * The only record this asset has. It is built once in the constructor and is the object that
	 * every record and part lookup returns or searches.
	 */
	private HiveRecord _record = null;
	/**
	 * Used only when the record is built.
	 */
	private String _metadata = null;
	private HiveRepository _hive = null;

	public HiveAsset(HiveItem item, Type assetType, String sessionKey, org.osid.shared.Id repositoryId, String metadata, HiveRepository hive) throws SharedException {
		_hiveItem = item;
		_type = assetType;
		_sessionKey = sessionKey;
		_repositoryId = repositoryId;
		_metadata = metadata;
		// The description is captured here once, so later changes to the item's details do not
		// reach getDescription.
		_description = _hiveItem.getItemDetails().getDescription();
		_hive = hive;
		// The record must exist before any record or part method runs, because they all use
		// _record without checking it for null.
		_record = StructureFactory.createHiveItemRecord(_hiveItem, _metadata, _hive);
	}

	/**
	 * Updates the DisplayName for this <code>Asset</code>.
	 * 
	 * @errors org.osid.repository.RepositoryException: An error with the
	 * repository server occured. repository.AuthorizationFailure
	 * repository.UnknownProperties repository.PermissionDenied
	 */
	public void updateDisplayName(String displayName) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	public void updateEffectiveDate(long effectiveDate) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	public void updateExpirationDate(long expirationDate) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	/**
	 * Gets the DisplayName for this <code>Asset</code>.The
	 * <code>DisplayName</code> is the short name by which this
	 * <code>Asset</code> is known. The <code>DisplayName</code> is typically
	 * used to provide custom naming conventions without changing the internal
	 * name.
	 * 
	 * @return the DisplayName
	 * @errors org.osid.repository.RepositoryException: An error with the
	 * repository server occured. repository.AuthorizationFailure
	 * repository.UnknownProperties repository.PermissionDenied
	 */
	public String getDisplayName() throws RepositoryException {
		return _hiveItem.getTitle();
	}

	/**
	 * Gets the description of this <code>Asset</code>.
	 * 
	 * @return the description of the underlying item
	 * @errors org.osid.repository.RepositoryException: An error with the
	 * repository server occured. repository.AuthorizationFailure
	 * repository.UnknownProperties repository.PermissionDenied
	 */
	public String getDescription() throws RepositoryException {
		return _description;
	}

	/**
	 * Gets the unique ID for this <code>Asset</code>.
	 * 
	 * @return the ID for this <code>Asset</code>.
	 * @errors org.osid.repository.RepositoryException: An error with the
	 * repository server occured. repository.AuthorizationFailure
	 * repository.UnknownProperties repository.PermissionDenied
	 */
	public org.osid.shared.Id getId() throws RepositoryException{
		// A new HiveId is made on every call, so callers must compare ids with isEqual rather than
		// by reference.
		return new HiveId(_hiveItem.getItemId());
	}

	/**
	 * Gets the assetType for this <code>Asset</code>.
	 * 
	 * @return the assetType
	 * @errors org.osid.repository.RepositoryException: An error with the
	 * repository server occured. repository.AuthorizationFailure
	 * repository.UnknownProperties repository.PermissionDenied
	 */
	public Type getAssetType() throws RepositoryException {
		return _type;
	}

	public long getEffectiveDate()  throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	public long getExpirationDate()  throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	public void updateDescription(String description) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	public org.osid.shared.Id getRepository() throws RepositoryException {
		return _repositoryId;
	}

	/**
	 * @return a URL to the original content of the asset, carrying the session key.
	 * @throws org.osid.repository.RepositoryException
	 */
	public Serializable getContent() throws RepositoryException {
		// A new Utilities is built on each call from the repository's current connection
		// properties.
		Utilities utils = new Utilities(_hive.getConnectionProperties());
		return utils.getAliasIdUrlWithSessionOriginal (_hiveItem.getAliasId(), _hiveItem.getSafeFilename(), _sessionKey);
	}

	public void updateContent(java.io.Serializable content) throws RepositoryException{
		throw new RepositoryException("Unimplemented method ");
	}

	public void addAsset(org.osid.shared.Id assetId) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	public void removeAsset(org.osid.shared.Id assetId, boolean destroy) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	public AssetIterator getAssets() throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	public AssetIterator getAssetsByType(Type assetType) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	public Record createRecord(org.osid.shared.Id recordStructureId)
			 throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	public void inheritRecordStructure(org.osid.shared.Id sourceId, org.osid.shared.Id targetId) 
			throws RepositoryException{
		throw new RepositoryException("Unimplemented method ");
	}

	public void copyRecordStructure(org.osid.shared.Id sourceId, org.osid.shared.Id targetId) 
				throws RepositoryException{
		throw new RepositoryException("Unimplemented method ");
	}

	public void deleteRecord(org.osid.shared.Id recordId) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	public RecordIterator getRecords() throws RepositoryException{
		// Capacity one because this asset has exactly one record. A fresh Vector on each call
		// gives every caller its own iterator position.
		Vector records = new Vector(1);
		records.add(_record);
		return new HiveRecordIterator(records);
	}

	public RecordIterator getRecordsByRecordStructure(Id recordStructureId)
			throws RepositoryException {
		try {
			// isEqual can throw SharedException; the catch below turns it into a
			// RepositoryException that keeps its message.
			if (recordStructureId == null) {
				throw new RepositoryException("Null argument");
			}
			// Only the id of the record's own structure matches. Any other id raises an error
			// instead of returning an empty iterator.
			if (!recordStructureId.isEqual(_record.getRecordStructure().getId()) ) {
				throw new RepositoryException("Unknown Id ");
			}
		} catch (SharedException se) {
			throw new RepositoryException (se.getMessage());
		}
		Vector records = new Vector(1);
		records.add(_record);
		return new HiveRecordIterator(records);
	}

	public RecordIterator getRecordsByRecordStructureType(Type recordStructureType)
			throws RepositoryException {
		if (recordStructureType == null) {
			throw new RepositoryException("Null argument");
		}
		// The same rule, applied by type: a type that does not match raises an error, not an empty
		// result.
		if (!recordStructureType.isEqual(_record.getRecordStructure().getType()) ) {
			throw new RepositoryException("Unknown Type ");
		}
		Vector records = new Vector();
		records.add(_record);
		return new HiveRecordIterator(records);
	}

	/**
	 * Gets the RecordStructureIterator for this <code>Asset</code>.
	 * 
	 * @return the RecordStructures
	 * @errors org.osid.repository.RepositoryException: An error with the
	 * repository server occured. repository.AuthorizationFailure
	 * repository.UnknownProperties repository.PermissionDenied
	 */
	public RecordStructureIterator getRecordStructures() throws RepositoryException {
		Vector recordStructures = new Vector();
		// Always holds one element, the structure of the single record.
		recordStructures.add(_record.getRecordStructure());
		return new HiveRecordStructureIterator(recordStructures);
	}

	public RecordStructure getContentRecordStructure() throws RepositoryException {
		return _record.getRecordStructure();
	}

	public Record getRecord(Id recordId) throws RepositoryException {
		try {
			if (recordId == null) {
				throw new RepositoryException("Null argument");
			}
			// Only the record built in the constructor can be fetched. A matching id returns that
			// same shared instance, so changes to its parts are seen by every caller.
			if (!recordId.isEqual(_record.getId()) ) {
				throw new RepositoryException("Unknown Id ");
			}
		} catch (SharedException se) {
			throw new RepositoryException (se.getMessage());
		}
		return _record;
	}

	public Part getPart(Id partId) throws RepositoryException {
		if (partId == null) {
			throw new RepositoryException("Null argument");
		}
		// Linear scan of the record's parts. The first part whose id matches is returned, so a
		// later part with the same id is never reached.
		PartIterator partIterator = _record.getParts();
		while (partIterator.hasNextPart()) {
			Part part = partIterator.nextPart();
			try {
				// A SharedException from isEqual is swallowed and the part is skipped, so a
				// failing comparison counts as no match.
				if (partId.isEqual(part.getId())) {
					return part;
				}
			} catch (SharedException se) {
			}
		}
		// Reached when no part matched, which includes a record with no parts.
		throw new RepositoryException("Unknown Id ");
	}

	public Serializable getPartValue(Id partId) throws RepositoryException {
		// Throws the same errors as getPart for a null or unknown id.
		return getPart(partId).getValue();
	}

	public PartIterator getPartsByPartStructure(Id partStructureId)
			throws RepositoryException {
		// Collects every part whose structure id matches, keeping record order, so repeated parts
		// of one structure all appear. No match yields an empty iterator, not an error.
		Vector parts = new Vector();
		PartIterator partIterator = _record.getParts();
		while (partIterator.hasNextPart()) {
			Part part = partIterator.nextPart();
			try {
				if (partStructureId.isEqual(part.getPartStructure().getId())) {
					parts.add(part);
				}
			} catch (SharedException se) {
			}
		}
		return new HivePartIterator(parts);
	}

	public ObjectIterator getPartValuesByPartStructure(Id partStructureId)
			throws RepositoryException {
		// Same scan and matching rule as getPartsByPartStructure, but it collects each matching
		// part's value instead of the part.
		Vector values = new Vector();
		PartIterator partIterator = _record.getParts();
		while (partIterator.hasNextPart()) {
			Part part = partIterator.nextPart();
			try {
				if (partStructureId.isEqual(part.getPartStructure().getId())) {
					values.add(part.getValue());
				}
			} catch (SharedException se) {
			}
		}
		return new HiveObjectIterator(values);
	}

}
