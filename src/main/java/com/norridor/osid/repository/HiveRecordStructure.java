package com.norridor.osid.repository;

import java.util.Vector;

import org.osid.repository.PartStructureIterator;
import org.osid.repository.Record;
import org.osid.repository.RecordStructure;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;
import org.osid.shared.Type;

/**
 *
 * The osid {@link org.osid.repository.RecordStructure Record Structure} class for the
 * Hive OSID.
 *
 */
public class HiveRecordStructure implements RecordStructure {


	private String _displayName = null;
	private String _description = null;
	/**
	 * Format and schema start empty and nothing here sets them, so their getters always return "".
	 */
	private String _format = "";
	private String _schema = "";
	private Type _type = null;
	private boolean _repeatable = false;
	private Id _id = null;
	/**
	 * Stays null until setPartStructures is called.
	 */
	private Vector _hivePartStructures = null;

	/**
	 * Sole Constructor
	 * @param displayName Record display name
	 * @param description Record description
	 * @param id Unique Osid Identifier
	 * @param type Hive Object Type
	 * @param repeatable True if record repeatable with an osid.repository.Asset
	 */
	public HiveRecordStructure(String displayName, String description, Id id, Type type, boolean repeatable) {
		_displayName = displayName;
		_description = description;
		_id = id;
		_type = type;
		_repeatable = repeatable;
	}

	/**
	 * Set PartStructures in the RecordStructure
	 * @param partStructures Vector of PartStructures
	 */
	void setPartStructures(Vector partStructures) {
		// The caller's Vector is kept by reference, so later changes to it show through
		// getPartStructures.
		_hivePartStructures = partStructures;
	}


	public String getDisplayName() throws RepositoryException {
		return _displayName;
	}


	public String getDescription() throws RepositoryException {
		return _description;
	}


	public String getFormat() throws RepositoryException {
		return _format;
	}


	public String getSchema() throws RepositoryException {
		return _schema;
	}


	public Type getType() throws RepositoryException {
		return _type;
	}


	public boolean isRepeatable() throws RepositoryException {
		return _repeatable;
	}


	public Id getId() throws RepositoryException {
		return _id;
	}


	public void updateDisplayName(String displayName) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	/**
	 * Wraps whatever setPartStructures stored, which is null if it was never called.
	 */
	public PartStructureIterator getPartStructures() throws RepositoryException {
		return new HivePartStructureIterator(_hivePartStructures);
	}

	/**
	 * Accepts every record. No field is checked against the part structures.
	 */
	public boolean validateRecord(Record record) throws RepositoryException {
		return true;
	}


}
