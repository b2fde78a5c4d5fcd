package com.norridor.osid.repository;

import com.norridor.osid.GenericIterator;

import java.util.Vector;

import org.osid.repository.Asset;
import org.osid.repository.AssetIterator;
import org.osid.repository.RepositoryException;

public class HiveAssetIterator extends GenericIterator implements AssetIterator {

	/**
	 * Constructor.
	 */
	public HiveAssetIterator(Vector list) {
		super(list);
	}

	/**
	 * Check if this iterator has a next item.
	 * 
	 * @return true if it has the next entry, otherwise false
	 */
	public boolean hasNextAsset() {
		return super.hasNext();
	}

	/**
	 * Get the next entry.
	 * 
	 * @return the next entry if the iterator has more entries
	 * @errors org.osid.repository.RepositoryException: the iterator has
	 * no more elements.
	 */
	public Asset nextAsset() throws RepositoryException {
		try {
			// An entry that is not an Asset throws ClassCastException out of this method. Only
			// running past the end becomes RepositoryException.
			return (Asset) super.next();
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new RepositoryException("Iterator has no more elements ");
		}
	}
}
