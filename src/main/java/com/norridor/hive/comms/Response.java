package com.norridor.hive.comms;

/**
	What the Hive server sent back for a request
*/
public class Response
{
	private String _body;

	/**
	 * @param body The text of the server's reply
	 */
	public Response(String body)
	{
		_body = body;
	}

	public String getBody()
	{
		return _body;
	}
}
