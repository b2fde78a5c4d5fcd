package com.norridor.osid.repository;

import com.norridor.hive.HiveConnectionProperties;
import com.norridor.hive.parameters.RetrieveContentParameters;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Builds the URLs by which the Hive server serves the content of an item. The safe filename
 * ends the path, so that the content is saved under it.
 */
public class Utilities {

	private HiveConnectionProperties _conn = null;

	public Utilities(HiveConnectionProperties conn) {
		_conn = conn;
	}

	/**
	 * Returns the URL of the item's original file, carrying the session key.
	 */
	public String getAliasIdUrlWithSessionOriginal(String aliasId, String safeFilename, String sessionKey) {
		return getAliasIdUrlWithSession(aliasId, "ORG", safeFilename, sessionKey);
	}

	/**
	 * Returns the URL of the item's thumbnail image, carrying the session key.
	 */
	public String getAliasIdUrlWithSessionThumb(String aliasId, String safeFilename, String sessionKey) {
		return getAliasIdUrlWithSession(aliasId, "THUMB", safeFilename, sessionKey);
	}

	private String getAliasIdUrlWithSession(String aliasId, String hiveRet, String safeFilename, String sessionKey) {
		return _conn.getScriptUrl() + "/" + safeFilename
			+ "?HIVE_REQ=" + RetrieveContentParameters.HIVE_REQ
			+ "&HIVE_ALIASID=" + URLEncoder.encode(aliasId, StandardCharsets.UTF_8)
			+ "&HIVE_RET=" + hiveRet
			+ "&HIVE_SESSION=" + URLEncoder.encode(sessionKey, StandardCharsets.UTF_8);
	}
}
