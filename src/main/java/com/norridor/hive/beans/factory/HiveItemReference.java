package com.norridor.hive.beans.factory;

/**
	A valid Hive Repository reference for a particular hive item
*/
public interface HiveItemReference
{
	/**
	 * Returns the alias id by which the server serves the item's content
	 */
	public String getAliasId();
}
