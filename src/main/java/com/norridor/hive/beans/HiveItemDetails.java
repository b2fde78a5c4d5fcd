package com.norridor.hive.beans;

/**
	The details of an item that a search result does not carry
*/
public class HiveItemDetails
{
	private String _description;

	public HiveItemDetails(String description)
	{
		_description = description;
	}

	public String getDescription()
	{
		return _description;
	}
}
