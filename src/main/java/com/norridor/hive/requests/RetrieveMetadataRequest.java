package com.norridor.hive.requests;

import com.norridor.hive.comms.Response;
import com.norridor.hive.exceptions.HiveOperationalException;
import com.norridor.hive.parameters.RetrieveMetadataParameters;

import java.util.Vector;

/**
 * Returns the metadata of an item: the reply is the metadata document itself
 */
public class RetrieveMetadataRequest extends Request
{
	private RetrieveMetadataParameters _params;
	private String _metadata = null;

	public RetrieveMetadataRequest(RetrieveMetadataParameters params)
	{
		_params = params;
	}

	/**
	 * Returns the metadata document as the server sent it, or null if no response has been processed
	 */
	public String getResponseAsString()
	{
		return _metadata;
	}

	public Vector getParameters()
	{
		return _params.getParameters();
	}

	public void processResponse(Response response) throws HiveOperationalException
	{
		readRootElement(response);
		_metadata = response.getBody();
	}
}
