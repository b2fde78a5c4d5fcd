/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.shared;

import java.io.Serializable;

public interface Properties extends Serializable {
	Serializable getProperty(Serializable key) throws SharedException;

	ObjectIterator getKeys() throws SharedException;

	Type getType() throws SharedException;
}
