/*
 * Parses a text file of action steps into an array of ActionStep objects, each filled from
 * key=value lines. loadAll scans for "[name]" headers, creates one step per header and passes the
 * shared reader to readFields. readFields consumes lines up to "- end -", so loadAll resumes right
 * after that step's block. Fields absent from a block keep their defaults of 0, false or null, and
 * the getters expose them without setters except for the name. The static loader field lets the
 * asset manager reach loadAll through ActionStepLoader.
 */
package com.aldalia.data;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.aldalia.core.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public class ActionStep {
	/**
	 * Shared callback instance that routes asset loads of this type to loadAll.
	 */
	public static AssetManager.AssetLoadCallback loader = new ActionStepLoader();

	// Each step starts with a "[name]" line followed by its key=value fields.
	public static ActionStep[] loadAll(FileHandle handle) {
		InputStream is = handle.read();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is), 512);

		Vector<ActionStep> actions = new Vector<ActionStep>();
		
		// Stays null if reading throws before the array is built, so callers can receive null
		// rather than an empty array.
		ActionStep[] ret = null;
		
		try {
			for (String line;(line = reader.readLine()) !=  null;){
				line = line.trim();
				if (line.equals("")) continue;
				if (line.charAt(0) == '['){
					// A header without a closing ']' is skipped (e.g. a lone "["), and non-header
					// lines outside a block are ignored by this loop.
					if (line.charAt(line.length() - 1) != ']')
						continue;
					
					ActionStep as = new ActionStep();
					as.setName(line.substring(1, line.length() - 1));
					// readFields catches its own parse errors, so a bad value ends that step's
					// fields early; the rest of its block then falls to this loop, which ignores
					// it until the next header.
					as.readFields(reader);
					actions.add(as);
				} 
			}
	    	ret = new ActionStep[actions.size()];
	    	actions.toArray(ret);
		} catch (Exception t){
			t.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(is);
		}
		
		return ret;
	}
	
	private int model;
	private int pos;
	private int x;
	private int y;
	private int num;
	private String action;
	private String name;
	private float delay;
	private boolean waitPrev;
	private float waitTime;
	private int offX;
	private int offY;
	
	public String getAction() {
		return action;
	}

	public float getDelay() {
		return delay;
	}
	
	public int getModel() {
		return model;
	}

	public int getNum() {
		return num;
	}

	public int getOffX() {
		return offX;
	}

	public int getOffY() {
		return offY;
	}

	public int getPos() {
		return pos;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public float getWaitTime() {
		return waitTime;
	}

	public boolean isWaitPrev() {
		return waitPrev;
	}

	// Reads key=value lines until "- end -"; lines starting with '-' are skipped.
	public void readFields(BufferedReader  reader) throws IOException {
		try {
			for (String line;(line = reader.readLine()) !=  null;){
				line = line.trim();
				if (line.equals("")) continue;
				if (line.equals("- end -")) return;
				
				if (line.charAt(0) == '-')
					continue;
				
				int ci = line.indexOf("=");
				if (ci >= 0){
					String key = line.substring(0, ci).trim();
					String value = line.substring(ci + 1).trim();
					
					if (key.equals("name")){
						// The literal "null" keeps the name taken from the header; any other value
						// replaces it.
						if (!value.equals("null"))
							name = value;
					} else if (key.equals("pos")){
						pos = Integer.parseInt(value);
					} else if (key.equals("x")){
						x = Integer.parseInt(value);
					} else if (key.equals("y")){
						y = Integer.parseInt(value);
					} else if (key.equals("model")){
						model = Integer.parseInt(value);
					} else if (key.equals("num")){
						num = Integer.parseInt(value);
					} else if (key.equals("action")){
						action = value;
					} else if (key.equals("waitPrev")){
						// Any value other than "true", ignoring case, yields false.
						waitPrev = Boolean.parseBoolean(value);
					} else if (key.equals("delay")){
						delay = Float.parseFloat(value);
					} else if (key.equals("waitTime")){
						waitTime = Float.parseFloat(value);
					} else if (key.equals("offX")){
						offX = Integer.parseInt(value);
					} else if (key.equals("offY")){
						offY = Integer.parseInt(value);
					}
					
				} else {
					// Lines without '=' are echoed to standard output and otherwise ignored;
					// unknown keys are dropped silently.
					System.out.println(line);
					continue;
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public void setName(String string) {
		name = string;
	}
}
