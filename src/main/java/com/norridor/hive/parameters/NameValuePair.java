package com.norridor.hive.parameters;

/**
	One parameter of a request to the Hive server
*/
public class NameValuePair extends org.apache.commons.httpclient.NameValuePair
{
	public NameValuePair(String name, String value)
	{
		super(name, value);
	}
}
