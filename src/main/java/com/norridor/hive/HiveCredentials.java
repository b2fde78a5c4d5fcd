package com.norridor.hive;

/**
	The user name and password that a Hive session is opened with
*/
public class HiveCredentials
{
	private String _username;
	private String _password;

	public HiveCredentials(String username, String password)
	{
		_username = username;
		_password = password;
	}

	public String getUsername()
	{
		return _username;
	}

	public String getPassword()
	{
		return _password;
	}
}
