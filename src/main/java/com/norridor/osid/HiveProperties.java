package com.norridor.osid;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.osid.shared.ObjectIterator;
import org.osid.shared.Properties;
import org.osid.shared.SharedException;
import org.osid.shared.Type;

public class HiveProperties implements Properties {
	
	private Map map = new HashMap();
	private Type _type = NorriDorType.HR_PROPERTIES;
	
	/**
	 * Starts with an empty map and the HR_PROPERTIES type.
	 */
	public HiveProperties() throws SharedException {
	}

	public HiveProperties(Map map, Type type) {
		// The map is kept by reference, so changes the caller makes later are visible here.
		this.map = map;
		_type = type;
	}

	/**
	 * Gets the value associated with this property key.
	 * 
	 * @param key The property key. 
	 * @throws SharedException if the key is not an id in this Properties
	 * object.
	 */
	public Serializable getProperty(Serializable key) throws SharedException {
		// Checking the key before calling get means a key mapped to null returns null rather than
		// throwing.
		if (map.containsKey(key)) {
			return (Serializable) map.get(key);
		}
		throw new SharedException("Unknown key ");
	}

	/**
	 * Gets the <code>Type</code> of this <code>Properties</code>.
	 */
	public Type getType() throws SharedException {
		return _type;
	}

	/**
	 * Returns an iterator over all of the keys in this <code>Properties</code>.
	 */
	public ObjectIterator getKeys() throws SharedException {
		// Keys are copied into a new Vector, so an iterator already returned does not see later
		// map changes.
		return new HiveObjectIterator(new Vector(map.keySet()));
	}
}
