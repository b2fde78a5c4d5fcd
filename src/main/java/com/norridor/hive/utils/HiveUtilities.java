package com.norridor.hive.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
	Conversions of the values the Hive server sends
*/
public class HiveUtilities
{
	/**
	 * Returns the date a string of the server's form "yyyy-MM-dd HH:mm:ss" gives, or null when it
	 * gives none
	 */
	public static Date convertStringToDate(String date)
	{
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
