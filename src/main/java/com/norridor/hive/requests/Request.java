package com.norridor.hive.requests;

import com.norridor.hive.comms.Response;
import com.norridor.hive.exceptions.HiveOperationalException;

import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * A request to the Hive server: the parameters it sends, and the reading of the reply.
 * Every reply is an XML document; an "se" element of "T" says that the session has expired.
 */
public abstract class Request
{
	/** Set by processResponse when the server says the session has expired */
	protected boolean _sessionExpired = false;

	/**
	 * Returns the collection of parameters to send to the server
	 * @return The collection of NameValuePair objects
	 */
	public abstract Vector getParameters();

	/**
	 * Processes the response from the server.
	 * @param response The Response object that contains the results from the server
	 */
	public abstract void processResponse(Response response) throws HiveOperationalException;

	/**
	 * Returns true when the last response said that the session has expired
	 */
	public boolean isSessionExpired()
	{
		return _sessionExpired;
	}

	/**
	 * Returns the root element of the response, or null when the response does not parse
	 */
	protected Element getRootElementFromResponse(Response response)
	{
		try {
			return new SAXBuilder().build(new StringReader(response.getBody())).getRootElement();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns the root element of a reply and notes whether the session has expired.
	 * @throws HiveOperationalException if the reply does not parse, or is an "err" element's message
	 */
	protected Element readRootElement(Response response) throws HiveOperationalException
	{
		Element root = getRootElementFromResponse(response);
		if (root == null) {
			throw new HiveOperationalException("The reply of the Hive server could not be parsed");
		}
		if (root.getChild("err") != null) {
			throw new HiveOperationalException(root.getChildText("err"));
		}
		_sessionExpired = "T".equals(root.getChildText("se"));
		return root;
	}

	/**
	 * Returns the free text that the server sends escaped (URL encoded, UTF-8)
	 */
	protected String unescape(String text)
	{
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}
}
