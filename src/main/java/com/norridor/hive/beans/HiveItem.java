package com.norridor.hive.beans;

import com.norridor.hive.beans.factory.HiveItemReference;

/**
	An item of a Hive bureau, as a search returns it
*/
public class HiveItem implements HiveItemReference
{
	private String _itemId;
	private String _title;
	private String _aliasId;
	private String _lastEditor;
	private String _filename;
	private HiveItemDetails _itemDetails = null;

	/**
	 * @param itemId The item id
	 * @param title The title of the item
	 * @param aliasId The alias id of the item
	 * @param lastEditor The login user id of the user that delivered the item
	 * @param filename The logical filename of the item's file
	 */
	public HiveItem(String itemId, String title, String aliasId, String lastEditor, String filename)
	{
		_itemId = itemId;
		_title = title;
		_aliasId = aliasId;
		_lastEditor = lastEditor;
		_filename = filename;
	}

	public String getItemId()
	{
		return _itemId;
	}

	public String getTitle()
	{
		return _title;
	}

	public String getAliasId()
	{
		return _aliasId;
	}

	public String getLastEditor()
	{
		return _lastEditor;
	}

	/**
	 * Returns the logical filename with every character but letters, digits, ".", "_" and "-"
	 * replaced by "_", so that it can stand in a URL
	 */
	public String getSafeFilename()
	{
		return _filename.replaceAll("[^A-Za-z0-9._-]", "_");
	}

	/**
	 * Returns the details, or null until they are set
	 */
	public HiveItemDetails getItemDetails()
	{
		return _itemDetails;
	}

	public void setItemDetails(HiveItemDetails itemDetails)
	{
		_itemDetails = itemDetails;
	}
}
