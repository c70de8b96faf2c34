/*
 * Fires a bullet pattern from a Movable in timed bursts. On the first step prepare reads the
 * pattern's degree and speed. After that, each act spends the timeLeft countdown and fires every
 * shot that is due, turning the angle by angleStep and adding valueStep to the speed per shot. A
 * burst holds repeatCount shots. Between bursts the base angle turns by angleJump, the speed
 * resets and jumpDelay is added, until stepCount bursts are done and onPatternEnd is called.
 */
package com.aldalia.action.move;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.aldalia.data.BulletPattern;
import com.aldalia.data.ObjectPool;
import com.aldalia.entity.GameActor;
import com.aldalia.entity.Movable;

public class RotatingPathAction extends Action {
	private float timeLeft;
	private float timeStep;
	private float angleStep;
	private int stepCount;
	private float valueStep;
	private float angleJump;
	private float jumpDelay;
	private int repeatCount;
	private Movable target;
	private float baseAngle;
	private float elapsed;
	private float angle;
	private float value;
	private float startValue;
	private int stepsLeft;
	private boolean done;
	private boolean restartPending;
	private boolean firstLoop;
	private static ObjectPool POOL = ObjectPool.getPool(RotatingPathAction.class,
			200, true);

	public static RotatingPathAction create(Movable target, int stepCount,
			float jumpDelay, float angleJump, int repeatCount, float timeStep,
			float angleStep, float valueStep, float timeLeft) {
		RotatingPathAction action = (RotatingPathAction) POOL.obtain();
		return init(action, target, stepCount, jumpDelay, angleJump,
				repeatCount, timeStep, angleStep, valueStep, timeLeft);
	}

	public static RotatingPathAction init(RotatingPathAction action,
			Movable target, int stepCount, float jumpDelay, float angleJump,
			int repeatCount, float timeStep, float angleStep, float valueStep,
			float timeLeft) {
		action.target = target;
		action.done = false;
		action.elapsed = 0.0F;
		action.setStepCount(stepCount);
		action.setJumpDelay(jumpDelay);
		action.setAngleJump(angleJump);
		action.setRepeatCount(repeatCount);
		action.setTimeStep(timeStep);
		action.setAngleStep(angleStep);
		action.setValueStep(valueStep);
		action.setTimeLeft(timeLeft);
		action.setPool(POOL);
		return action;
	}

	public boolean act(float delta) {
		// Capping delta at 0.5 limits how many overdue shots a single long frame can fire.
		delta = Math.min(delta, 0.5F);

		if (this.elapsed == 0.0F) {
			prepare();
		}
		this.elapsed += delta;
		this.timeLeft -= delta;

		boolean shouldFinish = false;

		// When both counts are zero there is nothing to fire, so the action ends on its first
		// step.
		if ((this.stepCount == 0) && (this.stepsLeft == 0)) {
			shouldFinish = true;
			firstLoop = true;
		}

		this.done = shouldFinish;
		// The loop catches up on due shots: a timeStep shorter than the frame fires several shots
		// in one step.
		while ((!this.done) && (this.timeLeft <= 0.0F)) {
			// restartPending delays a new burst's angle until its first shot, so the offset uses
			// the aim angle at that moment.
			if (this.restartPending) {
				this.angle = ((this.baseAngle + computeOffset() + 360.0F) % 360.0F);

				this.restartPending = false;
			}
			this.target.fire(this.angle, this.value);

			if (firstLoop) {
				this.target.onFirstShot();
				firstLoop = false;
			}

			this.angle = ((this.angle + this.angleStep + 360.0F) % 360.0F);
			this.value += this.valueStep;
			this.timeLeft += this.timeStep;

			// For example, stepCount 2 with repeatCount 3 fires three shots, jumps, fires three
			// more and ends. A negative stepCount never reaches zero, and repeatCount 0 never
			// starts this countdown, so either one keeps firing.
			if (this.stepsLeft > 0) {
				this.stepsLeft -= 1;
				if (this.stepsLeft == 0) {
					if (this.stepCount > 0)
						this.stepCount -= 1;
					if (this.stepCount != 0) {
						this.timeLeft += this.jumpDelay;

						this.baseAngle = ((this.baseAngle + this.angleJump + 360.0F) % 360.0F);

						this.value = this.startValue;
						this.stepsLeft = this.repeatCount;
						this.restartPending = true;
					} else {
						this.done = true;
					}
				}
			}
		}
		if (this.done)
			finish();
		return this.done;
	}

	protected void prepare() {
		BulletPattern pattern = this.target.getPattern();
		this.baseAngle = pattern.getDegree();
		this.angle = ((this.baseAngle + computeOffset() + 360.0F) % 360.0F);

		this.startValue = pattern.getSpeed();
		this.value = this.startValue;
		this.stepsLeft = this.repeatCount;
		this.restartPending = false;
		this.firstLoop = true;
	}

	protected void finish() {
		this.target.onPatternEnd();
	}

	// Degrees of 640 and above are taken relative to the target's aim angle.
	protected float computeOffset() {
		BulletPattern pattern = this.target.getPattern();
		// The cast requires the acting actor to be a GameActor. For example, degree 650 with aim
		// 30 gives an offset of -610, so prepare fires at 650 - 610 = 40.
		return (((GameActor) this.actor).isAimLocked()) || (pattern.getDegree() < 640.0F) ? 0.0F
				: this.target.getAimAngle() - 640.0F;
	}

	public void setTimeLeft(float timeLeft) {
		this.timeLeft = timeLeft;
	}

	public void setAngleStep(float angleStep) {
		this.angleStep = angleStep;
	}

	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}

	public void setAngleJump(float angleJump) {
		this.angleJump = angleJump;
	}

	public void setJumpDelay(float jumpDelay) {
		this.jumpDelay = jumpDelay;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	public void setValueStep(float valueStep) {
		this.valueStep = valueStep;
	}

	public void setTimeStep(float timeStep) {
		this.timeStep = timeStep;
	}
}
