/*
 * Issues ids as HiveId objects. createId numbers them from a counter held by this manager, and
 * getId wraps any given string unchanged. The context and configuration are only stored and handed
 * back.
 */
package com.norridor.osid.id;

import com.norridor.osid.HiveId;

import java.util.Properties;

import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.id.IdException;
import org.osid.id.IdManager;
import org.osid.shared.Id;

public class HiveIdManager implements IdManager {

	/**
	 * Starts at zero for every new manager, so separate managers issue the same id strings.
	 */
	private int _counter = 0;
	private OsidContext _osidContext = null;
	private Properties _configuration = null;

	public Id createId() throws IdException {
		// Ids run "com.norridor.0", "com.norridor.1" and so on. The counter belongs to this
		// manager instance.
		return new HiveId("com.norridor."+_counter++);
	}

	public Id getId(String idString) throws IdException {
		// Does no validation, so any string, including one createId never issued, becomes an Id.
		return new HiveId(idString);
	}

	public OsidContext getOsidContext() throws OsidException {
		return _osidContext;
	}

	public void assignOsidContext(OsidContext context) throws OsidException {
		_osidContext = context;
	}

	public void osidVersion_2_0() throws OsidException {	}

	public void assignConfiguration(Properties configuration) throws OsidException {
		_configuration = configuration;
	}

}
