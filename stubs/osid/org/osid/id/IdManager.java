/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.id;

import org.osid.shared.Id;

public interface IdManager {
	Id createId() throws IdException;

	Id getId(String idString) throws IdException;
}
