/*
 * Describes one kind of part within a HiveRecordStructure: an id, a type, a display name, a
 * description and three flags, all set by the constructor. The constructor is protected, so
 * instances come from this package or from subclasses. Renaming throws, validatePart accepts any
 * part, and there are no nested part structures.
 */
package com.norridor.osid.repository;

import java.util.Vector;

import org.osid.repository.Part;
import org.osid.repository.PartStructure;
import org.osid.repository.PartStructureIterator;
import org.osid.repository.RecordStructure;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;
import org.osid.shared.Type;

public class HivePartStructure implements PartStructure {

	private Id _id = null;
	private Type _type = null;
	private String _displayName = null;
	private String _description = null;
	/**
	 * Back-reference to the owning structure, returned by getRecordStructure and set only by the
	 * constructor.
	 */
	private HiveRecordStructure _parent = null;
	private boolean _mandatory = false;
	private boolean _populatedByRepository = false;
	private boolean _repeatable = true;

	public String getDisplayName() throws RepositoryException {
		return _displayName;
	}

	public String getDescription() throws RepositoryException {
		return _description;
	}

	public boolean isMandatory() throws RepositoryException {
		return _mandatory;
	}

	public boolean isPopulatedByRepository() throws RepositoryException {
		return _populatedByRepository;
	}

	public boolean isRepeatable() throws RepositoryException {
		return _repeatable;
	}

	/**
	 * Sets every field, so the field initializers above are always replaced.
	 */
	protected HivePartStructure(Id id, Type type, String displayName, String description, 
			HiveRecordStructure parent, boolean mandatory, boolean populatedByRepository, boolean repeatable) {
		_id = id;
		_type = type;
		_displayName = displayName;
		_description = description;
		_parent = parent;
		_mandatory = mandatory;
		_populatedByRepository = populatedByRepository;
		_repeatable = repeatable;
	}

	/* (non-Javadoc)
	 * @see org.osid.repository.PartStructure#updateDisplayName(java.lang.String)
	 */
	public void updateDisplayName(String displayName) throws RepositoryException {
		throw new RepositoryException("Unimplemented method ");
	}

	public Id getId() throws RepositoryException {
		return _id;
	}

	public Type getType() throws RepositoryException {
		return _type;
	}

	public RecordStructure getRecordStructure() throws RepositoryException {
		return _parent;
	}

	public boolean validatePart(Part part) throws RepositoryException {
		// Returns true for every part, including null, without reading it.
		return true;
	}

	public PartStructureIterator getPartStructures() throws RepositoryException {
		// Returns a new empty iterator on each call because these part structures have no nested
		// structures.
		return new HivePartStructureIterator(new Vector());
	}

}
