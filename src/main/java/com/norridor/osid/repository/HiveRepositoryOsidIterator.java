package com.norridor.osid.repository;

import com.norridor.osid.GenericIterator;

import java.util.Vector;

import org.osid.repository.Repository;
import org.osid.repository.RepositoryException;
import org.osid.repository.RepositoryIterator;

/**
 *
 * The osid {@link org.osid.repository.RepositoryIterator Repository Iterator} class for the
 * Hive OSID. Contains a list of Hive Repositories
 *
 */
public class HiveRepositoryOsidIterator extends GenericIterator implements RepositoryIterator {

    /**
     * Sole Constructor
     * @param v Vector of osid.repository.Repository
     */
    public HiveRepositoryOsidIterator( Vector v ) {
       // Elements must be Repository objects. Any other element fails the cast in nextRepository.
       super( v );
    }

    public boolean hasNextRepository() {
        return super.hasNext(); 
    }

    public Repository nextRepository() throws RepositoryException {
        // Reading past the end raises ArrayIndexOutOfBoundsException, which is rethrown as a
        // RepositoryException so callers only see the OSID exception type.
        try {
            return( (Repository)super.next() );
        } catch( ArrayIndexOutOfBoundsException e ) {
            throw new RepositoryException( "Iterator has no more elements " );
        }
    }

}
