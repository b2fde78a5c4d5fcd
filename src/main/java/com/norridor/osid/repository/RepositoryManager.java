package com.norridor.osid.repository;

import com.norridor.hive.HiveConnectionProperties;
import com.norridor.hive.HiveCredentials;
import com.norridor.osid.HiveId;
import com.norridor.osid.HiveTypeIterator;

import java.io.Serializable;
import java.util.Properties;
import java.util.Vector;

import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.repository.Asset;
import org.osid.repository.AssetIterator;
import org.osid.repository.Repository;
import org.osid.repository.RepositoryException;
import org.osid.repository.RepositoryIterator;
import org.osid.shared.Id;
import org.osid.shared.LongValueIterator;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;

/**
 * Serves the repositories described in the configuration. The repository list stays null until
 * assignConfiguration is called, and each later call replaces it.
 */
public class RepositoryManager implements org.osid.repository.RepositoryManager
{
    private Vector _repositories = null;
    private OsidContext _context = null;
    private Properties _configuration = null;
    
    /** creates a new instance of <code>RepositoryManager</code> 
     * @throws RepositoryException if an error occurs
     */
    public RepositoryManager()
        throws RepositoryException
        {
            
        }
        

/* Executes the <code>createRepository</code> method.  
   Not supported; always throws a <code>RepositoryException</code>.
     
@param displayName the display name for the new <code>Repository</code>
@param description a description of the new <code>Repository</code>
@param typeOfRepository the <code>Type</code> of the new <code>Repository</code>
@throws RepositoryException an exception occurred
*/

    public Repository createRepository(String displayName, String description, Type typeOfRepository) throws RepositoryException
    {
        throw new RepositoryException("Unimplemented method ");
    }

      /* Executes the <code>deleteRepository</code> method.  
         Not supported; always throws a <code>RepositoryException</code>.
        repositoryId the <code>Id</code> of the repository to be deleted
        throws RepositoryException an exception occurred
      
*/
    public void deleteRepository(Id repositoryId) throws RepositoryException
    {
        throw new RepositoryException("Unimplemented method ");
    }

    /* Executes the <code>getRepositories</code> method.
       Gets a list of the <code>Repository</code> elements.
       return a list of <code>Repository</code> elements
       throws RepositoryException an exception occurred
    */
      
      public RepositoryIterator getRepositories() throws RepositoryException
      {
	// Wraps the current list directly; before assignConfiguration this passes null.
	return new HiveRepositoryOsidIterator( _repositories );
      }
      /*
	Executes the <code>getRepositoriesByType</code> method.
	Gets a list of <code>Repository</code> elements by 
	<code>Type</code>.
	param type the <code>Type</code> of 
	<code>Repository</code> to retrieve  
	return a list of <code>Repository</code> elements
	throws RepositoryException if the type is null or an exception occurred
      */
      
      public RepositoryIterator getRepositoriesByType(Type type) throws RepositoryException
      {
	if( type == null )
	  {
	    throw new RepositoryException("Null argument");
	  }
	// An empty iterator comes back when no repository has the given type.
	Vector result = new Vector();
	
	{
	  // No try block here, so an exception from a repository's getType reaches the caller
	  // unchanged.
	  RepositoryIterator repositoryIterator = this.getRepositories();
	  
	  while( repositoryIterator.hasNextRepository() )
	    {      
	      Repository nextRepository = repositoryIterator.nextRepository();
	      if( nextRepository.getType().isEqual(type) ) 
		{
		  result.addElement( nextRepository );
		}
	    }      
	}
	return new HiveRepositoryOsidIterator( result );
      }
      
      
      /**Executes the <code>getRepository</code> method.
	 Gets a specific <code>Repository</code> elements by 
	 <code>Id</code>. 
	 @param id an ID for the <code>Repository</code> to retrieve  
	 @return a <code>Repository</code> for the Id passed
	 @throws RepositoryException if the id is null, unknown, or an exception occurred
      */
      public Repository getRepository(Id id) throws RepositoryException
      {
	if( id == null )
	  {
	    throw new RepositoryException("Null argument" );
	  }
	try
	  {
	    // Repositories are scanned in configuration order, so the first one with a matching Id is
	    // returned.
	    RepositoryIterator repositoryIterator = this.getRepositories();
	    while( repositoryIterator.hasNextRepository() )
	      {      
		Repository nextRepository = repositoryIterator.nextRepository();
		if( nextRepository.getId().isEqual( id ) ) 
		  {
		    return nextRepository;
		  }
	      } // End of while loop
	    throw new RepositoryException("Unknown Id ");
	  }
	catch( Throwable t )
	  {
	    throw new RepositoryException("Operation failed ");
	  }
      }
      
      /* Executes the <code>getAsset</code> method.
	 Gets a specific Asset elements by 
	 <code>Id</code>, asking each repository in turn.  
	 @param id an ID for the <code>Asset</code> to retrieve  
	 @return the <code>Asset</code>
	 @throws RepositoryException if the id is null, unknown, or an exception occurred
      */
      public Asset getAsset(org.osid.shared.Id id) throws RepositoryException 
      {
	if( id == null )
	  {
	    throw new RepositoryException("Null argument" );
	  }
	try
	  {      
	    // Repositories are tried in configuration order. The first one whose getAsset returns
	    // wins, so when two repositories hold the same Id the lower-numbered one is used.
	    RepositoryIterator repositoryIterator = this.getRepositories();
	    
	    while( repositoryIterator.hasNextRepository() )
	      {      
		Repository nextRepository = repositoryIterator.nextRepository();
		try
		  {
		    // A failure in one repository is swallowed so that the next repository is still asked.
		    return nextRepository.getAsset( id );
		  }
		catch( Throwable e )
		  {
		}
	      }
	  }
	catch( Throwable t )
	  {
	    throw new RepositoryException("Operation failed ");
	  }
	// This is reached only when every repository failed or none held the Id.
	throw new RepositoryException("Unknown Id ");
      }
      
      /**Executes the <code>getAssetByDate</code> method.
	 Not supported; always throws a <code>RepositoryException</code>.
	 @param id generic identifier of an <code>Asset</code>
	 @param date an <code>Time</code> value 
	 @throws RepositoryException an exception occurred
      */
      
      
      public Asset getAssetByDate(Id id, long date) throws RepositoryException
      {
	throw new RepositoryException("Unimplemented method ");
      }
      
      /**Executes the <code>getAssetDates</code> method.
	 Not supported; always throws a <code>RepositoryException</code>.
	 @param id generic identifier of an <code>Asset</code>
	 @throws RepositoryException an exception occurred
      */
      public LongValueIterator getAssetDates(Id id) throws RepositoryException
      {
	throw new RepositoryException("Unimplemented method ");
      }
      
      
      /** Executes the <code>getAssetsBySearch</code> method.
	  Gets an <code>AssetIterator</code> matching the search criteria 
	  specified by a <code>SearchCriteria</code> object.
	  Repositories whose search fails are skipped.
	  @param <code>repositoryList</code> - the list of <code>Repository</code>
	  elements to search
	  @param <code>searchCriteria</code> - An object specifying the search criteria specific to the <code>Repository</code>
	  @param fieldsType - the type of fields to return
	  @param fieldsValue - the <code>FieldsValue</code> of fields to retrieve
	  @return an <code>AssetIterator</code>
	  @throws RepositoryException <code>repositoryList</code> is null, or an exception occurred
      **/
      public AssetIterator getAssetsBySearch(Repository[] repositoryList, Serializable searchCriteria, Type fieldsType, org.osid.shared.Properties fieldsValue) throws RepositoryException
      {
	if( repositoryList == null )
	  {
	    throw new RepositoryException("Null argument");
	  }
	try
	  {
	    // Assets from all repositories are concatenated in the order of repositoryList. An empty
	    // array gives an empty iterator.
	    Vector range = new Vector();
	    
	    for( int j = 0; j < repositoryList.length; j++ )
	      {      
		Repository nextRepository = repositoryList[j];
		try
		  {
		    // A null element or a failing search is skipped. Assets added before a failure partway
		    // through one repository's iterator stay in the result.
		    AssetIterator assetIterator = nextRepository.getAssetsBySearch( searchCriteria, fieldsType, fieldsValue );
		    while( assetIterator.hasNextAsset() )
		      {
			range.addElement(assetIterator.nextAsset() );
		      }
		  }
		catch( Throwable e )
		  {
		  }
	      }
	    return new HiveAssetIterator( range );
	  }
	catch( Throwable t )
	  {
	    throw new RepositoryException("Operation failed ");
	  }
      }
      
      
      /** Executes the <code>copyAsset</code> method.
	  Not supported; always throws a <code>RepositoryException</code>.
	  @param repository the <code>Repository</code> to copy to
	  @param id the <code>Id</code> of the <code>Asset</code> to copy
	  @throws RepositoryException an exception occurred
      */
      public Id copyAsset(Repository repository, Id id) throws RepositoryException 
      {
	throw new RepositoryException("Unimplemented method ");
      }
      
      /* Executes the <code>getRepositoryTypes</code> method.
	 Gets the <code>Type</code> of each configured <code>Repository</code>.	   
	 @return a <code>TypeIterator</code>
	 @exception RepositoryException an exception occurred
      */
      
      public TypeIterator getRepositoryTypes()
        throws RepositoryException
        {
            // Requires assignConfiguration to have run first, since the list is dereferenced here.
            // The size is used only as the initial capacity.
            Vector types = new Vector(_repositories.size());

            RepositoryIterator repIt = this.getRepositories();
            // One entry per repository, so a type shared by several repositories appears once for
            // each of them.
            while (repIt.hasNextRepository())
            {
                Repository r = repIt.nextRepository();
                types.add(r.getType());
            }

            return new HiveTypeIterator(types);
        }

        /**
         * Gets the <code>OsidContext</code> for this <code>OsidManager</code>.
         *
         * @return an <code>OsidContext</code>
         * @throws OsidException an exception occurred
         */
        public OsidContext getOsidContext()
        throws OsidException
        {
            return(_context);
        }


        /**
         * Assign the <code>OsidContext</code> for this <code>OsidManager</code>.
         *
         * @param context an osid context
         * @throws OsidException an exception occurred
         */
        public void assignOsidContext(OsidContext context)
        throws OsidException
        {
            _context = context;
        }

        /**
         * Assign the configuration <code>Properties</code> for this
         * <code>OsidManager</code>.
         *
         * @param properties a set of properties for this
         * <code>OsidManager</code>
         * @throws OsidException an exception occurred
         */
        public void assignConfiguration(Properties properties)
        throws OsidException
        {
            _configuration = properties;

            // The repository list is rebuilt from scratch on every call, and repositories from an
            // earlier configuration are dropped.
            _repositories = this.getRepositoriesFromConfiguration(_configuration);
        }

        /**
         * Accepts OSID version 2.0; nothing needs to be done.
         *
         * @throws OsidException an exception occurred
         */
        public void osidVersion_2_0()
        throws OsidException
        {
            // we support it
        }

        /**
         * Builds one repository for each numbered set of
         * repository_N_* entries, stopping at the first missing display name.
         */
        private Vector getRepositoriesFromConfiguration(Properties configuration)
        {
            // Keys are read with Hashtable.get, so defaults held by the Properties object are not
            // consulted.
            Vector repositoryVector = new Vector();
            int repositoryNum = 0;

            String displayName = null;

            // Numbering starts at 0 and must be contiguous. With repository_0 and repository_2
            // only, the scan stops at 1, and repository_2 is never loaded. A non-String value
            // under a displayName key throws ClassCastException out of assignConfiguration.
            while ((displayName = (String)
                           configuration.get(new StringBuffer("repository_")
                                                 .append(repositoryNum)
                                                 .append("_displayName")
                                                 .toString()))
                != null)
            {
                try
                {
                    // Every key besides displayName may be missing; its null is passed on
                    // unchanged to the Hive constructors.
                    String description = (String)
                        configuration.get(new StringBuffer("repository_")
                                              .append(repositoryNum)
                                              .append("_description")
                                              .toString());
                    
                    String idString = (String)
                        configuration.get(new StringBuffer("repository_")
                                              .append(repositoryNum)
                                              .append("_id")
                                              .toString());
                    
                    String host = (String)
                        configuration.get(new StringBuffer("repository_")
                                              .append(repositoryNum)
                                              .append("_host")
                                              .toString());
                    
                    String port = (String)
                        configuration.get(new StringBuffer("repository_")
                                              .append(repositoryNum)
                                              .append("_port")
                                              .toString());
                    
                    String user = (String)
                        configuration.get(new StringBuffer("repository_")
                                              .append(repositoryNum)
                                              .append("_username")
                                              .toString());
                    
                    String pass = (String)
                        configuration.get(new StringBuffer("repository_")
                                              .append(repositoryNum)
                                              .append("_password")
                                              .toString());
                    
                    String bureau = (String)
                        configuration.get(new StringBuffer("repository_")
                                              .append(repositoryNum)
                                              .append("_bureau")
                                              .toString());


                    // The script path and protocol version are the same for every configured
                    // repository. Only host and port come from the configuration.
                    HiveConnectionProperties conn = 
                        new HiveConnectionProperties(host, "/cgi-bin/hive/hive.cgi", port, "2.5", false);
                    HiveCredentials creds = 
                        new HiveCredentials(user, pass);
                    HiveId id = new HiveId(idString);

                    repositoryVector.addElement(
                        new HiveRepositoryOsid(displayName, description, id, conn, creds, bureau));
                }
                catch (RepositoryException re)
                {
                }

                // This sits outside the try so that a failed entry still advances to the next
                // number instead of retrying forever.
                repositoryNum ++;
            }    

            return repositoryVector;
        }
}
