/*
 * Moves an actor by a relative amount along a circular arc through three points: the start, the
 * start plus the given offset, and the start plus the amount. begin records the start position,
 * then runs computeCenter, computeRadius and computeSweep in that order, because each reads the
 * values the previous one stored. On each frame the inherited timing passes updateRelative a
 * percent delta. That delta advances currentAngle and moves the actor by the change in its
 * position on the arc.
 */
package com.aldalia.action.move;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;

public class ArcMoveByAction extends MoveByAction {
	private float radius;
	private float centerX;
	private float centerY;
	private float offsetX;
	private float offsetY;
	private float startX;
	private float startY;
	private float sweepAngle;
	private float currentAngle;

	public static ArcMoveByAction create(float amountX, float amountY,
			float offsetX, float offsetY, float duration,
			Interpolation interpolation) {
		ArcMoveByAction action = Actions.action(ArcMoveByAction.class);
		action.setAmount(amountX, amountY);
		action.setOffset(offsetX, offsetY);
		action.setDuration(duration);
		action.setInterpolation(interpolation);

		return action;
	}

	protected void begin() {
		super.begin();
		this.startX = this.actor.getX();
		this.startY = this.actor.getY();

		computeCenter();
		computeRadius();
		computeSweep();
	}

	public void computeSweep() {
		float amountX = getAmountX();
		float amountY = getAmountY();

		float endX = this.startX + amountX;
		float endY = this.startY + amountY;
		float midX = this.startX + this.offsetX;
		float midY = this.startY + this.offsetY;

		// acos yields 0 to 180 degrees, and points above the center are mirrored to 360 minus
		// that. The result is a 0 to 360 angle that grows clockwise, matching the negated sine in
		// updateRelative.
		float startAngle = (float) (Math.acos((this.startX - this.centerX)
				/ this.radius)
				* 180.0D / Math.PI);
		if (this.startY > this.centerY) {
			startAngle = 360.0F - startAngle;
		}

		float endAngle = (float) (Math.acos((endX - this.centerX) / this.radius)
				* 180.0D / Math.PI);
		if (endY > this.centerY) {
			endAngle = 360.0F - endAngle;
		}

		float midAngle = (float) (Math.acos((midX - this.centerX) / this.radius)
				* 180.0D / Math.PI);
		if (midY > this.centerY) {
			midAngle = 360.0F - midAngle;
		}

		// The sweep takes whichever direction passes through the midpoint angle. For example,
		// start 350, end 10 and mid 0 leave mid outside 10..350, so the sweep is 10 + (360 - 350)
		// = 20 degrees, wrapping through 0.
		if (endAngle >= startAngle) {
			if ((midAngle >= startAngle)
					&& (midAngle <= endAngle)) {
				this.sweepAngle = (endAngle - startAngle);
			} else {
				this.sweepAngle = (-(360.0F - endAngle + startAngle));
			}
		} else if ((midAngle >= endAngle)
				&& (midAngle <= startAngle)) {
			this.sweepAngle = (endAngle - startAngle);
		} else {
			this.sweepAngle = (endAngle + (360.0F - startAngle));
		}

		this.currentAngle = startAngle;
	}

	public void computeCenter() {
		float amountX = getAmountX();
		float amountY = getAmountY();
		float A = this.offsetX;
		float B = this.offsetY;
		float C = amountX - this.offsetX;
		float D = amountY - this.offsetY;
		float E = this.startX * 2.0F + this.offsetX;
		float F = amountX + this.startX * 2.0F + this.offsetX;
		float G = this.startY * 2.0F + this.offsetY;
		float H = amountY + this.startY * 2.0F + this.offsetY;

		// This is the circumcenter of the three arc points, solved with offsetY as a divisor, so
		// offsetY must be nonzero and the points must not be collinear. For example, start (0,0),
		// offset (1,1) and amount (2,0) give the center (1,0) and radius 1.
		this.centerX = (((F * C + H * D) * B - (G * B + E * A) * D) / ((C * B - A * D) * 2.0F));

		this.centerY = (-A * this.centerX / B + (G * B + A * E) / (2.0F * B));
	}

	public void computeRadius() {
		this.radius = ((float) Math.sqrt((this.centerX - this.startX)
				* (this.centerX - this.startX) + (this.centerY - this.startY)
				* (this.centerY - this.startY)));
	}

	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	protected void updateRelative(float percent) {
		// percent is the change since the last call, so the angle steps forward from currentAngle
		// instead of being recomputed from the start.
		float newAngle = this.sweepAngle * percent + this.currentAngle;
		float angleChangedX = this.radius
				* (MathUtils.cosDeg(newAngle) - MathUtils
						.cosDeg(this.currentAngle));
		float angleChangedY = -this.radius
				* (MathUtils.sinDeg(newAngle) - MathUtils
						.sinDeg(this.currentAngle));
		this.currentAngle = ((this.sweepAngle * percent + this.currentAngle + 360.0F) % 360.0F);

		this.actor.moveBy(angleChangedX, angleChangedY);
	}
}
