/*
 * Feeds BulletPattern.parsePatterns with text written to temporary files and checks the patterns
 * it returns. The cases show four rules. Lines before the first [name] header are ignored. A
 * comment line inside a block is skipped. Keys a block leaves out keep their defaults. A line
 * without '=' fails with the pattern's name in the message.
 */
package com.aldalia.data;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.badlogic.gdx.files.FileHandle;

/** Bullet pattern files: [name] blocks of key=value lines ending at "- end -" or end of file. */
public class BulletPatternTest {

	/**
	 * parsePatterns reads from a FileHandle, so the text is written as UTF-8 to a temp file that
	 * is deleted when the JVM exits.
	 */
	private static FileHandle file(String text) throws Exception {
		File f = File.createTempFile("pattern", ".bp");
		f.deleteOnExit();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return new FileHandle(f);
	}

	@Test
	public void parsesBlocksInFileOrder() throws Exception {
		// The leading offX=3 comes before any header and has no effect: left reads offX -12 and
		// right keeps offX 0. The value "null" for shooterPath yields a null path, not the string.
		BulletPattern[] p = BulletPattern.parsePatterns(file(
				"offX=3\n[left]\n- a comment\noffX=-12\noffY=4.5\ngroup=-1\nnum=3\nspeed=600\nspeedDelta=10\n"
				+ "degree=650\ndegreeDelta=15\nwaitTime=0.1\nduration=7\nshooterPath=null\n- end -\n\n"
				+ "[right]\ndeltaSpeedChange=false\ncanThrough=true\nshooterPath=child.bp\n"));
		assertEquals(2, p.length);
		assertEquals("left", p[0].getName());
		assertEquals(-12f, p[0].getOffX(), 0);
		assertEquals(4.5f, p[0].getOffY(), 0);
		assertEquals(600f, p[0].getSpeed(), 0);
		assertEquals(650f, p[0].getDegree(), 0);
		assertEquals(7f, p[0].getDuration(), 0);
		assertNull(p[0].getShooterPath());
		assertTrue("deltaSpeedChange defaults to true", p[0].isDeltaSpeedChange());
		assertNull("no bulletType key leaves it null", p[0].getBulletType());

		assertEquals("right", p[1].getName());
		assertEquals(0f, p[1].getOffX(), 0);
		assertFalse(p[1].isDeltaSpeedChange());
		assertTrue(p[1].isCanThrough());
		assertEquals("child.bp", p[1].getShooterPath());
	}

	@Test
	public void aLineWithoutEqualsFailsWithThePatternName() throws Exception {
		try {
			BulletPattern.parsePatterns(file("[bad]\nspeed 600\n"));
			fail();
		} catch (RuntimeException e) {
			assertEquals("Error parsing data: bad", e.getMessage());
		}
	}

	@Test
	public void fileWithoutHeadersGivesAnEmptyArray() throws Exception {
		// With no [name] header no block ever starts, so the speed line is dropped and the result
		// is empty.
		assertEquals(0, BulletPattern.parsePatterns(file("speed=1\n")).length);
	}
}
