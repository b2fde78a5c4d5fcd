package com.norridor.hive;

/**
	Where a Hive server's script is reached: http://host:port/scriptPath
*/
public class HiveConnectionProperties
{
	private String _host;
	private String _scriptPath;
	private String _port;

	/**
	 * @param host The host name of the Hive server
	 * @param scriptPath The path of the Hive script on that server, starting with "/"
	 * @param port The port the server listens on
	 * @param version The Hive API version; this client speaks one only
	 * @param secure Whether https is preferred; this client always talks http
	 */
	public HiveConnectionProperties(String host, String scriptPath, String port, String version, boolean secure)
	{
		_host = host;
		_scriptPath = scriptPath;
		_port = port;
	}

	/**
	 * Returns the URL of the Hive script
	 */
	public String getScriptUrl()
	{
		return "http://" + _host + ":" + _port + _scriptPath;
	}
}
