package com.draririo.makevideowithmusicfromimages.pro.logic;

import com.draririo.makevideowithmusicfromimages.pro.utils.total_GlobalConstants;

import java.io.File;
import java.util.HashMap;

public class total_FontManager
{
	/**
	 * Maps the path of each font file in the system font folders to its display name, the file
	 * name without its extension, e.g. "/system/fonts/Roboto-Bold.ttf" gives "Roboto-Bold".
	 */
	public static HashMap<String, String> enumerateFonts()
	{
		HashMap<String, String> fonts = new HashMap<>();
		String[] fontDirs = {total_GlobalConstants.SYSTEM_FONTS, total_GlobalConstants.SYSTEM_FONT,
				total_GlobalConstants.DATA_FONTS};

		for (String fontDir : fontDirs)
		{
			File[] files = new File(fontDir).listFiles();

			if (files == null)
			{
				continue;
			}

			for (File file : files)
			{
				String name = file.getName();
				int dotIndex = name.lastIndexOf(total_GlobalConstants.DOT);

				if (file.isFile() && dotIndex > 0)
				{
					fonts.put(file.getAbsolutePath(), name.substring(0, dotIndex));
				}
			}
		}

		return fonts;
	}
}
