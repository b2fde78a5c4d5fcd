package com.norridor.hive.requests;

import com.norridor.hive.HiveRepository;
import com.norridor.hive.parameters.ItemSearchParameters;

/**
 * Implementation of a full text Item Search request. The server answers it as it answers the
 * search with metadata, so the results are read the same way.
 */
public class ItemSearchRequest extends ItemSearchWithMetadataRequest
{
	/**
	 * Creates the item search request object.
	 * @param params The parameters to include with this request.
	 * @param hive A reference to the HiveRepository object
	 */
	public ItemSearchRequest(ItemSearchParameters params, HiveRepository hive)
	{
		super(params, hive);
	}
}
