package com.norridor.hive.exceptions;

/**
	Thrown when the Hive server cannot serve a request
*/
public class HiveException extends Exception
{
	public HiveException(String message)
	{
		super(message);
	}
}
