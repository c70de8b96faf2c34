/*
 * A companion plane built by PlayerPlane.createWings and moved by its recordMovement; init spawns
 * it, then shifts type up by one to pick skin and fire pattern.
 */
package com.aldalia.plane;

import com.aldalia.data.BulletPattern;
import com.aldalia.data.GameProgress;

public class WingPlane extends Plane {
	public WingPlane() {
		statLevels = new int[1][4];
		friendly = true;
	}

	public void init(int type, boolean left) {
		spawn(type);
		spawned = true;
		++type;
		setLevel(GameProgress.getRatio());
		setAnimation("wing" + type, "g_0");
		String patternName = "liao";

		// Types 1 and 5 append zuo or you by side.
		if (type != 1 && type != 5) {
			patternName += type;
		} else {
			patternName += (type + (left ? "zuo" : "you"));
		}
		setPattern(BulletPattern.lookupPatterns(patternName));
		flip(left, false);
		for (int i = 0; i < children.size; i++) {
			children.get(i).setScrollSpeed(-20f);
		}
	}
}
