/*
 * Drives one bullet emitter on a GameActor. start() attaches a fresh RotatingPathAction built from
 * the pattern to the owner, and that action calls back into fire(), getAimAngle() and
 * onPatternEnd(). Each fire takes a pooled bullet, places it at the muzzle offset in layer
 * coordinates and adds it to the world. Laser bullets are also held until they are replaced or the
 * shooter stops.
 */
package com.aldalia.plane;

import com.aldalia.action.move.RotatingPathAction;
import com.aldalia.bullet.Bullet;
import com.aldalia.bullet.BulletType;
import com.aldalia.data.BulletPattern;
import com.aldalia.data.GeometryUtils;
import com.aldalia.entity.GameActor;
import com.aldalia.entity.Movable;
import com.aldalia.stage.AnimLibrary;

/**
 * One bullet emitter of a GameActor: runs its pattern's RotatingPathAction on the owner and fires
 * pooled bullets from the muzzle offset.
 */
public class Shooter implements Movable {
	private final GameActor owner;
	private final BulletPattern pattern;
	private float offsetX, offsetY, scrollSpeed;
	private boolean locked, homing = true;
	/** Damage percent handed to the bullets. */
	private int level = 100;
	private RotatingPathAction action;
	/** A laser lasts until its shooter stops. */
	private Bullet laser;

	public Shooter(GameActor owner, BulletPattern pattern) {
		this.owner = owner;
		this.pattern = pattern;
		offsetX = pattern.getOffX();
		offsetY = pattern.getOffY();
	}

	public void start() {
		// Stopping first keeps a restart from stacking two path actions on the owner or leaving an
		// old laser alive.
		stop();
		action = pattern.createAction(this);
		owner.addAction(action);
	}

	public void stop() {
		if (action != null) {
			owner.removeAction(action);
			action = null;
		}
		if (laser != null) {
			laser.release();
			laser = null;
		}
	}

	@Override
	public void fire(float angle, float speed) {
		// A locked shooter keeps its action running but emits nothing.
		if (locked)
			return;
		Bullet bullet = (Bullet) GameActor.obtain(pattern.getBulletType());
		// The array is GeometryUtils' shared one, so its values are read at once.
		float[] p = owner.toLayerCoordinates(offsetX, offsetY);
		bullet.setPosition(p[0], p[1]);
		// Scroll speed is added to the launch speed, and level is the damage percent passed to the
		// bullet.
		bullet.launch(this, angle, speed + scrollSpeed, level);
		bullet.setPattern(this);
		bullet.updateRotation();
		AnimLibrary.addBullet(bullet);
		bullet.onAttach();
		bullet.playFireSound();
		// Only one laser per shooter: a new laser releases the previous one.
		if (pattern.getBulletType() == BulletType.laser) {
			if (laser != null)
				laser.release();
			laser = bullet;
		}
	}

	@Override
	public BulletPattern getPattern() {
		return pattern;
	}

	@Override
	public void onFirstShot() {
	}

	@Override
	public void onPatternEnd() {
		// The finished action is forgotten so stop() does not try to remove it again.
		action = null;
	}

	/** Angle from the muzzle to the target (the player, or an enemy for the player's side). */
	@Override
	public float getAimAngle() {
		GameActor target = AnimLibrary.findTarget(!owner.isPlayerOwned());
		float[] p = owner.toLayerCoordinates(offsetX, offsetY);
		return GeometryUtils.angleBetween(p[0], p[1], target.getX(), target.getY());
	}

	@Override
	public GameActor getOwner() {
		return owner;
	}

	@Override
	public float getOffsetX() {
		return offsetX;
	}

	@Override
	public float getOffsetY() {
		return offsetY;
	}

	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public void setHoming(boolean homing) {
		this.homing = homing;
	}

	@Override
	public void setScrollSpeed(float scrollSpeed) {
		this.scrollSpeed = scrollSpeed;
	}
}
