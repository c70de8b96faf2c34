package com.aldalia.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.badlogic.gdx.utils.JsonReader;

import org.junit.Test;

/** StringUtils splits on literal delimiters and answers null for missing input. */
public class StringUtilsTest {

	@Test
	public void splitIsLiteralNotRegex() {
		assertArrayEquals(new String[] { "a", "b" }, StringUtils.split("a.b", "."));
		assertArrayEquals(new String[] { "1", "2", "3" }, StringUtils.split("1|2|3", "|"));
		assertArrayEquals(new String[] { "moveTo", "240,400,2,1" }, StringUtils.split("moveTo 240,400,2,1", " "));
	}

	@Test
	public void splitAnswersNullForNullOrEmpty() {
		assertNull(StringUtils.split(null, ","));
		assertNull(StringUtils.split("", ","));
	}

	@Test
	public void toStringArrayReadsEveryChild() {
		assertArrayEquals(new String[] { ". moveTo 1,2", ". finish 0" },
				StringUtils.toStringArray(new JsonReader().parse("[\". moveTo 1,2\", \". finish 0\"]")));
		assertArrayEquals(new String[0], StringUtils.toStringArray(new JsonReader().parse("[]")));
		assertNull(StringUtils.toStringArray(null));
	}
}
