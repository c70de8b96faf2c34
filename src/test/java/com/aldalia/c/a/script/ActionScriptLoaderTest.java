/*
 * Writes small eScript JSON files and checks how ActionScriptLoader turns each event's ". command
 * args" lines into scene2d actions. An event becomes a SequenceAction. loop and endLoop wrap their
 * lines in a RepeatAction holding a sequence, and sync and endSync wrap theirs in a
 * ParallelAction. Info pairs replace names in the arguments, and "loop true" repeats forever.
 */
package com.aldalia.c.a.script;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.utils.Array;

/** eScript.json parsing: line format, blocks, info substitution and value encodings. */
public class ActionScriptLoaderTest {

	private static ActionScriptLoader load(String json) throws Exception {
		// Each test gets its own temporary file, deleted when the JVM exits.
		File f = File.createTempFile("eScript", ".json");
		f.deleteOnExit();
		Files.write(f.toPath(), json.getBytes("UTF-8"));
		return new ActionScriptLoader(new FileHandle(f));
	}

	@Test
	public void buildsNestedActionsFromScriptLines() throws Exception {
		ActionScriptLoader loader = load("{\"event\":[{\"eventID\":\"1\",\"name\":\"n\",\"info\":\"\",\"script\":["
				+ "\". moveTo 240,400,2,1\", \". loop 3\", \". delay 0.5\", \". endLoop 0\","
				+ "\". sync 0\", \". visible 0\", \". visible 1\", \". endSync 0\"]}]}");
		Array<Action> top = ((SequenceAction) loader.createAction("1")).getActions();
		// Three entries, not eight: the lines inside the loop and sync blocks go into their
		// block's action.
		assertEquals(3, top.size);

		MoveToAction move = (MoveToAction) top.get(0);
		assertEquals(240, move.getX(), 0);
		assertEquals(400, move.getY(), 0);
		assertEquals(2, move.getDuration(), 0);
		// A last moveTo argument of 1 selects Interpolation.linear; with 0, as in the next test,
		// the interpolation stays null.
		assertSame(Interpolation.linear, move.getInterpolation());

		RepeatAction loop = (RepeatAction) top.get(1);
		assertEquals(3, loop.getCount());
		DelayAction delay = (DelayAction) ((SequenceAction) loop.getAction()).getActions().first();
		assertEquals(0.5f, delay.getDuration(), 0);

		Array<Action> sync = ((ParallelAction) top.get(2)).getActions();
		// The flag is inverted from the usual reading: "0" shows the actor and "1" hides it.
		assertTrue("\"0\" means true", ((VisibleAction) sync.get(0)).isVisible());
		assertFalse("\"1\" means false", ((VisibleAction) sync.get(1)).isVisible());
	}

	@Test
	public void infoPairsAreSubstitutedIntoParameters() throws Exception {
		ActionScriptLoader loader = load("{\"event\":[{\"eventID\":\"7\",\"name\":\"n\",\"info\":\"X=120,Y=30\",\"script\":["
				+ "\". moveTo X,Y,1,0\"]}]}");
		MoveToAction move = (MoveToAction) ((SequenceAction) loader.createAction("7")).getActions().first();
		assertEquals(120, move.getX(), 0);
		assertEquals(30, move.getY(), 0);
		assertNull(move.getInterpolation());
	}

	@Test
	public void infoPartWithoutEqualsIsSkipped() throws Exception {
		// "boss" has no '=', so it is dropped, and Y still gets 30 from the pair after it.
		ActionScriptLoader loader = load("{\"event\":[{\"eventID\":\"8\",\"name\":\"n\",\"info\":\"X=120,boss,Y=30\",\"script\":["
				+ "\". moveTo X,Y,1,0\"]}]}");
		MoveToAction move = (MoveToAction) ((SequenceAction) loader.createAction("8")).getActions().first();
		assertEquals(120, move.getX(), 0);
		assertEquals(30, move.getY(), 0);
	}

	@Test
	public void loopTrueRepeatsForeverAndUnknownIdGivesNull() throws Exception {
		ActionScriptLoader loader = load("{\"event\":[{\"eventID\":\"2\",\"name\":\"n\",\"info\":\"\",\"script\":["
				+ "\". loop true\", \". delay 1\", \". endLoop 0\"]}]}");
		RepeatAction loop = (RepeatAction) ((SequenceAction) loader.createAction("2")).getActions().first();
		assertEquals(RepeatAction.FOREVER, loop.getCount());
		// An unknown event id gives null rather than an exception.
		assertNull(loader.createAction("3"));
	}
}
