/*
 * Loads event scripts from a JSON file and turns one event's script lines into a tree of scene2d
 * actions. The constructor parses every entry of the event array into a map keyed by eventID.
 * While doing so it substitutes key=value parameters from info into the script text, once, at load
 * time. createAction then builds a fresh action tree from the stored lines on each call, using a
 * recursive builder that walks them with a static cursor.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.aldalia.core.FileUtils;
import com.aldalia.core.StringUtils;

public class ActionScriptLoader {
	private static int cursor = 0;
	private ObjectMap events = new ObjectMap();

	class ScriptEntry {
		String[] args;
		String[] script;

		public ScriptEntry(String[] args, String[] script) {
			this.args = args;
			this.script = script;
		}
	}

	private void parseEvents(String content) {
		JsonReader reader = new JsonReader();
		JsonValue eventArray = reader.parse(content).get("event");

		for (int i = 0; i < eventArray.size; i++) {
			JsonValue jsonEvent = eventArray.get(i);
			Array argsArray = new Array();
			String eventId = jsonEvent.getString("eventID");
			String name = jsonEvent.getString("name");
			String info = jsonEvent.getString("info");
			argsArray.add(eventId);
			argsArray.add(name);
			argsArray.add(info);
			String[] args = (String[]) argsArray.toArray(String.class);
			String[] script = StringUtils.toStringArray(jsonEvent.get("script"));
			String[] params = StringUtils.split(info, ",");
			if (params == null) {
				ScriptEntry entry = new ScriptEntry(args, script);
				events.put(eventId, entry);
			} else {
				// Substitute "key=value" pairs from info into each command's argument
				for (int j = 0; j < script.length; j++) {
					String[] cmd = splitArgs(script[j]);
					if (cmd.length < 2) {
						continue;
					}
					for (int k = 0; k < params.length; k++) {
						String[] pair = StringUtils.split(params[k], "=");
						// A parameter without "key=value" has nothing to substitute.
						if (pair == null || pair.length < 2) {
							continue;
						}
						// replaceAll treats the key as a regular expression and the value as a
						// replacement pattern. It edits the script array in place.
						cmd[1] = cmd[1].replaceAll(pair[0], pair[1]);
					}
					// The rebuilt line holds only the command and its first argument, behind a
					// two-character prefix that splitArgs strips again.
					script[j] = ". " + cmd[0] + " " + cmd[1];
				}
				events.put(eventId, new ScriptEntry(args, script));
			}
		}
	}

	public ActionScriptLoader(FileHandle f) {
		load(f);
	}

	private void load(FileHandle file) {
		String content = FileUtils.readString(file);
		parseEvents(content);
	}

	// Integer.MIN_VALUE marks the top-level call and resets the shared cursor.
	private static Action buildAction(String[] script, int loopCount) {
		if (loopCount == Integer.MIN_VALUE)
			cursor = 0;
		Array actions = new Array();
		// For example, the lines loop 2, a, endLoop, b give sequence(repeat(2, sequence(a)), b).
		// The closing keyword, not the opener, picks which composite is built.
		while (cursor < script.length) {
			String[] command = splitArgs(script[cursor]);
			if (command[0].equals("loop")) {
				cursor += 1;
				int loop = 1;
				try {
					loop = Integer.parseInt(command[1]);
				} catch (NumberFormatException e) {
					// A non-numeric count of true maps to -1, which repeat treats as forever; any
					// other value runs the block once.
					loop = !(Boolean.parseBoolean(command[1])) ? 1 : -1;
				}
				actions.add(buildAction(script, loop));
				continue;
			}

			if (command[0].equals("{") || command[0].equals("sync")) {
				cursor += 1;
				actions.add(buildAction(script, 0));
				continue;
			}

			if (command[0].equals("endLoop")) {
				cursor += 1;
				return Actions.repeat(
						loopCount,
						Actions.sequence((Action[]) actions
								.toArray(Action.class)));
			}

			if (command[0].equals("}")) {
				cursor += 1;
				return Actions.sequence((Action[]) actions
						.toArray(Action.class));
			}

			if (command[0].equals("endSync")) {
				cursor += 1;
				return Actions.parallel((Action[]) actions
						.toArray(Action.class));
			}

			Action action = null;
			cursor += 1;

			action = ActionBuilder.parseAction(command);
			if (action != null) {
				actions.add(action);
			}
		}
		return Actions.sequence((Action[]) actions
				.toArray(Action.class));
	}

	public static String[] splitArgs(String action) {
		// Drops the line's first character, trims the rest and splits it on spaces.
		String trimmed = action.substring(1, action.length()).trim();
		return StringUtils.split(trimmed, " ");
	}

	public Action createAction(String eventId) {
		ScriptEntry entry = (ScriptEntry) events.get(eventId);
		if (entry == null)
			return null;
		return buildAction(entry.script, Integer.MIN_VALUE);
	}
}
