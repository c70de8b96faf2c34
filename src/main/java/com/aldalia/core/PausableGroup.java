/*
 * A group whose act, and so its children's actions, is skipped while paused; drawing is not
 * affected.
 */
package com.aldalia.core;

import com.badlogic.gdx.scenes.scene2d.Group;

public class PausableGroup extends Group {

	private boolean paused;

	public PausableGroup() {
		paused = false;
	}

	@Override
	public void act(float delta) {
		if (!paused) {
			super.act(delta);
		}
	}

	public void setPaused(boolean pause) {
		this.paused = pause;
	}
}
