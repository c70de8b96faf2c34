/*
 * Shakes the groups of the given layers by a random offset of up to 3 units on each axis every
 * step for duration seconds, then puts them back.
 */
package com.aldalia.action.move;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.aldalia.core.Layer;

public class ShakeAction extends Action {
	float duration;
	Group[] groups;
	float elapsed;
	int lastX;
	int lastY;

	public static ShakeAction create(float duration, Layer[] layers) {
		ShakeAction action = Actions.action(ShakeAction.class);
		action.duration = duration;
		action.groups = new Group[layers.length];
		for (int i = 0; i < layers.length; i++) {
			action.groups[i] = layers[i].getGroup();
		}
		action.elapsed = 0.0F;
		return action;
	}

	public boolean act(float delta) {
		// elapsed is 0 only on the first step, before any offset has been applied.
		if (this.elapsed == 0.0F) {
			resetOffsets();
		}
		boolean done;
		if (this.elapsed >= this.duration) {
			// Undo the last random offset
			shiftGroups(-this.lastX, -this.lastY);
			done = true;
		} else {
			int newX = MathUtils.random(-3, 3);
			int newY = MathUtils.random(-3, 3);
			// Moving by the difference from the last offset keeps the net displacement equal to
			// the current offset. For example, last (2,-1) and new (-3,0) move the groups by
			// (-5,1).
			shiftGroups(newX - this.lastX, newY - this.lastY);
			this.lastX = newX;
			this.lastY = newY;
			this.elapsed += delta;
			done = false;
		}
		return done;
	}

	public void resetOffsets() {
		this.lastY = (this.lastX = 0);
	}

	public void shiftGroups(int x, int y) {
		for (Group group : this.groups)
			group.moveBy(x, y);
	}
}
