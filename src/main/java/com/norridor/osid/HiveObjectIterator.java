package com.norridor.osid;

import java.io.Serializable;
import java.util.Vector;

import org.osid.shared.ObjectIterator;
import org.osid.shared.SharedException;

public class HiveObjectIterator extends GenericIterator implements ObjectIterator {

	public HiveObjectIterator(Vector list) {
		super(list);
	}

	/**
	 * Check if this iterator has a next item.
	 * 
	 * @return true if it has the next entry, otherwise false
	 */
	public boolean hasNextObject() {
		return super.hasNext();
	}

	/**
	 * Get the next entry.
	 * 
	 * @return the next entry if the iterator has more entries
	 */
	public Serializable nextObject() throws SharedException {
		try {
			// A non-Serializable entry raises ClassCastException and is skipped by calling this
			// method again. The index has already advanced, so each retry moves forward, and
			// running past the end becomes SharedException.
			return (Serializable) super.next();
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new SharedException("Iterator has no more elements ");
		} catch (ClassCastException e) {
			// skip entries that are not serializable
			return this.nextObject();
		}
	}
}
