package com.norridor.hive.parameters;

import com.norridor.hive.exceptions.HiveBadParametersException;

import java.util.Vector;

import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.util.URIUtil;

/**
	Parameters required for item search
*/
public class ItemSearchWithMetadataParameters
{
	/** Hive Reference for this request */
	public static final String HIVE_REF = "hin:hive@API Get Search Results 6";
	
	private static final String hiveProd = "0";
	private static final String hiveRet = "ORG";
	private static final String hiveReq = "2010";
	private static final String hiveTarget = "SEARCH_RESULTS_LIST";
	private static final String hiveListpos = "0";
	
	private String _hiveCurrentbureauid;	//BureauId to return items from
	private String _hiveBureauid;			//BureauId of the user authenticating
	private String _hiveCategorylist;		//A list of categories to return items from (&)
	private String _hiveIncludesubcats = "F";	//Include subcategories in item search? (T or F)
	private String _hiveSearchmode;
	private String _hiveSearchref;
	private String _hiveStrategy = "";		//ANY, ALL or PHRASE strategy to look for search terms
	private String _hiveAndor = "";			//ANY or ALL = like hiveStrategy, but PHRASE is treated as ALL
	private String _hiveSearchterms = "";	//Terms that are searched for
	private String _hiveSearchbureaus;		//A list of bureaus to search (&)

	//Advanced search parameters - ensure that this is an empty string if not required
	private String _authorTerm = "";
	private String _titleTerm = "";
	private String _descriptionTerm = "";
	private String _keywordTerm = "";

	//constants for match strings
	public static final int UNDEFINED = 0;
	public static final int MATCH_ALL = 1;
	public static final int MATCH_ANY = 2;
	public static final int MATCH_PHRASE = 3;
	public static final int SEARCH_ALIAS_ID = 4;
	public static final int SEARCH_ALIAS_NAME = 5;
	public static final int SEARCH_ITEM_ID = 6;
	public static final int SEARCH_ITEM_NAME = 7;

	/**
	 * Creates a call to return a list of search results

	 	@param bureauId The id of the bureau to make the call for
		@param categoryIds The array of category ids to restrict the search within - can be null
		@param includeSubcategories Indicates whether to include subcategories in the search
	 	@param authorTerm The string value for the author term used in advanced search (empty string "" if not using)
	 	@param titleTerm The string value for the title term used in advanced search (empty string "" if not using)
	 	@param descriptionTerm The string value for the description term used in advanced search (empty string "" if not using)
	 	@param keywordTerm The string value for the keyword term used in advanced search (empty string "" if not using)
		@param matchSetting Return results that ALL, ANY or contain the PHRASE of the search terms (use constants like ItemSearchParameters.MATCH_PHRASE)
		@param isAllBureaus Not used
		@param bureauIds The array of bureau ids to search - can be null
		
		@throws HiveBadParametersException if there is an invalid parameters that was provided
	*/
	public ItemSearchWithMetadataParameters(String bureauId, 
		String[] categoryIds,
		boolean includeSubcategories,
		String authorTerm,
		String titleTerm,
		String descriptionTerm,
		String keywordTerm,
		int matchSetting,
		boolean isAllBureaus,
		String[] bureauIds) throws HiveBadParametersException
	{
		//set required values
		_hiveCurrentbureauid = bureauId;
		// The same id fills both the authenticating bureau and the bureau searched, and
		// getBureauId returns it.
		_hiveBureauid = bureauId;
		// Ids are joined with "&" in array order, e.g. {"12","34","56"} gives "12&34&56". A null
		// or empty array leaves the list as "".
		if ((categoryIds != null) && (categoryIds.length != 0)) {
			//Setup the cateogory list  making sure to format properly
			for (int listIndex=0; listIndex < categoryIds.length; listIndex++) {
				if (listIndex == 0) {
					_hiveCategorylist = categoryIds[0];
				} else {
					_hiveCategorylist = _hiveCategorylist + "&" + categoryIds[listIndex];
				}
			}
		} else {
			_hiveCategorylist = "";
		}
		if (includeSubcategories) { _hiveIncludesubcats = "T"; } else { _hiveIncludesubcats = "F"; }
		_hiveSearchmode = "";
		_hiveSearchref = "";
		_hiveSearchterms = "";

		//advanced search terms
		_authorTerm = authorTerm;
		_titleTerm = titleTerm;
		_descriptionTerm = descriptionTerm;
		_keywordTerm = keywordTerm;

		//setup hiveStrategy based on supplied matchSetting
		switch (matchSetting) {
			// Each accepted setting fills both strategy fields, so neither is sent as "" once
			// construction succeeds.
			case MATCH_ALL:
				_hiveStrategy = "all";
				_hiveAndor = "all";
				break;
			case MATCH_ANY:
				_hiveStrategy = "any";
				_hiveAndor = "any";
				break; 
			case MATCH_PHRASE:
				_hiveStrategy = "phrase";
				_hiveAndor = "all";
				break; 
			// UNDEFINED (0), the SEARCH_* values (4 to 7) and any other int land here and throw.
			default:
				 throw new HiveBadParametersException("Invalid item search match was specified. It must be one of: ALL, ANY, or PHRASE");
		}

		// Joined the same way as the category list; a null or empty array gives "".
		if ((bureauIds != null) && (bureauIds.length != 0)) {
			//Setup the bureau list  making sure to format properly
			for (int listIndex=0; listIndex < bureauIds.length; listIndex++) {
				if (listIndex == 0) {
					_hiveSearchbureaus = bureauIds[0];
				} else {
					_hiveSearchbureaus = _hiveSearchbureaus + "&" + bureauIds[listIndex];
				}
			}
		} else {
			_hiveSearchbureaus = "";
		}
	}	
	
	/**
	 * Returns a collection of parameters for running search request
	 * @return Vector of NameValuePair objects of all the required parameters to pass to HIVE
	 */
	public Vector getParameters()
	{
		// Built fresh on every call, so the caller owns the returned Vector and may change it.
		Vector params = new Vector();
		
		params.add(new NameValuePair("HIVE_BUREAUID", _hiveBureauid));
		params.add(new NameValuePair("HIVE_CURRENTBUREAUID", _hiveCurrentbureauid));
		params.add(new NameValuePair("HIVE_REQ", hiveReq));
		params.add(new NameValuePair("HIVE_PROD", hiveProd));
		params.add(new NameValuePair("HIVE_RET", hiveRet));
		params.add(new NameValuePair("HIVE_REF", HIVE_REF));
		params.add(new NameValuePair("HIVE_CATEGORYLIST", _hiveCategorylist));
		params.add(new NameValuePair("HIVE_SEARCHBUREAUS", _hiveSearchbureaus));
		params.add(new NameValuePair("HIVE_TARGET", hiveTarget));
		params.add(new NameValuePair("HIVE_COUNTTARGET", "total"));
		params.add(new NameValuePair("HIVE_INCLUDESUBCATS", _hiveIncludesubcats));
		params.add(new NameValuePair("HIVE_SEARCHREF", _hiveSearchref));
		params.add(new NameValuePair("HIVE_LISTPOS", hiveListpos));
		params.add(new NameValuePair("HIVE_SEARCHTERMS", ""));
		
		// The four advanced terms must be non-null, since getAdvSearchString calls length() on
		// each; "" marks a term as unused.
		params.add(new NameValuePair("HIVE_ADVSEARCH", getAdvSearchString(_authorTerm, _titleTerm, _descriptionTerm, _keywordTerm)));
		params.add(new NameValuePair("HIVE_MDSCHEMAID", "1"));
		params.add(new NameValuePair("HIVE_MDSCHEMANAME", "IMS%201.2.1"));
		params.add(new NameValuePair("HIVE_FORMAT", "short"));
		params.add(new NameValuePair("HIVE_INCLUDEPUBLIC","T"));
		params.add(new NameValuePair("HIVE_ITEMTYPE_LIST",""));
		params.add(new NameValuePair("HIVE_MIMETYPE_LIST",""));
		params.add(new NameValuePair("HIVE_ANDOR", _hiveAndor)); 
		params.add(new NameValuePair("HIVE_CROSSSCHEMA", "N"));
		params.add(new NameValuePair("HIVE_MIN","0"));
		params.add(new NameValuePair("HIVE_MAX","100"));
		
		return params;
	}
	
	/**
		Returns the BureauId (Hierarchy Id) which the search is to be performed on. 
		Must match the bureauId in HiveRepository 
	*/
	public String getBureauId() {
		return _hiveCurrentbureauid;
	}

	/**
	 * Returns string required for the advanced search
		@param author The string value for the author term (could be empty string "")
		@param title The string value for the title term (could be empty string "")
		@param description The string value for the description term (could be empty string "")
		@param keyword The string value for the keyword term (could be empty string "")
	 */
	private String getAdvSearchString(String author, String title, String description, String keyword)
	{
		// Clauses are joined with a raw "&", while fields inside a clause are separated by the
		// encoded "%26". If all four terms are empty the result is "".
		StringBuffer buf = new StringBuffer();

		//add in order - title, description, author, keyword
		if (title.length() > 0) { getTitleSearchString(title, buf); }
		if (description.length() > 0) { getDescriptionSearchString(description, buf); }
		if (author.length() > 0) { getAuthorSearchString(author, buf); }
		if (keyword.length() > 0) { getKeywordSearchString(keyword, buf); }

		return buf.toString();
	}

	/**
		Appends author string if provided author
	*/
	private void getAuthorSearchString(String author, StringBuffer buf) {

		// The separator goes only between clauses, so the first clause appended never has a
		// leading "&".
		if (buf.length() > 0) {
			buf.append("&");
		}
		
		// The term is encoded before embedding so that an "&" or a space inside it cannot split or
		// break the clause.
		String cauth = encode(author);
		buf.append(
			"3%26Role%2520of%2520Contributor%26lifecycle_contribute_role_value_langstring%26IN%26Author%26Lifecycle%26%26%26%26" +
			"&26%26VCard%26lifecycle_contribute_centity_vcard%26IN%26" + cauth + "%26Lifecycle");

		return;
	}

		/**
		Appends description string if provided description
	*/
	private void getDescriptionSearchString(String description, StringBuffer buf) {

		if (buf.length() > 0) {
			buf.append("&");
		}
		
		String cdesc = encode(description);
		buf.append(
			"2%26Description%26general_description_langstring%26IN%26" + cdesc + "%26General");

		return;
	}


	/**
		Appends title string if provided title
	*/
	private void getTitleSearchString(String title, StringBuffer buf) {

		if (buf.length() > 0) {
			buf.append("&");
		}
		
		String ctitle = encode(title);
		buf.append(
			"1%26Title%26general_title_langstring%26IN%26" + ctitle + "%26General");

		return;
	}

	/**
		Appends Keyword string if provided keyword
	*/
	private void getKeywordSearchString(String keyword, StringBuffer buf) {

		if (buf.length() > 0) {
			buf.append("&");
		}
		
		// One keyword is written into two clauses, numbered 4 and 5, so a keyword term always adds
		// two "&"-separated clauses.
		String ckeyword = encode(keyword);
		buf.append(
			"4%26Keyword%26general_keyword_langstring%26IN%26" + ckeyword + "%26General" + 
			"&5%26Keyword%252fPhrase%26classification_keyword_langstring%26IN%26" + ckeyword + "%26Classification");

		return;
	}

	
	/**
		Encodes a string for use in HTTP request
	*/
	private String encode(String term) {
		try
		{
			// If encoding fails, the term is returned as given instead of throwing, so the
			// parameters are still built.
			term = URIUtil.encodeWithinQuery(term);
		}
		catch (URIException e) 
		{
			//Don't want to throw - just return the unencoded string
		}
		return term;
	}
	
}
