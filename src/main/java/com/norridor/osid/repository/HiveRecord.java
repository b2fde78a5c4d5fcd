/*
 * One record of an asset. It joins an id, a HiveRecordStructure and a Vector of parts that is
 * supplied through setParts after construction. The display name comes from the structure, and
 * getParts iterates the stored Vector. Creating, deleting or renaming throws RepositoryException.
 */
package com.norridor.osid.repository;

import java.io.Serializable;
import java.util.Vector;

import org.osid.repository.Part;
import org.osid.repository.PartIterator;
import org.osid.repository.Record;
import org.osid.repository.RecordStructure;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;

public class HiveRecord implements Record {

	private Id _id = null;
	private HiveRecordStructure _recordStructure = null;
	/**
	 * Null until setParts is called, so setParts has to run before getParts is used.
	 */
	private Vector _parts = null;

	public HiveRecord(Id id, HiveRecordStructure recordStructure) {
		_id = id;
		_recordStructure = recordStructure;
	}

	/**
	 * Keeps the caller's Vector itself, not a copy, so the caller and this record share it.
	 */
	public void setParts(Vector parts) {
		_parts = parts;
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Record#createPart(org.osid.shared.Id, java.io.Serializable)
	 */
	public Part createPart(Id partStructureId, Serializable value)
			throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Record#deletePart(org.osid.shared.Id)
	 */
	public void deletePart(Id partId) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Record#getDisplayName()
	 */
	public String getDisplayName() throws RepositoryException {
		return _recordStructure.getDisplayName();
	}

	public Id getId() throws RepositoryException {
		return _id;
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Record#getParts()
	 */
	public PartIterator getParts() throws RepositoryException {
		// Each call makes a new iterator over the shared Vector, starting at the first part; the
		// iterator reads the Vector by reference, so later changes to it show up there.
		return new HivePartIterator(_parts);
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Record#getRecordStructure()
	 */
	public RecordStructure getRecordStructure() throws RepositoryException {
		return _recordStructure;
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Record#updateDisplayName(java.lang.String)
	 */
	public void updateDisplayName(String displayName) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

}
