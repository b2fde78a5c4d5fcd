/*
 * Defines the one record structure used for Hive items and builds filled-in records of it from a
 * HiveItem. createHiveItemRecordStructure makes a record structure holding seven part structures,
 * and getHiveItemRecordStructure caches it in a static field on first use.
 * getRecordByRecordStructure creates a record with one part per part structure, each given a new
 * Id from the shared HiveIdManager. createHiveItemRecord then walks those parts and sets each
 * value by matching the part structure's Id against the static Id constants.
 */
package com.norridor.osid.repository;

import com.norridor.hive.HiveRepository;
import com.norridor.hive.beans.HiveItem;
import com.norridor.osid.NorriDorType;
import com.norridor.osid.HiveId;
import com.norridor.osid.id.HiveIdManager;

import java.util.Vector;

import org.osid.repository.Part;
import org.osid.repository.PartIterator;
import org.osid.repository.PartStructureIterator;
import org.osid.shared.Id;
import org.osid.shared.SharedException;

/** Hive has a single RecordStructure, representing
  * Hive Items.  This class has a method that returns
  * that RecordStructure.  It also has a method which
  * creates a Record based on that RecordStructure
  */
 
 public class StructureFactory
 {
	/**
	 * createHiveItemRecord finds each part by comparing its structure's Id with these constants
	 * through isEqual. The constant given to a HivePartStructure and the branch that fills that
	 * part must therefore use the same Id, or the part is left unfilled.
	 */
	private static final HiveId HIVE_ITEM_RECORD_STRUCTURE_ID = new HiveId("com.norridor.osid.hiveitemrecordstructure");
	private static final HiveId AUTHOR_PART_STRUCTURE_ID = new HiveId("com.norridor.osid.partstructure.author");
	private static final HiveId TITLE_PART_STRUCTURE_ID = new HiveId("com.norridor.osid.partstructure.title");
	private static final HiveId DESCRIPTION_PART_STRUCTURE_ID = new HiveId("com.norridor.osid.partstructure.description");
	private static final HiveId MDSCHEMA_PART_STRUCTURE_ID = new HiveId("com.norridor.osid.partstructure.metadata_schema");
	private static final HiveId METADATA_PART_STRUCTURE_ID = new HiveId("com.norridor.osid.partstructure.metadata");
	private static final HiveId THUMBNAIL_PART_STRUCTURE_ID = new HiveId("com.norridor.osid.partstructure.thumbnail");
	private static final HiveId URL_PART_STRUCTURE_ID = new HiveId("com.norridor.osid.partstructure.url");
 
 
	/**
	 * Both are built on the first request and then reused by every caller in the process.
	 */
	private static HiveRecordStructure _hiveItemRecStruc = null;
 	private static HiveIdManager _idManager = null;
 
	/**
	 * Returns the single shared Id manager, creating it on the first call;
	 * getRecordByRecordStructure takes every record and part Id from it.
	 */
	public static HiveIdManager getHiveIdManager() 
 	{
 		if( _idManager == null ) 
 			_idManager = new HiveIdManager();
 		return _idManager;
 	} 

	/**
	 * Builds the structure once, so every record created here refers to the same
	 * HiveRecordStructure instance.
	 */
	public static HiveRecordStructure getHiveItemRecordStructure()
	{
		if ( _hiveItemRecStruc == null )
 		{
			_hiveItemRecStruc = StructureFactory.createHiveItemRecordStructure();
 		}
 		return _hiveItemRecStruc;
	}
	
 	/**
 	 * Each call makes a new record with new Ids and copies title, last editor, description and
 	 * metadata from the item. The thumbnail and URL parts get alias-based links that include the
 	 * hive's current session key. SharedException from record creation reaches the caller
 	 * unchanged.
 	 */
 	public static HiveRecord createHiveItemRecord( HiveItem item, String metadata, HiveRepository hive ) throws SharedException
 	{
 		// Built from the hive's connection properties, so the thumbnail and original-file URLs
 		// point at that hive's host and path.
 		Utilities utils = new Utilities(hive.getConnectionProperties());
 		HiveRecord record = StructureFactory.getRecordByRecordStructure( StructureFactory.getHiveItemRecordStructure() );
 		PartIterator partIt = record.getParts();
 		while( partIt.hasNextPart() )
 		{
 			Part part = partIt.nextPart();
 			if( part.getPartStructure().getId().isEqual( TITLE_PART_STRUCTURE_ID ) )
 			{
 				part.updateValue( item.getTitle() );
 			}
 			else if( part.getPartStructure().getId().isEqual( AUTHOR_PART_STRUCTURE_ID ) )
 			{
 				part.updateValue( item.getLastEditor() );
 			}
 			else if( part.getPartStructure().getId().isEqual( DESCRIPTION_PART_STRUCTURE_ID ) )
 			{
 				part.updateValue( item.getItemDetails().getDescription() );
 			}
 			else if( part.getPartStructure().getId().isEqual( METADATA_PART_STRUCTURE_ID ) )
 			{
 				part.updateValue( metadata );
 			}
			else if( part.getPartStructure().getId().isEqual( MDSCHEMA_PART_STRUCTURE_ID ) )
			{
				// The schema name is set only when metadata is present. For example, metadata
				// "<lom/>" has length 6, so the part gets "IMS 1.2.1", while "" gives an empty
				// value. A null metadata throws NullPointerException here.
				if( metadata.length() > 0 )
				{
					part.updateValue( "IMS 1.2.1" );
				}
				else
				{
					part.updateValue( "" );
				}
			}
 			// Now the thumbnail image
 			else if( part.getPartStructure().getId().isEqual( THUMBNAIL_PART_STRUCTURE_ID ) )
 			{
 				// thumbnail URL carrying the session key
 				part.updateValue( utils.getAliasIdUrlWithSessionThumb(item.getAliasId(), item.getSafeFilename(), hive.getSessionKey() ) );
 			}
 			else if( part.getPartStructure().getId().isEqual( URL_PART_STRUCTURE_ID ) )
 			{
 				// original file URL carrying the session key
 				part.updateValue( utils.getAliasIdUrlWithSessionOriginal(item.getAliasId(), item.getSafeFilename(), hive.getSessionKey() ) );
 			}
 		}
 		return record;
	} 
	
	/**
	 * Gives the record and each of its parts a fresh Id from the shared manager, with one part per
	 * part structure. A failure of Id creation or record setup is thrown to the caller.
	 */
	private static HiveRecord getRecordByRecordStructure( HiveRecordStructure recordStructure ) throws SharedException
	{
		Id id = StructureFactory.getHiveIdManager().createId();
		HiveRecord rec  = new HiveRecord( id, recordStructure );
		Vector parts = new Vector();
		PartStructureIterator iter = recordStructure.getPartStructures();
		while( iter.hasNextPartStructure() )
		{
			id = StructureFactory.getHiveIdManager().createId();
			// The cast requires each part structure to be a HivePartStructure, and the structure
			// built in this class holds only those.
			HivePartStructure structure = (HivePartStructure)iter.nextPartStructure();
			parts.add( new HivePart( id, structure ) );
			
		}
		// The parts follow the order in which the iterator returns the part structures: author,
		// title, description, metadata, schema, thumbnail, URL.
		rec.setParts( parts );
		return rec;
	}
 	
 	
	/**
	 * Each part structure is constructed with a reference to the record structure, so the record
	 * structure has to exist before them. The list is attached only after all seven have been
	 * added.
	 */
	private static HiveRecordStructure createHiveItemRecordStructure() 
 	{
		HiveRecordStructure itemRecordStructure = new HiveRecordStructure(
			       "Hive Item", 
			       "Hive Items are content", 
			       HIVE_ITEM_RECORD_STRUCTURE_ID, 
			       NorriDorType.HIVE_ITEM_RECORD_STRUCTURE,
			       true);
 			       
		Vector partStructures = new Vector();
		
		partStructures.add( 
		    new HivePartStructure(
			AUTHOR_PART_STRUCTURE_ID,
			NorriDorType.AUTHOR_PART_STRUCTURE,
			"Author",
			"The person or organization who authored the item.",
			itemRecordStructure,
			true,
			false,
			true
		    )
		    
		);
		
		partStructures.add( 
		    new HivePartStructure(
			TITLE_PART_STRUCTURE_ID,
			NorriDorType.TITLE_PART_STRUCTURE,
			"Title",
			"The big words on the front page at the top.",
			itemRecordStructure,
			true,
			false,
			true
		    )
		    
		);
		
        partStructures.add( 
		    new HivePartStructure(
			DESCRIPTION_PART_STRUCTURE_ID,
			NorriDorType.DESCRIPTION_PART_STRUCTURE,
			"Description",
			"Keywords, key phrases or classification codes that describe a topic of the resource.",
			itemRecordStructure,
			true,
			false,
			true
		    )
		    
		);
		
        partStructures.add( 
		    new HivePartStructure(
			METADATA_PART_STRUCTURE_ID,
			NorriDorType.METADATA_PART_STRUCTURE,
			"Metadata",
			"Metadata in XML format of the schema defined in the metadata_schema part.",
			itemRecordStructure,
			true,
			false,
			true
		    )
		    
		);
		
        partStructures.add( 
		    new HivePartStructure(
			MDSCHEMA_PART_STRUCTURE_ID,
			NorriDorType.MDSCHEMA_PART_STRUCTURE,
			"Metadata Schema",
			"The string representation of the schema of the metadata in the metadata part",
			itemRecordStructure,
			true,
			false,
			true
		    )
		    
		);
		

		partStructures.add( 
		    new HivePartStructure(
			THUMBNAIL_PART_STRUCTURE_ID,
			NorriDorType.THUMBNAIL_PART_STRUCTURE,
			"Thumbnail Image",
			"A small image to graphically represent the asset",
			itemRecordStructure,
			true,
			false,
			true
		    )
		);
        
		partStructures.add( 
		    new HivePartStructure(
			URL_PART_STRUCTURE_ID,
			NorriDorType.URL_PART_STRUCTURE,
			"URL",
			"The URL for the asset",
			itemRecordStructure,
			true,
			false,
			true
		    )
		    
		);
		
		// After this call, the record structure and its parts refer to each other.
		itemRecordStructure.setPartStructures( partStructures );
		return itemRecordStructure;
 	}

 }
