package com.norridor.hive.parameters;

import com.norridor.hive.beans.factory.HiveItemReference;
import com.norridor.hive.exceptions.HiveBadParametersException;

/**
	Parameters required for retrieving a thumbnail
*/
public class RetrieveThumbnailParameters extends RetrieveContentParameters
{	
	/**
	 * Creates a call to return the thumbnail of an item for the specified hive reference.
	 * @param hiveId A valid Hive Repository reference for a particular hive item
	 	@throws HiveBadParametersException if the parameters are invalid
	*/
	public RetrieveThumbnailParameters(HiveItemReference hiveId) throws HiveBadParametersException {
		super(hiveId, 1, true, true);

		// Assigned after super(...) so this return type replaces whatever the parent constructor
		// left in _hiveRet.
		_hiveRet = "THUMB";

	}


}
