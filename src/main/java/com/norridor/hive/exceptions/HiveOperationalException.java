package com.norridor.hive.exceptions;

/**
	Thrown when the Hive server cannot be reached or its reply cannot be used
*/
public class HiveOperationalException extends HiveException
{
	public HiveOperationalException(String message)
	{
		super(message);
	}
}
