package com.norridor.osid.repository;

import com.norridor.osid.GenericIterator;

import java.util.Vector;

import org.osid.repository.Part;
import org.osid.repository.PartIterator;
import org.osid.repository.RepositoryException;

public class HivePartIterator extends GenericIterator implements PartIterator {

	public HivePartIterator(Vector vector) {
		super(vector);
	}

	/**
	 * Check if this iterator has a next item.
	 * 
	 * @return true if there is a next entry, false otherwise
	 */
	public boolean hasNextPart() {
		return super.hasNext();
	}

	/**
	 * Get the next entry.
	 * 
	 * @return the next entry, if the iterator has more entries
	 */
	public Part nextPart() throws RepositoryException {
		try {
			// An entry that is not a Part throws ClassCastException out of this method. Only
			// running past the end becomes RepositoryException.
			return (Part) super.next();
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new RepositoryException("Iterator has no more elements ");
		}
	}

}
