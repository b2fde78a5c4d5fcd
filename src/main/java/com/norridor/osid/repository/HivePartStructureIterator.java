package com.norridor.osid.repository;

import com.norridor.osid.GenericIterator;

import java.util.Vector;

import org.osid.repository.PartStructure;
import org.osid.repository.PartStructureIterator;
import org.osid.repository.RepositoryException;

public class HivePartStructureIterator extends GenericIterator implements PartStructureIterator {

	public HivePartStructureIterator(Vector vector) {
		super(vector);
	}

	/**
	 * Check if this iterator has a next item.
	 * 
	 * @return true if there is a next entry, false otherwise
	 */
	public boolean hasNextPartStructure() {
		return super.hasNext();
	}

	/**
	 * Get the next entry.
	 * 
	 * @return the next entry, if the iterator has more entries
	 */
	public PartStructure nextPartStructure() throws RepositoryException {
		try {
			// An entry that is not a PartStructure throws ClassCastException out of this method.
			// Only running past the end becomes RepositoryException.
			return (PartStructure) super.next();
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new RepositoryException("Iterator has no more elements ");
		}
	}

}
