/*
 * Adapts a remote Hive back end, reached through one HiveRepository session, to the OSID
 * Repository interface for reading and searching. The constructor fills fixed lists of asset,
 * search and status types plus the single Hive item record structure, then opens the session and
 * resolves the bureau name to an id that every later request carries. Searches go from
 * getAssetsBySearch or getAssets into searchHive, which picks a request by search type, then into
 * translateSearchResults, which fetches details and metadata for each hit and wraps it as a
 * HiveAsset. Methods that create, change or fetch single assets throw RepositoryException.
 */
package com.norridor.osid.repository;

import com.norridor.hive.HiveConnectionProperties;
import com.norridor.hive.HiveCredentials;
import com.norridor.hive.HiveRepository;
import com.norridor.hive.beans.HiveBureau;
import com.norridor.hive.beans.HiveItem;
import com.norridor.hive.beans.HiveItemDetails;
import com.norridor.hive.exceptions.HiveException;
import com.norridor.hive.parameters.ItemSearchParameters;
import com.norridor.hive.parameters.ItemSearchWithMetadataParameters;
import com.norridor.hive.parameters.RetrieveItemDetailsParameters;
import com.norridor.hive.parameters.RetrieveMetadataParameters;
import com.norridor.hive.requests.ItemSearchRequest;
import com.norridor.hive.requests.ItemSearchWithMetadataRequest;
import com.norridor.hive.requests.RetrieveBureauListRequest;
import com.norridor.hive.requests.RetrieveItemDetailsRequest;
import com.norridor.hive.requests.RetrieveMetadataRequest;
import com.norridor.osid.NorriDorType;
import com.norridor.osid.HiveId;
import com.norridor.osid.HiveProperties;
import com.norridor.osid.HivePropertiesIterator;
import com.norridor.osid.HiveTypeIterator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.osid.repository.Asset;
import org.osid.repository.AssetIterator;
import org.osid.repository.RecordStructure;
import org.osid.repository.RecordStructureIterator;
import org.osid.repository.Repository;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;
import org.osid.shared.LongValueIterator;
import org.osid.shared.Properties;
import org.osid.shared.PropertiesIterator;
import org.osid.shared.SharedException;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;
import org.osid.types.mit.AuthorSearchType;
import org.osid.types.mit.DocumentAssetType;
import org.osid.types.mit.FullTextSearchType;
import org.osid.types.mit.ImageAssetType;
import org.osid.types.mit.KeywordSearchType;
import org.osid.types.mit.TitleSearchType;

/**
 *
 * The osid {@link org.osid.repository.Repository Repository} class for the
 * Hive OSID.
 *
 */
public class HiveRepositoryOsid implements Repository {

    private String _displayName = "NorriDor Hive";
    
    private String _description = "NorriDor Hive\u00ae is a Federated Digital Repository System (FDRS). It manages any form of content used in online learning, corporate training and knowledge management initiatives.\n\nIt is designed to establish a bridge between islands of content within and across multiple institutions or organisations, regardless of the type of content or purpose for its existence. You use NorriDor Hive\u00ae to store and manage so called \"learning objects\" or \"knowledge objects\" and their metadata, assemble these into standards-compliant packages, and deliver that content on demand to learning and course management systems, corporate training systems or web portals.";
    private HiveId _id = null;
  
    /**
     * getType always returns this value; the three asset types below are the only ones advertised
     * by getAssetTypes and accepted by getMandatoryRecordStructures.
     */
    private Type _type = NorriDorType.HR_HIVE_REPOSITORY;
    private Type _hiveAssetType = NorriDorType.HR_HIVE_ASSET;
    private Type _imageAssetType = new ImageAssetType();
    private Type _documentAssetType = new DocumentAssetType();
    
    private Vector _assetTypes = new Vector(10);    
    private Vector _searchTypes = new Vector(10);
    private Vector _statusTypes =  new Vector(10);
    private Vector _recordStructures = new Vector(10);
    
    /**
     * Built once by StructureFactory and shared by every instance; it is the only entry added to
     * _recordStructures, so each record-structure query hands out this same object.
     */
    private static final HiveRecordStructure HIVE_ITEM_RECORD_STRUCTURE = StructureFactory.getHiveItemRecordStructure();
    
    private static final Type HR_TITLE_SEARCH = NorriDorType.HR_TITLE_SEARCH;
    private static final Type HR_KEYWORD_SEARCH = NorriDorType.HR_KEYWORD_SEARCH;
    private static final Type HR_FULL_TEXT_SEARCH = NorriDorType.HR_FULL_TEXT_SEARCH;
    private static final Type HR_AUTHOR_SEARCH = NorriDorType.HR_AUTHOR_SEARCH;
    
    private static final Type MIT_TITLE_SEARCH =  new TitleSearchType();
    private static final Type MIT_KEYWORD_SEARCH = new KeywordSearchType();
    private static final Type MIT_FULL_TEXT_SEARCH = new FullTextSearchType();
    private static final Type MIT_AUTHOR_SEARCH = new AuthorSearchType();
    
    /**
     * One session object per repository: createHiveSession in the constructor must run before any
     * request, and its session key is passed to each HiveAsset built from search results.
     */
    private HiveRepository _hive = new HiveRepository();
    private HiveConnectionProperties _conn = null;
    private HiveCredentials _creds = null;
    
    /**
     * Stays empty until the constructor resolves the bureau; every search, details and metadata
     * request sends this id.
     */
    private String _bureauId = "";
    
    /**
     * Sole Constructor requires all properties for a HiveRepository instance.
     *
     * @param displayName Repository Display Name
     * @param description Repository Description
     * @param id Unique Osid Identifier
     * @param conn Hive Conection Parameters
     * @param creds Hive Credentials
     * @param bureauName Hive Bureau Name
     * @throws RepositoryException when failing to contact Hive
     */
    public HiveRepositoryOsid(String displayName, String description, HiveId id, HiveConnectionProperties conn, HiveCredentials creds, String bureauName) throws RepositoryException {
        _displayName = displayName;
        _description = description;
        _id = id;
        _conn = conn;
        _creds = creds;
        
        _assetTypes.add(_hiveAssetType);
        _assetTypes.add(_imageAssetType);
        _assetTypes.add(_documentAssetType);
        
        // These four MIT search types are the only types advertised, and the only ones searchHive
        // accepts; the HR_* search constants declared above are not added here.
        _searchTypes.add(MIT_AUTHOR_SEARCH);
        _searchTypes.add(MIT_FULL_TEXT_SEARCH);
        _searchTypes.add(MIT_KEYWORD_SEARCH);
        _searchTypes.add(MIT_TITLE_SEARCH);
       
        _statusTypes.add(NorriDorType.VALID_STATUS);
        
        _recordStructures.add(HIVE_ITEM_RECORD_STRUCTURE);
        
        // Any HiveException from logging in or from an unmatched bureau name becomes a
        // RepositoryException carrying only OPERATION_FAILED, so the original message is not
        // passed on.
        try {
        	HiveBureau bureau = initialiseHiveConnection(_hive, _creds, _conn, bureauName);
        	_bureauId = bureau.getId();
        } catch (HiveException e) {
        	throw new RepositoryException( RepositoryException.OPERATION_FAILED );
        }
    }
    
    /**
     * Returns the first bureau whose name equals bureauName exactly (case-sensitive
     * String.equals); an empty list or no match ends in a HiveException naming the bureau.
     */
    private HiveBureau initialiseHiveConnection(HiveRepository hive, HiveCredentials creds, 
			HiveConnectionProperties conn, String bureauName) throws HiveException {
    	
    	// The session has to exist before executeRequest can send the bureau list request below.
    	hive.createHiveSession(creds, conn);
		
		RetrieveBureauListRequest req = new RetrieveBureauListRequest();
		hive.executeRequest(req);
		Vector bList = req.getResponse();
		
		Iterator i = bList.iterator();
		while (i.hasNext()) {
			HiveBureau bureau = (HiveBureau)i.next();
			if (bureau.getName().equals(bureauName)) {
				return bureau;
			}
		}
		throw new HiveException("Unknown Bureau: " + bureauName);
	}

	public void updateDisplayName( String name ) throws RepositoryException {
        throw new RepositoryException( "Unimplemented method " );
    }
    public String getDisplayName() throws RepositoryException {
        return( _displayName );
    }
    
    /**
     * 
     * Get the Repository id
     * 
     */
    public Id getId() throws RepositoryException {
        return( _id );
    }
    
    /**
     * 
     * Get the Repository type - always returns HR_HIVE_REPOSITORY
     * @see com.norridor.osid.NorriDorType
     * 
     */
    public Type getType() throws RepositoryException {
        return( _type );
    }
    public String getDescription() throws RepositoryException {
        return( _description );
    }
    public void updateDescription( String description ) throws RepositoryException {
        throw new RepositoryException( "Unimplemented method " );
    }

    /**
     * Like the update, delete, copy, by-type, by-date and single-asset methods here, asset
     * creation throws RepositoryException; supportsUpdate and supportsVersioning report false to
     * match.
     */
    public Asset createAsset( String displayName, String description, Type assetType ) throws RepositoryException {
        throw new RepositoryException( "Unimplemented method " );
    }

    public void deleteAsset( Id assetId ) throws RepositoryException {
        throw new RepositoryException( "Unimplemented method " );
    }

    public AssetIterator getAssets() throws RepositoryException {
    	try {
			// Runs a full-text search with an empty term and empty properties, so searchHive keeps
			// its defaults of match-any and a comma delimiter; what an empty term matches is
			// decided by the back end.
			Vector items = searchHive("", MIT_FULL_TEXT_SEARCH, new HiveProperties());
			Vector results = translateSearchResults(items);
			return new HiveAssetIterator(results);
		} catch (HiveException e){
			throw new RepositoryException( RepositoryException.OPERATION_FAILED );	
		} catch (RepositoryException e) {
			throw e;
		} catch (SharedException e) {
			e.printStackTrace();
			throw new RepositoryException( RepositoryException.OPERATION_FAILED );
		}
    }

    public AssetIterator getAssetsByType( Type assetType ) throws RepositoryException {
        throw new RepositoryException( "Unimplemented method " );
    }

    public TypeIterator getAssetTypes() throws RepositoryException {
        return new HiveTypeIterator (_assetTypes);
    }

    /**
     * Hands back an empty property set tagged with whatever type is asked for, including null.
     */
    public Properties getPropertiesByType( Type type ) throws RepositoryException {
        return new HiveProperties( new HashMap(), type );
    }

    /**
     * No property types or properties are offered, so this and getProperties return iterators that
     * start empty.
     */
    public TypeIterator getPropertyTypes() throws RepositoryException {
        return new HiveTypeIterator  ( new Vector()  );
    }

    public PropertiesIterator getProperties() throws RepositoryException {
        return new HivePropertiesIterator( new Vector() );
    }

    public RecordStructureIterator getRecordStructures() throws RepositoryException {
        return new HiveRecordStructureIterator( _recordStructures );
    }

    /**
     * A structure is added only when rsType is non-null and equal to the Hive item structure's
     * type; the test does not look at r, so the result is either all of _recordStructures or
     * empty, e.g. null gives an empty iterator.
     */
    public RecordStructureIterator getRecordStructuresByType( Type rsType ) throws RepositoryException {
        Iterator i = _recordStructures.iterator();
        
        Vector recordStructuresByType = new Vector();
        while ( i.hasNext() ) {
        	RecordStructure r = (RecordStructure)i.next();
            if ( rsType != null && rsType.isEqual( HIVE_ITEM_RECORD_STRUCTURE.getType() ) ) {
                recordStructuresByType.add( r );   
            }
        }
        return new HiveRecordStructureIterator( recordStructuresByType );
    }

    /**
     * Null is rejected; each of the three advertised asset types gets the same full list of record
     * structures, and any other type throws "Unknown Type".
     */
    public RecordStructureIterator getMandatoryRecordStructures( Type assetType ) throws RepositoryException {
        if( assetType == null ) {
            throw new RepositoryException( "Null argument" );
        }
        
        if ( assetType.isEqual( _hiveAssetType ) ) {
         
            return new HiveRecordStructureIterator( _recordStructures );
        } else if ( assetType.isEqual( _documentAssetType ) ) {
         
            return new HiveRecordStructureIterator( _recordStructures );
        } else if ( assetType.isEqual( _imageAssetType ) ) {
         
            return new HiveRecordStructureIterator( _recordStructures );
        } else {
            throw new RepositoryException( "Unknown Type " );
        }
    }

    public TypeIterator getSearchTypes() throws RepositoryException {
        return new HiveTypeIterator( _searchTypes );
    }

    public TypeIterator getStatusTypes() throws RepositoryException {
        return new HiveTypeIterator( _statusTypes );
    }

    /**
     * The constructor adds exactly one status type, so this returns VALID_STATUS for any id
     * without contacting the back end; the throw below runs only if that list were empty.
     */
    public Type getStatus( Id assetId ) throws RepositoryException {
        if ( _statusTypes.size() > 0 ) {
            return (Type) _statusTypes.elementAt( 0 );
        }
        throw new RepositoryException( "Unimplemented method " );
    }

    public boolean validateAsset( Id assetId ) throws RepositoryException {
        return true;
    }

    public void invalidateAsset( Id assetId ) throws RepositoryException {
        throw new RepositoryException( "Unimplemented method " );
    }

    public Asset getAsset( Id assetId ) throws RepositoryException {
        throw new RepositoryException( "Unimplemented method " );
    }

    public Asset getAssetByDate( Id assetId, long date ) throws RepositoryException {
        throw new RepositoryException( "Unimplemented method " );
    }

    public LongValueIterator getAssetDates( Id assetId ) throws RepositoryException {
        throw new RepositoryException( "Unimplemented method " );
    }

    /**
     * Same flow and error mapping as getAssets, but with the caller's term, type and properties;
     * types other than the four MIT search types fail inside searchHive.
     */
    public AssetIterator getAssetsBySearch( Serializable searchTerm, Type searchType, Properties properties ) throws RepositoryException {
        
        try {
			Vector items = searchHive(searchTerm, searchType, properties);
			Vector results = translateSearchResults(items);
			return new HiveAssetIterator( results );
		} catch (HiveException e){
			throw new RepositoryException( RepositoryException.OPERATION_FAILED );	
		} catch (RepositoryException e) {
			throw e;
		} catch (SharedException e) {
			throw new RepositoryException( RepositoryException.OPERATION_FAILED );
		}
    }


    public Id copyAsset( Asset asset ) throws RepositoryException {
        throw new RepositoryException( "Unimplemented method " );
    }

    public boolean supportsVersioning() throws RepositoryException {
        return false;
    }

    public boolean supportsUpdate() throws RepositoryException {
        return false;
    }
    
    /**
     * Chooses a request by comparing type with isEqual against the four MIT search types, using
     * term.toString() as the query text. Full-text uses ItemSearchParameters tuned from
     * properties; keyword, title and author use ItemSearchWithMetadataParameters. Each branch runs
     * its request on the shared session and returns the raw item list for translateSearchResults.
     */
    private Vector searchHive(Serializable term, Type type, Properties properties) throws SharedException, HiveException {
    
        String termString = term.toString();
        
        if (type.isEqual(MIT_FULL_TEXT_SEARCH)){
            
            int match = ItemSearchParameters.MATCH_ANY;
            String delim = ",";
            
            // Reading properties is best-effort: a SharedException leaves the defaults in place.
            // "matchAll" switches to match-all when its text equals "true" ignoring case, so
            // "TRUE" works too; an empty "delimiter" is ignored.
            try {
                Serializable matchProperty = properties.getProperty("matchAll");
                if (matchProperty != null && matchProperty.toString().equalsIgnoreCase("true")) {
                    match = ItemSearchParameters.MATCH_ALL;
                }
                Serializable delimProperty = properties.getProperty("delimiter");
                if (delimProperty != null && delimProperty.toString().length() > 0) {
                    delim = delimProperty.toString();
                }
            } catch (SharedException e) {
                // Do nothing
            }
            
            // Only the delimiter's first character becomes a space: with the default, "red,blue"
            // becomes "red blue"; with delimiter "; ", "a; b" becomes "a  b".
            termString = termString.replace(delim.charAt(0), ' ');
                       
            ItemSearchParameters p = new ItemSearchParameters(_bureauId, null, true, termString, match, false, null);
            ItemSearchRequest r = new ItemSearchRequest(p, _hive);
            _hive.executeRequest(r);
            
            return r.getResponse();
        } else 
        	if (type.isEqual(MIT_KEYWORD_SEARCH)){
        		
        	   // The keyword, title and author branches differ in which string argument carries
        	   // termString (fourth, second and first) and in the match setting.
        	   ItemSearchWithMetadataParameters p = new ItemSearchWithMetadataParameters(_bureauId, null, true, "", "", "", termString, ItemSearchWithMetadataParameters.MATCH_ANY, false, null);
        	   ItemSearchWithMetadataRequest r = new ItemSearchWithMetadataRequest(p, _hive);
        	   _hive.executeRequest(r);
        	   
        	   return r.getResponse();
        } else 
        	if (type.isEqual(MIT_TITLE_SEARCH)){
        		 ItemSearchWithMetadataParameters p = new ItemSearchWithMetadataParameters(_bureauId, null, true, "", termString, "", "", ItemSearchWithMetadataParameters.MATCH_ALL, false, null);
        		 ItemSearchWithMetadataRequest r = new ItemSearchWithMetadataRequest(p, _hive);
        		 _hive.executeRequest(r);
        		 
        		 return r.getResponse();
        } else
        	if (type.isEqual(MIT_AUTHOR_SEARCH)){
        		ItemSearchWithMetadataParameters p = new ItemSearchWithMetadataParameters(_bureauId, null, true, termString, "", "", "", ItemSearchWithMetadataParameters.MATCH_ALL, false, null);
        		ItemSearchWithMetadataRequest r = new ItemSearchWithMetadataRequest(p, _hive); 
        		_hive.executeRequest(r);
        		
        		return r.getResponse();
			} else {
                // An unrecognised type, including the HR_* search constants held by this class,
                // throws here, and the public callers pass that exception through unchanged.
                throw new RepositoryException( "Unknown Type " );
            }
    }

    /**
     * For each item in order, fetches its details, attaches them to the item, fetches its metadata
     * and wraps all of it as a HiveAsset tied to this repository id and the current session key.
     * Each hit costs two extra requests, e.g. 3 hits mean 6 requests after the search, and any
     * failure aborts the whole list.
     */
    private Vector translateSearchResults(Vector items) throws HiveException, SharedException {
		Vector result = new Vector();
		
		Iterator i = items.iterator();
		while (i.hasNext()) {
			HiveItem item = (HiveItem)i.next();
			
			RetrieveItemDetailsParameters detailsParams = new RetrieveItemDetailsParameters(_bureauId,  item.getItemId(),  "2.5");
			RetrieveItemDetailsRequest detailsRequest = new RetrieveItemDetailsRequest(detailsParams);
			
			_hive.executeRequest(detailsRequest);
			
			HiveItemDetails details = detailsRequest.getResponse();
			
			// Details are attached before retrieveMetadata and the HiveAsset constructor receive
			// the item.
			item.setItemDetails(details);
			String md = retrieveMetadata(item);
			
			HiveAsset asset = new HiveAsset(item, _hiveAssetType, _hive.getSessionKey(), _id, md, _hive);
			
			result.add(asset);
		}
		
		return result;
	}

	/**
	 * Keeps the metadata only when it starts with exactly the XML declaration shown, including the
	 * lowercase encoding name; any other response, e.g. one declaring UTF-8 or with no
	 * declaration, becomes an empty string.
	 */
	private String retrieveMetadata(HiveItem item) throws HiveException {
		RetrieveMetadataParameters mdParams = new RetrieveMetadataParameters(_bureauId, item.getItemId());
		
		RetrieveMetadataRequest mdReq = new RetrieveMetadataRequest(mdParams);
		_hive.executeRequest(mdReq);
		
		String md = mdReq.getResponseAsString();
		if (md.startsWith("<?xml version=\"1.0\" encoding=\"iso-8859-1\"?>")) {
			return md;
		}
		return "";
	}

}
