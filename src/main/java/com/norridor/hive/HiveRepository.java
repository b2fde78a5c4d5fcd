package com.norridor.hive;

import com.norridor.hive.comms.Response;
import com.norridor.hive.exceptions.HiveException;
import com.norridor.hive.exceptions.HiveOperationalException;
import com.norridor.hive.parameters.NameValuePair;
import com.norridor.hive.requests.Request;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.PostMethod;
import org.jdom.Element;

/**
 * A session with a Hive server. Each request is posted to the Hive script with the session key;
 * when the server answers that the session has expired, the session is opened again and the
 * request sent once more.
 */
public class HiveRepository
{
	private HttpClient _client = new HttpClient();
	private HiveCredentials _creds = null;
	private HiveConnectionProperties _conn = null;
	private String _sessionKey = "";

	/**
	 * Logs in to the Hive server and keeps the session key.
	 * @throws HiveException if the server cannot be reached or refuses the credentials
	 */
	public void createHiveSession(HiveCredentials creds, HiveConnectionProperties conn) throws HiveException
	{
		_creds = creds;
		_conn = conn;
		logIn();
	}

	/**
	 * Sends the request and hands the reply to its processResponse, logging in again once when
	 * the session has expired.
	 */
	public void executeRequest(Request request) throws HiveException
	{
		send(request);
		if (request.isSessionExpired()) {
			logIn();
			send(request);
		}
	}

	public String getSessionKey()
	{
		return _sessionKey;
	}

	public HiveConnectionProperties getConnectionProperties()
	{
		return _conn;
	}

	/**
	 * The reply to a log-in holds the new session key in a "k" element.
	 */
	private void logIn() throws HiveException
	{
		send(new Request() {
			public Vector getParameters()
			{
				Vector params = new Vector();
				params.add(new NameValuePair("HIVE_REQ", "1000"));
				params.add(new NameValuePair("HIVE_USERNAME", _creds.getUsername()));
				params.add(new NameValuePair("HIVE_PASSWORD", _creds.getPassword()));
				return params;
			}

			public void processResponse(Response response) throws HiveOperationalException
			{
				Element root = readRootElement(response);
				_sessionKey = root.getChildText("k");
			}
		});
	}

	private void send(Request request) throws HiveException
	{
		PostMethod post = new PostMethod(_conn.getScriptUrl());
		post.getParams().setContentCharset("UTF-8");
		Iterator i = request.getParameters().iterator();
		while (i.hasNext()) {
			post.addParameter((NameValuePair)i.next());
		}
		post.addParameter("HIVE_SESSION", _sessionKey);
		try {
			int status = _client.executeMethod(post);
			if (status != HttpStatus.SC_OK) {
				throw new HiveOperationalException("The Hive server answered with status " + status);
			}
			request.processResponse(new Response(post.getResponseBodyAsString()));
		} catch (IOException e) {
			throw new HiveOperationalException("The Hive server could not be reached: " + e.getMessage());
		} finally {
			post.releaseConnection();
		}
	}
}
