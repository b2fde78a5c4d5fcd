package com.norridor.osid.repository;

import com.norridor.osid.GenericIterator;

import java.util.Vector;

import org.osid.repository.RecordStructure;
import org.osid.repository.RecordStructureIterator;
import org.osid.repository.RepositoryException;

/**
 *
 * The osid {@link org.osid.repository.RecordStructureIterator Record Structure Iterator} class for the
 * Hive OSID. Contains a list of Hive RecordStructures
 *
 */
public class HiveRecordStructureIterator extends GenericIterator implements
        RecordStructureIterator {

  
    /**
     * Sole Constructor
     * @param v Vector of osid.repository.RecordStructure
     */
    public HiveRecordStructureIterator( Vector v ) {
        // Elements must be RecordStructure objects. Any other element fails the cast in
        // nextRecordStructure.
        super( v );
    }

    public boolean hasNextRecordStructure() {
        return super.hasNext(); 
    }

    public RecordStructure nextRecordStructure() throws RepositoryException {
        // Reading past the end raises ArrayIndexOutOfBoundsException, which is rethrown as a
        // RepositoryException so callers only see the OSID exception type.
        try {
            return( (RecordStructure)super.next() );
        } catch( ArrayIndexOutOfBoundsException e ) {
            throw new RepositoryException( "Iterator has no more elements " );
        }
    }
}
