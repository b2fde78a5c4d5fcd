package com.norridor.hive.requests;

import com.norridor.hive.HiveRepository;
import com.norridor.hive.beans.HiveItem;
import com.norridor.hive.beans.factory.HiveItemFactory;
import com.norridor.hive.comms.Response;
import com.norridor.hive.exceptions.HiveOperationalException;
import com.norridor.hive.parameters.ItemSearchWithMetadataParameters;
import com.norridor.hive.utils.HiveUtilities;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.CDATA;
import org.jdom.Element;

/**
 * Implementation of a Item Search request which is used to return a list of items that match the
 * advanced search terms for the title, description, author and keyword of the items
 * If the return list is empty then there were no search results
 */
public class ItemSearchWithMetadataRequest extends Request
{
	private ItemSearchWithMetadataParameters _params;
	private HiveRepository _hive;

	//Results from search
	private Vector _searchResults = null;

	/**
	 * Creates the item search request object.
	 * @param params The parameters to include with this request.
	 * @param hive A reference to the HiveRepository object
	 */
	public ItemSearchWithMetadataRequest(ItemSearchWithMetadataParameters params, HiveRepository hive)
	{
		_params = params;
		_hive = hive;
	}

	/**
	 * Returns a Vector of HiveItem objects, or null if no response has been processed
 	 */
	public Vector getResponse()
	{
		return _searchResults;
	}

	 /**
	 * Returns the response cache file for this request
	 * @return null Item search never caches responses
	 */
	public File getResponseCacheFile()
	{
		//never cached item search responses
		return null;
	}

	/**
	 * Processes the response from the server.
	 * @param response The Response object that contains the results from the server
	 */
	public void processResponse(Response response) throws HiveOperationalException
	{
		// Every failure in this block is rethrown as one generic HiveOperationalException. This
		// includes the parse-failure exception below and a null from a missing child element such
		// as "se".
		try {
			// Reset before parsing. After a failed call, getResponse returns an empty or partly
			// filled Vector, never the previous results.
			_searchResults = new Vector();
			//try to parse the response
			Element root = getRootElementFromResponse(response);
			//check to see if the root element has parsed correctly (if null)
			if (root == null) {
				//throw an operational exception
				throw new HiveOperationalException("Error has occured while parsing Item Search Results");
			}
			//now we know the root element has parsed, we can work with the results
			//get all the s elements (which create each search result item)
			List l = root.getChildren("s");

			//parse each search result inside an s tag
			Iterator i = l.iterator();
			// Results keep the document order of the s elements. A response with no s elements
			// gives an empty Vector.
			while (i.hasNext()) {
				Element e = (Element)i.next();
				// Every item gets the bureau id the search ran on, not a value read from the
				// response.
				_searchResults.add(getSearchResult(e, _params.getBureauId()));
			}
			//Parse the session expired
			super._sessionExpired = root.getChild("se").getText().equals("T");
		} catch (Exception e) {
			//unexpected error - we cannot process the response - throw an operational exception
			throw new HiveOperationalException("Unexpected item search results element was encountered while processing response");
		}
		return;
	}

	/**
	 * Does nothing since no files to attach
	 */
	public void attachFile(File file, String mimeType)
	{
	//don't do anything
	}
	
	/**
	 * Returns the collection of parameters to send to the server
	 * @return The collection of NameValuePair objects
	 */
	public Vector getParameters()
	{
		// Delegates, so each call gets a newly built Vector from the parameters object.
		return _params.getParameters();
	}

	/**	 
 	 * Always returns false as there is never a file attachment for item search
 	 * @return false
	 */
	public boolean hasFileAttachment()
	{
		return false;
	}

	/**
	 * Always return null for getFileAttachment since no file attachments for item search
	 * @return null
	 */
	public File getFileAttachment() 
	{
		return null;
	}

	/**
	 * Returns false to make normal communication with the server.
	 * @return false
	 */
	public boolean preferSecureCommunication()
	{
		return false;
	}


	/**
	 * Returns the mime type of file being send in request
	 * @return null since no file attachments for item search
	 */
	public String getFileMimeType() 
	{
		return null;
	}

/**FOR ITEM SEARCH**/

	/**
		parses xml chunk for one file in a search result
		@param bureauId The id of bureau that search is performed on
		@param e The Element containing the search result
		@return A HiveItem containing the details of the search result
	*/
	private HiveItem getSearchResult(Element e, String bureauId)
	{
		//Get the item title and unescape it
		List l = e.getChild("t").getContent();
		String name;
		// A missing, empty or non-CDATA value falls back to "". A missing t element, however,
		// throws before this try and fails the whole response.
		try {
			CDATA cdata = (CDATA)l.get(0);
			name = unescape(cdata.getText());
		} catch(Exception ex) {
			name = "";
		}
		
		//Get the logical filename and unescape it
		l = e.getChild("fn").getContent();
		String filename;
		try {
			CDATA cdata = (CDATA)l.get(0);
			filename = unescape(cdata.getText());
		} catch(Exception ex) {
			filename = "";
		}

		//Get the alias name and unescape it
		l = e.getChild("an").getContent();
		String aliasName;
		try {
			CDATA cdata = (CDATA)l.get(0);
			aliasName = unescape(cdata.getText());
		} catch(Exception ex) {
			aliasName = "";
		}

		//Get the item name and unescape it
		l = e.getChild("in").getContent();
		String itemName;
		try {
			CDATA cdata = (CDATA)l.get(0);
			itemName = unescape(cdata.getText());
		} catch(Exception ex) {
			itemName = "";
		}

		// These and the children read below must exist; a missing one throws and, through
		// processResponse, fails the whole search.
		String checkedOutByUserId = e.getChild("cou").getText();
		// Compared by exact string equality with the checked-out-by id to set the
		// checked-out-by-me flag.
		String currentUserId= e.getChild("uid").getText();

		//Build the HiveItem from the search result fields
		return HiveItemFactory.getHiveItem(
			_hive,
			e.getChild("ct").getText(),		//Category target (Id)
			bureauId,						//Bureau id
			name,							//Name of the object (title)
			e.getChild("a").getText(),		//The alias id of the object
			aliasName,						//The alias name for the object
			e.getChild("i").getText(),		//The item id of the object
			itemName,						//The item name for the object
			e.getChild("jv").getText(), 	//the jv
			e.getChild("nv").getText(), 	//the nv
			e.getChild("le").getText(),		//Logical extension
			HiveUtilities.convertStringToDate(e.getChild("lm").getText()), //Last modified date of the file
			e.getChild("f").getText(),		//Physical filename
			e.getChild("fs").getText(),		//File size in bytes
			filename,						//Logical filename 
			e.getChild("bl").getText(),		//Bureau id of the link
			e.getChild("iu").getText().equals("Y"), //is a shortcut
			e.getChild("u").getText(),		//Login user id of user that delivered object
			e.getChild("co").getText().equals("Y"), //Object is checked out?
			checkedOutByUserId.equals(currentUserId),	//checked out by me?
			e.getChild("cco").getText().equals("Y"),	//can check out?
			e.getChild("wf").getText().equals("Y"),	//Is working file?
			e.getChild("it").getText()				//Item Type
		);
	}
}
