package com.norridor.osid;

import org.osid.shared.Type;

/**
 * Fixed set of Type constants. All constructors are private, so no other NorriDorType instances
 * can exist. Several constants share a domain and differ only by keyword: "asset" serves both
 * HR_HIVE_ASSET and VALID_STATUS, and "search" serves every search type.
 */
public class NorriDorType extends Type {
    ////////////////////////////
    // SearchTypes
    ////////////////////////////

    /**
     * Search by author.
     */
    public static final org.osid.shared.Type HR_AUTHOR_SEARCH = new NorriDorType("search", "author", "");

    /**
     * Full text search of items and content searchable items.
     */
    public static final org.osid.shared.Type HR_FULL_TEXT_SEARCH = new NorriDorType("search", "fulltext", "");

    /**
     * Search by keyword.
     */
    public static final org.osid.shared.Type HR_KEYWORD_SEARCH = new NorriDorType("search", "keyword", "");

    /**
     * Search by title of an item.
     */
    public static final org.osid.shared.Type HR_TITLE_SEARCH = new NorriDorType("search", "title", "");

    //////////////////////////
    // RepositoryTypes
    //////////////////////////

    /**
     * Hive repository type
     */
    public final static org.osid.shared.Type HR_HIVE_REPOSITORY = new NorriDorType("repository", "NorriDor Hive");

    ////////////////////////
    // AssetTypes
    ////////////////////////

    /**
     * Asset type for an item.
     */
    public static final org.osid.shared.Type HR_HIVE_ASSET = new NorriDorType("asset", "hive_item", "");

    ////////////////////////
    // RecordStuctures
    ////////////////////////

    /**
	 * Hive item record structure.
	 */
    public static final org.osid.shared.Type HIVE_ITEM_RECORD_STRUCTURE = new NorriDorType("recordstructure", "hive_item");

    ////////////////////////
    // PartStuctures
    ////////////////////////

    /**
	 * Asset author part structure.
	 */
    public static final org.osid.shared.Type AUTHOR_PART_STRUCTURE = new NorriDorType("partstructure", "author");

    /**
	 * Asset title part structure.
	 */
    public static final org.osid.shared.Type TITLE_PART_STRUCTURE = new NorriDorType("partstructure", "title");

    /**
	 * Asset description part structure.
	 */
    public static final org.osid.shared.Type DESCRIPTION_PART_STRUCTURE = new NorriDorType("partstructure", "description");

    /**
	 * Asset metadata schema part structure.
	 */
    public static final org.osid.shared.Type MDSCHEMA_PART_STRUCTURE = new NorriDorType("partstructure", "metadata_schema");

    /**
	 * Asset metadata part structure.
	 */
    public static final org.osid.shared.Type METADATA_PART_STRUCTURE = new NorriDorType("partstructure", "metadata");

    /**
     * The type of part structure for thumbnails.
     */
    public final static org.osid.shared.Type THUMBNAIL_PART_STRUCTURE = new NorriDorType("mit.edu", "partStructure", "thumbnail", "Thumbnail image.");

     /**
      * The type of part structure for the URL that can be used to access the asset.
      */
    public final static org.osid.shared.Type URL_PART_STRUCTURE = new NorriDorType("mit.edu", "partStructure", "url", "URL that can be used to access the asset.");

    /////////////////////
    //Asset Status
    ////////////////////

    /**
	 * Status type for an valid asset.
	 */
    public static final org.osid.shared.Type VALID_STATUS = new NorriDorType("asset", "valid");

   /////////////////////////////////////////////////
   // SHARED
   ////////////////////////////////////////////////
   public static final org.osid.shared.Type HR_PROPERTIES = new NorriDorType("shared", "properties");

    /**
     * Create a new NorriDorType.
     *
     * @param domain a valid domain
     * @param keyword the keyword of the NorriDorType
     * @param description the description of the type
     */
    private NorriDorType(String domain, String keyword, String description) {
        // Every constant built through this constructor gets the authority "norridor.com". Only
        // the domain, keyword and description vary.
        super("norridor.com", domain, keyword, description);
    }

	/**
	* Create a new NorriDorType without a description.
	*
	* @param domain a valid domain
	* @param keyword the keyword of the NorriDorType
	*/
    private NorriDorType(String domain, String keyword) {
        // Same fixed authority as the three-argument form, but calls the Type constructor that
        // takes no description.
        super("norridor.com", domain, keyword);
    }

    /**
     * Create a new NorriDorType.
     *
     * @param authority a valid authority
     * @param domain a valid domain
     * @param keyword the keyword of the NorriDorType
     * @param description the description of the type
     */
    private NorriDorType(String authority, String domain, String keyword, String description) {
        // This is the only constructor that lets the authority be chosen. THUMBNAIL_PART_STRUCTURE
        // and URL_PART_STRUCTURE use it to carry "mit.edu" instead of "norridor.com". Changing
        // that string changes the identity of those two types.
        super(authority, domain, keyword, description);
    }
}
