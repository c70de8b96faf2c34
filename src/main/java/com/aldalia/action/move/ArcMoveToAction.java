/*
 * Moves an actor to an absolute end point along the circle through its current position, a given
 * midpoint and the end. begin stores the start and then computes the center, radius and sweep, in
 * that order because each uses the previous result. update places the actor directly from
 * startAngle plus sweep times percent, so no error builds up across frames.
 */
package com.aldalia.action.move;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class ArcMoveToAction extends TemporalAction {
	private float radius;
	private float centerX;
	private float centerY;
	private float startX;
	private float startY;
	private float sweep;
	private float startAngle;
	private float endAngle;
	private float endX, endY;
	private float midX, midY;

	public static ArcMoveToAction create(float endX, float endY, float midX,
			float midY, float duration, Interpolation interpolation) {
		ArcMoveToAction action = Actions.action(ArcMoveToAction.class);
		action.setEnd(endX, endY);
		action.setMidpoint(midX, midY);
		action.setDuration(duration);
		action.setInterpolation(interpolation);

		return action;
	}

	protected void begin() {
		this.startX = this.actor.getX();
		this.startY = this.actor.getY();
		computeCenter();
		computeRadius();
		computeSweep();
	}

	public void computeSweep() {
		// acos gives 0 to 180 degrees, and points above the center become 360 minus that, so
		// angles run 0 to 360 clockwise.
		this.startAngle = (float) (Math
				.acos((this.startX - this.centerX) / this.radius) * 180.0D / Math.PI);
		if (this.startY > this.centerY)
			this.startAngle = 360.0F - this.startAngle;
		this.endAngle = (float) (Math.acos((this.endX - this.centerX)
				/ this.radius)
				* 180.0D / Math.PI);
		if (this.endY > this.centerY)
			this.endAngle = 360.0F - this.endAngle;
		float midAngle = (float) (Math.acos((this.midX - this.centerX)
				/ this.radius)
				* 180.0D / Math.PI);
		if (this.midY > this.centerY)
			midAngle = 360.0F - midAngle;
		// For example, start (0,0), mid (1,1) and end (2,0) give a start angle of 180, an end
		// angle of 0 and a mid angle of 270. Mid lies outside 0..180, so the sweep is 0 + 180 =
		// 180.
		if (this.endAngle >= this.startAngle) {
			if ((midAngle >= this.startAngle)
					&& (midAngle <= this.endAngle)) {
				this.sweep = (this.endAngle - this.startAngle);
			} else {
				this.sweep = (-(360.0F - this.endAngle + this.startAngle));
			}
		} else if ((midAngle >= this.endAngle)
				&& (midAngle <= this.startAngle)) {
			this.sweep = (this.endAngle - this.startAngle);
		} else {
			this.sweep = (this.endAngle + (360.0F - this.startAngle));
		}
	}

	public void computeCenter() {
		float A = this.midX - this.startX;
		float B = this.endX - this.midX;
		float C = this.midX + this.startX;
		float D = this.endX + this.midX;
		float E = this.midY - this.startY;
		float F = this.endY - this.midY;
		float G = this.midY + this.startY;
		float H = this.endY + this.midY;

		// The center comes from the perpendicular bisectors with E = midY - startY as a divisor,
		// so the start and midpoint must differ in y. For the example above the center is (1,0)
		// and the radius 1.
		this.centerX = (((D * B + H * F) * E - (G * E + C * A) * F) / (2.0F * (B
				* E - F * A)));

		this.centerY = ((A * C + G * E) / (2.0F * E) + -A
				* this.centerX / E);
	}

	public void computeRadius() {
		this.radius = ((float) Math.sqrt((this.centerX - this.startX)
				* (this.centerX - this.startX) + (this.centerY - this.startY)
				* (this.centerY - this.startY)));
	}

	public void setMidpoint(float midX, float midY) {
		this.midX = midX;
		this.midY = midY;
	}

	public void setEnd(float endX, float endY) {
		this.endX = endX;
		this.endY = endY;
	}

	protected void update(float percent) {
		// At percent 0.5 in that example the angle is 270, which gives (1 + 0, 0 - (-1)) = (1,1),
		// the midpoint.
		float newX = this.centerX
				+ this.radius
				* MathUtils.cosDeg(this.startAngle + this.sweep * percent);
		float newY = this.centerY
				- (this.radius * MathUtils.sinDeg(this.startAngle
						+ this.sweep * percent));
		this.actor.setPosition(newX, newY);
	}
}
