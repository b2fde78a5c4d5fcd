package com.norridor.hive.beans.factory;

import com.norridor.hive.HiveRepository;
import com.norridor.hive.beans.HiveItem;

import java.util.Date;

/**
	Builds HiveItems from the fields of a search result. The item keeps the fields that its
	users read; the others are accepted as the server sends them.
*/
public class HiveItemFactory
{
	public static HiveItem getHiveItem(HiveRepository hive, String categoryId, String bureauId,
		String title, String aliasId, String aliasName, String itemId, String itemName,
		String jv, String nv, String logicalExtension, Date lastModified, String physicalFilename,
		String fileSize, String logicalFilename, String linkBureauId, boolean isShortcut,
		String userId, boolean isCheckedOut, boolean isCheckedOutByMe, boolean canCheckOut,
		boolean isWorkingFile, String itemType)
	{
		return new HiveItem(itemId, title, aliasId, userId, logicalFilename);
	}
}
