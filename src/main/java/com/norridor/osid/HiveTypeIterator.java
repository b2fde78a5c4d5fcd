package com.norridor.osid;

import java.util.Vector;

import org.osid.shared.SharedException;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

public class HiveTypeIterator extends GenericIterator implements TypeIterator {

	/**
	 * Constructor.
	 */
	public HiveTypeIterator(Vector list) {
		super(list);
	}

	/**
	 * Check if this iterator has a next item.
	 * 
	 * @return true if it has the next entry, otherwise false
	 */
	public boolean hasNextType() {
		return super.hasNext();
	}

	/**
	 * Get the next entry.
	 * 
	 * @return the next entry if the iterator has more entries
	 */
	public Type nextType() throws SharedException {
		try {
			// An entry that is not a Type throws ClassCastException out of this method. Only
			// running past the end becomes SharedException.
			return (Type) super.next();
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new SharedException("Iterator has no more elements ");
		}
	}

}
