package com.aldalia.action.move;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.aldalia.entity.GameActor;

/**
 * After threshold seconds, calls onTimeout once, then finishes on the first step that finds the
 * actor's action list holding nothing but this action (or the sequence it runs in).
 */
public class WaitUntilIdleAction extends Action {
	private boolean finished;
	private float elapsed;
	private float threshold;
	private boolean notified;

	public static WaitUntilIdleAction create(float threshold) {
		WaitUntilIdleAction action = Actions
				.action(WaitUntilIdleAction.class);
		action.setThreshold(threshold);
		action.finished = false;
		action.notified = false;
		action.elapsed = 0.0F;
		return action;
	}

	@Override
	public boolean act(float delta) {
		if (this.finished) {
			return true;
		}
		// Once finished, it keeps returning true without counting time.
		this.elapsed += delta;

		GameActor gameActor = (GameActor) this.actor;
		if ((this.elapsed >= this.threshold) && (!this.notified)) {
			this.notified = true;
			gameActor.onTimeout();
		}
		if (this.notified) {
			this.finished = (gameActor.getActions().size <= 1);
		}
		return this.finished;
	}

	public void setThreshold(float threshold) {
		this.threshold = threshold;
	}
}
