/*
 * A leaf part of a record. It holds its id, its HivePartStructure and a value that starts null and
 * changes only through updateValue. The display name comes from the structure, and there are no
 * child parts. Creating, deleting or renaming a part throws RepositoryException.
 */
package com.norridor.osid.repository;

import java.io.Serializable;
import java.util.Vector;

import org.osid.repository.Part;
import org.osid.repository.PartIterator;
import org.osid.repository.PartStructure;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;

public class HivePart implements Part {

	private HivePartStructure _partStructure = null;
	private Id _id = null;
	
	/**
	 * Null until updateValue is called; getValue returns whatever was stored last.
	 */
	private Serializable _value = null;

	public HivePart (Id id, HivePartStructure partStructure) {
		_id = id;
		_partStructure = partStructure;
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Part#createPart(org.osid.shared.Id, java.io.Serializable)
	 */
	public Part createPart(Id partStructureId, Serializable value)
			throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Part#deletePart(org.osid.shared.Id)
	 */
	public void deletePart(Id partId) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Part#getDisplayName()
	 */
	public String getDisplayName() throws RepositoryException {
		return _partStructure.getDisplayName();
	}

	public Id getId() throws RepositoryException {
		return _id;
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Part#getParts()
	 */
	public PartIterator getParts() throws RepositoryException {
		// Returns a fresh empty iterator on each call because these parts have no sub-parts.
		return new HivePartIterator(new Vector());
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Part#getPartStructure()
	 */
	public PartStructure getPartStructure() throws RepositoryException {
		return _partStructure;
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Part#getValue()
	 */
	public Serializable getValue() throws RepositoryException {
		return _value;
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Part#updateDisplayName(java.lang.String)
	 */
	public void updateDisplayName(String displayName) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.Part#updateValue(java.io.Serializable)
	 */
	public void updateValue(Serializable value) throws RepositoryException {
		// Replaces the value without consulting the part structure.
		_value = value;
	}

}
