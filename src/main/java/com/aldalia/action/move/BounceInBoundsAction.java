/*
 * Adds edge reflection to the inherited bouncing motion: the travel angle is reflected whenever
 * the actor's box passes a side of a rectangle. updateRelative lets the parent move the actor
 * first, and only then does bounceInBounds check the new position. A reflected angle therefore
 * takes effect from the next step.
 */
package com.aldalia.action.move;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.aldalia.entity.GameActor;

public class BounceInBoundsAction extends BounceMoveAction {
	protected float boundLeft;
	protected float boundBottom;
	protected float boundWidth;
	protected float boundHeight;

	public static BounceInBoundsAction create(float speed, float angle,
			float duration, float boundLeft, float boundBottom, float boundWidth,
			float boundHeight, Interpolation interpolation) {
		BounceInBoundsAction action = Actions
				.action(BounceInBoundsAction.class);
		action.setSpeed(speed);
		action.setAngle(angle);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		action.setBounds(boundLeft, boundBottom, boundWidth, boundHeight);
		return action;
	}

	public void bounceInBounds() {
		GameActor gameActor = (GameActor) this.actor;
		float x = gameActor.getX();
		float y = gameActor.getY();

		// Horizontal edges use 540 minus the angle, modulo 360; for example, 120 becomes 60. The
		// result always lands outside the range checked for that edge, so an actor still past the
		// edge on the next step is not flipped back.
		if (((x < this.boundLeft) && (this.angle > 90.0F) && (this.angle < 270.0F))
				|| (((x + gameActor.getWidth() > this.boundLeft + this.boundWidth) && ((this.angle < 90.0F) || (this.angle > 270.0F))))) {
			this.angle = ((540.0F - this.angle) % 360.0F);
		}
		if (((y < this.boundBottom) && (this.angle > 0.0F) && (this.angle < 180.0F))
				|| (((y + gameActor.getHeight() > this.boundBottom
						+ this.boundHeight)
						&& (this.angle > 180.0F) && (this.angle < 360.0F)))) {
			// Vertical edges use 360 minus the angle; for example, 30 becomes 330, which lies
			// outside 0..180.
			this.angle = (360.0F - this.angle);
		}
	}

	public void setBounds(float boundLeft, float boundBottom,
			float boundWidth, float boundHeight) {
		this.boundLeft = boundLeft;
		this.boundBottom = boundBottom;
		this.boundWidth = boundWidth;
		this.boundHeight = boundHeight;
	}

	protected void updateRelative(float percentDelta) {
		super.updateRelative(percentDelta);
		bounceInBounds();
	}
}
