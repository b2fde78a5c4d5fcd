package com.norridor.hive.parameters;

import java.util.Vector;

/**
	Parameters required for retrieving the details of an item
*/
public class RetrieveItemDetailsParameters
{
	private String _bureauId;
	private String _itemId;
	private String _version;

	/**
	 * @param bureauId The id of the bureau that holds the item
	 * @param itemId The id of the item
	 * @param version The Hive API version of the details to return
	 */
	public RetrieveItemDetailsParameters(String bureauId, String itemId, String version)
	{
		_bureauId = bureauId;
		_itemId = itemId;
		_version = version;
	}

	/**
	 * @return Vector of NameValuePair objects of all the required parameters to pass to HIVE
	 */
	public Vector getParameters()
	{
		Vector params = new Vector();
		params.add(new NameValuePair("HIVE_REQ", "2020"));
		params.add(new NameValuePair("HIVE_BUREAUID", _bureauId));
		params.add(new NameValuePair("HIVE_ITEMID", _itemId));
		params.add(new NameValuePair("HIVE_VERSION", _version));
		return params;
	}
}
