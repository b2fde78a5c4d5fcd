package com.norridor.hive.exceptions;

/**
	Thrown when the parameters of a request are invalid
*/
public class HiveBadParametersException extends HiveException
{
	public HiveBadParametersException(String message)
	{
		super(message);
	}
}
