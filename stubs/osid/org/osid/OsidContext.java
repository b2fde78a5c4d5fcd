/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid;

/** The context a loading program hands to its managers. */
public class OsidContext {
}
