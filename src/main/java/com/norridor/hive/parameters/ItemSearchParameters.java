package com.norridor.hive.parameters;

import com.norridor.hive.exceptions.HiveBadParametersException;

import java.util.Vector;

/**
	Parameters required for a full text item search: the search of items with metadata, with the
	search terms in place of the metadata terms
*/
public class ItemSearchParameters extends ItemSearchWithMetadataParameters
{
	private String _searchTerms;

	/**
	 * Creates a call to return a list of the items that hold the search terms

	 	@param bureauId The id of the bureau to make the call for
		@param categoryIds The array of category ids to restrict the search within - can be null
		@param includeSubcategories Indicates whether to include subcategories in the search
		@param searchTerms The terms, separated by spaces, to look for (empty string "" for every item)
		@param matchSetting Return results that ALL, ANY or contain the PHRASE of the search terms (use constants like ItemSearchParameters.MATCH_PHRASE)
		@param isAllBureaus Not used
		@param bureauIds The array of bureau ids to search - can be null

		@throws HiveBadParametersException if there is an invalid parameters that was provided
	*/
	public ItemSearchParameters(String bureauId, String[] categoryIds, boolean includeSubcategories,
		String searchTerms, int matchSetting, boolean isAllBureaus, String[] bureauIds) throws HiveBadParametersException
	{
		super(bureauId, categoryIds, includeSubcategories, "", "", "", "", matchSetting, isAllBureaus, bureauIds);
		_searchTerms = searchTerms;
	}

	/**
	 * Returns the parameters of the search with metadata, the search terms set
	 * @return Vector of NameValuePair objects of all the required parameters to pass to HIVE
	 */
	public Vector getParameters()
	{
		Vector params = super.getParameters();
		for (int i = 0; i < params.size(); i++) {
			if (((NameValuePair)params.get(i)).getName().equals("HIVE_SEARCHTERMS")) {
				params.set(i, new NameValuePair("HIVE_SEARCHTERMS", _searchTerms));
			}
		}
		return params;
	}
}
