/*
 * Moves an actor toward another actor's position at a given speed. On the first step
 * computeDuration turns the starting distance into a total time. Each later step covers delta /
 * timeLeft of the remaining gap to the target's current position, so a moving target is still
 * reached when the time runs out.
 */
package com.aldalia.action.move;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class MoveToSpeedAction extends Action {
	private float totalTime;
	private float elapsed;
	private float targetX;
	private float targetY;
	private Actor target;
	private float speed;

	public static MoveToSpeedAction moveTo(Actor target, float targetX,
			float targetY, float speed) {
		MoveToSpeedAction action = Actions.action(MoveToSpeedAction.class);
		action.target = target;
		action.targetX = targetX;
		action.targetY = targetY;
		action.speed = speed;
		action.elapsed = 0.0F;
		return action;
	}

	public boolean act(float delta) {
		if (this.elapsed == 0.0F) {
			computeDuration();
		}
		float timeLeft = this.totalTime - this.elapsed;
		boolean done = false;
		if (timeLeft <= 0.0F) {
			this.actor.setPosition(this.target.getX(), this.target.getY());
			done = true;
		} else {
			// For example, 100 units at speed 50 take 2 s, and a first step of 0.5 s moves 0.5 /
			// 2, a quarter of the gap.
			float stepX = (this.target.getX() - this.actor.getX()) * delta
					/ timeLeft;
			float stepY = (this.target.getY() - this.actor.getY()) * delta
					/ timeLeft;
			this.actor.moveBy(stepX, stepY);
			this.elapsed += delta;
		}
		return done;
	}

	public void computeDuration() {
		float distX = this.actor.getX() - this.target.getX();
		float distY = this.actor.getY() - this.target.getY();

		double dist = Math.sqrt(distX * distX + distY * distY);
		this.totalTime = ((float) Math.abs(dist / this.speed));
	}
}
