package com.aldalia.plane;

import com.aldalia.data.LevelMapNames;

/** A pooled boss plane, set up by Plane.setTypeId; its scripts switch its AI with "bossAI". */
public class BossPlane extends Plane {

	/** Runs the event script named name (eScript.json eventID) on this boss. */
	public void setAI(String name) {
		addAction(LevelMapNames.actionFor(name));
	}
}
