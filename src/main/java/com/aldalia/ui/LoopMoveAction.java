package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;

/**
 * Moves an actor left in a loop, resetting once it has travelled the given range.
 */
class LoopMoveAction implements DelegatedAction.ActorCallback {

	final SelectRankScreen screen;
	final float startX;
	final float speed;
	final float range;

	float offset;

	LoopMoveAction(SelectRankScreen screen, float startX, float speed, float range) {
		this.screen = screen;
		this.startX = startX;
		this.speed = speed;
		this.range = range;
	}

	@Override
	public boolean run(float delta, Actor actor) {
		offset += delta;
		actor.setPosition(startX - (offset * speed), actor.getY());
		// Resets once offset*speed exceeds range. With speed 20 and range 480, the actor returns
		// to startX after 24 s. The crossing frame still shows the farthest point.
		if (offset > range / speed) {
			offset = 0;
		}
		return false;
	}
}
