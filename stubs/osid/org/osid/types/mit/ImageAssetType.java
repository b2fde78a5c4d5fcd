/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.types.mit;

public class ImageAssetType extends org.osid.shared.Type {
	public ImageAssetType() {
		super("mit.edu", "asset", "image");
	}
}
