package com.norridor.osid;

import org.osid.shared.Id;
import org.osid.shared.SharedException;

public class HiveId implements Id {

	private String _idString = "";
	
	public HiveId(String idString) {
		_idString = idString;
	}

	/**
	 *Gets the string representation of this Id. 
	 */
	public String getIdString() throws SharedException {
		return _idString;
	}

	/**
	 * Determines if this <code>Id</code> is equal to the <code>Id
	 * </code> passed in; useful for searching collections. 
	 */
	public boolean isEqual(Id id) throws SharedException {
		// Equality compares id strings only. When this id's string is null, the result is false
		// even if the other id's string is also null.
		if ((_idString != null) && (_idString.equals(id.getIdString()))) {
			return true;
		}
		return false;
	}

	/**
	 * Returns this Id's Strings representation. 
	 */
	public String toString() {
		try {
			return getIdString();		
		} catch (SharedException se) {
			// getIdString here never throws, but it declares SharedException, so toString must
			// catch it.
			return "<unknown>";
		}
	}

}
