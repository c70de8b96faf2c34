package com.aldalia.core;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The data paths FileUtils builds name files that the assets folder ships. */
public class FileUtilsTest {

	private static void assertShipped(String path) {
		assertTrue("missing asset " + path, new File("src/main/assets", path).isFile());
	}

	@Test
	public void dataPathsPointAtShippedFiles() {
		assertShipped(FileUtils.resolve("eScript.json"));
		assertShipped(FileUtils.resolve("list.txt"));
		assertShipped(FileUtils.resolve("user/list.txt"));
		assertShipped(FileUtils.mapPath("01.map"));
		assertShipped(FileUtils.mapPath("bonus0.map"));
		assertShipped(FileUtils.decorPath("0"));
		assertShipped(FileUtils.resolvePath("airplane") + ".json");
	}
}
