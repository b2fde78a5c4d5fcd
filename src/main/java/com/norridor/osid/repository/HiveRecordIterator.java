package com.norridor.osid.repository;

import com.norridor.osid.GenericIterator;

import java.util.Vector;

import org.osid.repository.Record;
import org.osid.repository.RecordIterator;
import org.osid.repository.RepositoryException;

public class HiveRecordIterator extends GenericIterator implements RecordIterator {

	public HiveRecordIterator(Vector vector) {
		super(vector);
	}

	/**
	 * Check if this iterator has a next item.
	 * 
	 * @return true if there is a next entry, false otherwise
	 */
	public boolean hasNextRecord() {
		return super.hasNext();
	}

	/**
	 * Get the next entry.
	 * 
	 * @return the next entry, if the iterator has more entries
	 */
	public Record nextRecord() throws RepositoryException {
		try {
			// An entry that is not a Record throws ClassCastException out of this method. Only
			// running past the end becomes RepositoryException.
			return (Record) super.next();
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new RepositoryException("Iterator has no more elements ");
		}
	}
}
