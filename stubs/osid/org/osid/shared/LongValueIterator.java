/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.shared;

/** Dates of an asset; this implementation serves none. */
public interface LongValueIterator {
}
