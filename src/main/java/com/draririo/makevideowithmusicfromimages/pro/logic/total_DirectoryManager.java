package com.draririo.makevideowithmusicfromimages.pro.logic;

import java.io.File;
import java.util.ArrayList;

public class total_DirectoryManager
{
	/**
	 * Keeps the entries to list: files only when onlyDirectory is false, and hidden entries (a name
	 * starting with a dot) only when showHidden is true. A null array gives an empty list.
	 */
	public ArrayList<File> filterFileAndHiddenFile(File[] files, boolean onlyDirectory, boolean showHidden)
	{
		ArrayList<File> filterFileList = new ArrayList<>();

		if (files != null)
		{
			for (File file : files)
			{
				if ((!onlyDirectory || file.isDirectory()) && (showHidden || !file.getName().startsWith(".")))
				{
					filterFileList.add(file);
				}
			}
		}

		return filterFileList;
	}
}
