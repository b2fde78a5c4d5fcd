/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.types.mit;

public class DocumentAssetType extends org.osid.shared.Type {
	public DocumentAssetType() {
		super("mit.edu", "asset", "document");
	}
}
