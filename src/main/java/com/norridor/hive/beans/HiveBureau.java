package com.norridor.hive.beans;

/**
	A bureau of the Hive server: a collection of items
*/
public class HiveBureau
{
	private String _id;
	private String _name;

	public HiveBureau(String id, String name)
	{
		_id = id;
		_name = name;
	}

	public String getId()
	{
		return _id;
	}

	public String getName()
	{
		return _name;
	}
}
