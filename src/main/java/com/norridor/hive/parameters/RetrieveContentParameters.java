package com.norridor.hive.parameters;

import com.norridor.hive.beans.factory.HiveItemReference;
import com.norridor.hive.exceptions.HiveBadParametersException;

import java.util.Vector;

/**
	Parameters required for retrieving the content of an item
*/
public class RetrieveContentParameters
{
	/** The request for an item's content */
	public static final String HIVE_REQ = "3000";

	/** What to return: "ORG" for the original file */
	protected String _hiveRet = "ORG";

	private HiveItemReference _hiveId;
	private int _version;
	private boolean _latestVersion;
	private boolean _inline;

	/**
	 * Creates a call to return the content of an item for the specified hive reference.
	 * @param hiveId A valid Hive Repository reference for a particular hive item
	 * @param version The version of the content to return
	 * @param latestVersion Whether the latest version is returned instead
	 * @param inline Whether the content is shown in place rather than saved
	 	@throws HiveBadParametersException if no reference is given
	*/
	public RetrieveContentParameters(HiveItemReference hiveId, int version, boolean latestVersion, boolean inline) throws HiveBadParametersException
	{
		if (hiveId == null) {
			throw new HiveBadParametersException("A Hive item reference is required to retrieve content");
		}
		_hiveId = hiveId;
		_version = version;
		_latestVersion = latestVersion;
		_inline = inline;
	}

	/**
	 * @return Vector of NameValuePair objects of all the required parameters to pass to HIVE
	 */
	public Vector getParameters()
	{
		Vector params = new Vector();
		params.add(new NameValuePair("HIVE_REQ", HIVE_REQ));
		params.add(new NameValuePair("HIVE_ALIASID", _hiveId.getAliasId()));
		params.add(new NameValuePair("HIVE_RET", _hiveRet));
		params.add(new NameValuePair("HIVE_VERSION", String.valueOf(_version)));
		params.add(new NameValuePair("HIVE_LATEST", _latestVersion ? "T" : "F"));
		params.add(new NameValuePair("HIVE_INLINE", _inline ? "T" : "F"));
		return params;
	}
}
