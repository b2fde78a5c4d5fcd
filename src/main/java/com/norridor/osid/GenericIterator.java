/*
 * Walks a Vector forward with an index cursor; next throws ArrayIndexOutOfBoundsException at the
 * end, which the typed subclasses turn into their own exceptions.
 */
package com.norridor.osid;

import java.util.Vector;

public class GenericIterator {

	private Vector _vector = new Vector();
	private int index = 0;

	/**
	 * Constructor
	 */
	public GenericIterator(Vector vector) {
		_vector = vector;
	}

	public boolean hasNext() {
		if (index < _vector.size()) {
			return true;
		}
		return false;
	}

	public Object next() {

		if (index < _vector.size()) {
			return _vector.elementAt(index++);
		}
		throw new ArrayIndexOutOfBoundsException(index);
	}
}
