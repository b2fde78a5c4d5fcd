package com.norridor.hive.requests;

import com.norridor.hive.beans.HiveBureau;
import com.norridor.hive.comms.Response;
import com.norridor.hive.exceptions.HiveOperationalException;
import com.norridor.hive.parameters.NameValuePair;

import java.util.Iterator;
import java.util.Vector;

import org.jdom.Element;

/**
 * Returns the bureaus of the Hive server, one "b" element each, with its "id" and its name "n"
 */
public class RetrieveBureauListRequest extends Request
{
	private Vector _bureaus = null;

	/**
	 * Returns a Vector of HiveBureau objects, or null if no response has been processed
	 */
	public Vector getResponse()
	{
		return _bureaus;
	}

	public Vector getParameters()
	{
		Vector params = new Vector();
		params.add(new NameValuePair("HIVE_REQ", "1100"));
		return params;
	}

	public void processResponse(Response response) throws HiveOperationalException
	{
		Element root = readRootElement(response);
		_bureaus = new Vector();
		Iterator i = root.getChildren("b").iterator();
		while (i.hasNext()) {
			Element b = (Element)i.next();
			_bureaus.add(new HiveBureau(b.getChildText("id"), unescape(b.getChildText("n"))));
		}
	}
}
