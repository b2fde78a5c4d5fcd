package com.norridor.hive.requests;

import com.norridor.hive.beans.HiveItemDetails;
import com.norridor.hive.comms.Response;
import com.norridor.hive.exceptions.HiveOperationalException;
import com.norridor.hive.parameters.RetrieveItemDetailsParameters;

import java.util.Vector;

import org.jdom.Element;

/**
 * Returns the details of an item; the reply holds its description in a "d" element
 */
public class RetrieveItemDetailsRequest extends Request
{
	private RetrieveItemDetailsParameters _params;
	private HiveItemDetails _details = null;

	public RetrieveItemDetailsRequest(RetrieveItemDetailsParameters params)
	{
		_params = params;
	}

	/**
	 * Returns the details, or null if no response has been processed
	 */
	public HiveItemDetails getResponse()
	{
		return _details;
	}

	public Vector getParameters()
	{
		return _params.getParameters();
	}

	public void processResponse(Response response) throws HiveOperationalException
	{
		Element root = readRootElement(response);
		if (!_sessionExpired) {
			_details = new HiveItemDetails(unescape(root.getChildText("d")));
		}
	}
}
