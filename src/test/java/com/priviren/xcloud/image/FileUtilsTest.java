/*
 * Tests FileUtils' string helpers for paths, names and sizes, and its file copy. Each assertion
 * pins one input to its exact output, so the cases serve as a reference for separator handling,
 * edge inputs and rounding.
 */
package com.priviren.xcloud.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pathsTakeOneSeparatorKindAndLoseTheTrailingOne() {
		// formatPath turns runs of either separator into one of the given kind and keeps a
		// trailing one. normalizePath also drops the trailing separator, unless the result is just
		// the root "/".
		assertEquals("/a/b/c/", FileUtils.formatPath("\\a//b\\\\c/", "/"));
		assertEquals("\\a\\b", FileUtils.formatPath("/a//b", "\\"));
		assertEquals("/a/b/c", FileUtils.normalizePath("/a//b/c/", "/"));
		assertEquals("/", FileUtils.normalizePath("//", "/"));
		// joinPath adds the separator only when the path doesn't already end with it.
		assertEquals("/sdcard/", FileUtils.joinPath("/sdcard", "/"));
		assertEquals("/sdcard/", FileUtils.joinPath("/sdcard/", "/"));
	}

	@Test
	public void nameAndParentComeFromTheLastSeparator() {
		assertEquals("b.txt", FileUtils.getFileName("/a/b.txt"));
		// A trailing separator is ignored when taking the name.
		assertEquals("b", FileUtils.getFileName("\\a\\b\\"));
		assertEquals("/a", FileUtils.getParentPath("/a/b.txt"));
		// A top-level file's parent is "/", and a path with no separator has the parent "".
		assertEquals("/", FileUtils.getParentPath("/b.txt"));
		assertEquals("", FileUtils.getParentPath("b.txt"));
	}

	@Test
	public void fileNamesHoldNoReservedCharacters() {
		assertTrue(FileUtils.isValidFileName("holiday 2014.jpg"));
		assertFalse(FileUtils.isValidFileName("a:b"));
		assertFalse(FileUtils.isValidFileName("a/b"));
		assertFalse(FileUtils.isValidFileName("what?"));
		// ".." and an all-blank name are rejected along with the reserved characters.
		assertFalse(FileUtils.isValidFileName(".."));
		assertFalse(FileUtils.isValidFileName("  "));
	}

	@Test
	public void sizesUseTheLargestUnitAndTheGivenDecimals() {
		// 512 is below 1024, so it stays in bytes with no decimals, even though 2 were asked for.
		assertEquals("512B", FileUtils.formatSize(512, 2));
		assertEquals("1.5KB", FileUtils.formatSize(1536, 1));
		// 1536 / 1024 = 1.5 KB. With one decimal that prints "1.5KB"; with none it rounds up to
		// "2KB".
		assertEquals("2KB", FileUtils.formatSize(1536, 0));
		assertEquals("1.50MB", FileUtils.formatSize(1572864, 2));
		// 3L << 30 is 3 GiB as a long; the same shift on an int would overflow.
		assertEquals("3.0GB", FileUtils.formatSize(3L << 30, 1));
	}

	@Test
	public void copyFileReplacesAnExistingFileOnlyWhenAsked() throws Exception {
		File source = tmp.newFile("src.jpg");
		Files.write(source.toPath(), "new".getBytes("UTF-8"));
		File dest = new File(tmp.getRoot(), "out/dest.jpg");
		// The out folder doesn't exist yet, so the copy has to create the missing parent.
		assertTrue(FileUtils.copyFile(source.getPath(), dest.getPath(), false));
		assertEquals("new", new String(Files.readAllBytes(dest.toPath()), "UTF-8"));

		Files.write(dest.toPath(), "old".getBytes("UTF-8"));
		// With replace off, an existing target is left as it is, yet the call still returns true.
		assertTrue(FileUtils.copyFile(source.getPath(), dest.getPath(), false));
		assertEquals("old", new String(Files.readAllBytes(dest.toPath()), "UTF-8"));
		assertTrue(FileUtils.copyFile(source.getPath(), dest.getPath(), true));
		assertEquals("new", new String(Files.readAllBytes(dest.toPath()), "UTF-8"));
		// A missing source gives false even with replace on.
		assertFalse(FileUtils.copyFile(new File(tmp.getRoot(), "missing").getPath(), dest.getPath(), true));
	}
}
