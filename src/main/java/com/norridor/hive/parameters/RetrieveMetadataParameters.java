package com.norridor.hive.parameters;

import java.util.Vector;

/**
	Parameters required for retrieving the metadata of an item
*/
public class RetrieveMetadataParameters
{
	private String _bureauId;
	private String _itemId;

	/**
	 * @param bureauId The id of the bureau that holds the item
	 * @param itemId The id of the item
	 */
	public RetrieveMetadataParameters(String bureauId, String itemId)
	{
		_bureauId = bureauId;
		_itemId = itemId;
	}

	/**
	 * @return Vector of NameValuePair objects of all the required parameters to pass to HIVE
	 */
	public Vector getParameters()
	{
		Vector params = new Vector();
		params.add(new NameValuePair("HIVE_REQ", "2030"));
		params.add(new NameValuePair("HIVE_BUREAUID", _bureauId));
		params.add(new NameValuePair("HIVE_ITEMID", _itemId));
		return params;
	}
}
