package com.norridor.osid;

import java.util.Vector;

import org.osid.shared.Properties;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.SharedException;

public class HivePropertiesIterator extends GenericIterator implements PropertiesIterator {

	public HivePropertiesIterator(Vector list) {
		super(list);
	}

	/**
	 * Check if this iterator has a next item.
	 * 
	 * @return true if it has the next entry, otherwise false
	 */
	public boolean hasNextProperties() {
		return super.hasNext();
	}

	/**
	 * Get the next entry.
	 * 
	 * @return the next entry if the iterator has more entries
	 */
	public Properties nextProperties() throws SharedException {
		try {
			// An entry that is not a Properties throws ClassCastException out of this method. Only
			// running past the end is converted to SharedException.
			return (Properties) super.next();
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new SharedException("Iterator has no more elements ");
		}
	}

}
