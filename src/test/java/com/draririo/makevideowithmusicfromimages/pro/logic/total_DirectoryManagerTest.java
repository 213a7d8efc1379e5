/*
 * Creates a visible folder, a hidden folder, a visible file and a hidden file. It then checks
 * every combination of the two flags against filterFileAndHiddenFile, plus a null array.
 */
package com.draririo.makevideowithmusicfromimages.pro.logic;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;

public class total_DirectoryManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The names go into a set, so the checks don't depend on the order listFiles returns.
	 */
	private HashSet<String> names(File[] files, boolean onlyDirectory, boolean showHidden) {
		HashSet<String> names = new HashSet<>();
		for (File file : new total_DirectoryManager().filterFileAndHiddenFile(files, onlyDirectory, showHidden)) {
			names.add(file.getName());
		}
		return names;
	}

	@Test
	public void filtersFilesAndHiddenEntriesAsAsked() throws Exception {
		folder.newFolder("Clips");
		folder.newFolder(".cache");
		folder.newFile("notes.txt");
		folder.newFile(".nomedia");
		File[] files = folder.getRoot().listFiles();
		assertEquals(new HashSet<>(Arrays.asList("Clips")), names(files, true, false));
		assertEquals(new HashSet<>(Arrays.asList("Clips", ".cache")), names(files, true, true));
		assertEquals(new HashSet<>(Arrays.asList("Clips", "notes.txt")), names(files, false, false));
		// With both flags permissive, files and hidden entries are all kept, four in total.
		assertEquals(4, names(files, false, true).size());
		assertEquals(0, names(null, true, false).size());
	}
}
