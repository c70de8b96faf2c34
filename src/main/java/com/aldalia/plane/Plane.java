package com.aldalia.plane;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.aldalia.game.engine.actor.effect.ActorButton;
import com.aldalia.game.play.actor.base.GameActor;
import com.aldalia.game.play.actor.bullet.Bullet;
import com.aldalia.game.play.actor.bullet.BulletType;
import com.aldalia.bullet.BulletLayer;
import com.aldalia.stage.AnimLibrary;

/**
 * Each plane gets its own BulletLayer in the constructor. Plane and PlayerPlane both keep it at
 * the plane's position and release it.
 */
public abstract class Plane extends GameActor {
	protected int power;
	protected int weaponType;
	private int hitFlashTimer;
	protected int hp;

	protected Shooter shooter;

	public Plane() {
		bulletLayer = new BulletLayer();
	}

	public void tickHitFlash() {
		if (timer < 0) {
			if (hitFlashTimer > 0) {
				--hitFlashTimer;
			}
			setColor(1, 1, 1, 1);
		}
	}

	public void dropGoods() {
		spawnGoods(!spawned, new int[] { power });
	}

	public void spawnGoods(boolean drop, int[] amounts) {
		float halfSize = Math.min(getWidth(), getHeight()) / 4;
		// Speed range is power*3/10 clamped to 10..30, so dir spans 1.0 to at most 3.0. For
		// example, power 50 gives 15, so dir is 1.0 to 1.5.
		int speedRange = Math.max(Math.min(power * 3 / 10, 30), 10);
		for (int k = 0; k < amounts.length; k++) {
			// Index k picks the item type: 6, 7 or 8, or 9, 10 or 11 when drop is true. amounts[k]
			// is how many items of that type spawn.
			int type = k + 6;
			if (drop) {
				type += 3;
			}
			for (int i = 0; i < amounts[k]; i++) {
				Bullet bullet = (Bullet) GameActor.obtain(BulletType.goods);
				bullet.setType(type);
				bullet.setMotion(0f, 100);
				float dir = MathUtils.random(10, speedRange) / 10f;
				bullet.setMotion(dir, -1, 1200);
				// Items scatter within a quarter of the smaller side around the plane's position.
				bullet.setX(getX() + MathUtils.random(-halfSize, halfSize));
				bullet.setY(getY() + MathUtils.random(-halfSize, halfSize));
				AnimLibrary.addBullet(bullet);
			}
		}
	}

	public void dropGoodsAt(int[] amounts) {
		spawnGoods(false, amounts);
	}

	public void spawnWeaponEffect() {
		spawnPickupEffect(weaponType);
	}

	public void spawnPickupEffect(int type) {
		// -1 means there is no item to spawn.
		if (type == -1)
			return;
		Bullet bullet = (Bullet) GameActor.obtain(BulletType.goods);
		bullet.setType(type);
		bullet.setMotion(0f, 100);
		bullet.setPosition(getX(), getY());
		AnimLibrary.addBullet(bullet);
		// Types 1 and 2 use 150 as the second motion argument; every other type uses -1.
		switch (type) {
		case 1:
		case 2:
			bullet.setMotion(1f, 150, 1000);
			break;
		default:
			bullet.setMotion(1f, -1, 1000);
			break;
		}
	}

	public Shooter getShooter() {
		return shooter;
	}

	public int getHp() {
		return hp;
	}

	public void onHit() {
		flashOnHit(true);
	}

	public void removeDeadChildren() {
		SnapshotArray<Actor> children = bulletLayer.getChildren();
		// Walks backwards so that, if dispose detaches a child from the layer, the unvisited
		// indexes do not shift. Every child must be an ActorButton or the cast fails.
		for (int i = children.size - 1; i >= 0; --i) {
			ActorButton a = (ActorButton) children.get(i);
			a.dispose();
		}
	}

	@Override
	public boolean release() {
		removeDeadChildren();
		return super.release();
	}

	@Override
	public void update() {
		super.update();
		tickHitFlash();
		bulletLayer.setPosition(getX(), getY());
	}

	public void setPower(int power) {
		this.power = power;
	}

	public void setWeaponType(int weaponType) {
		this.weaponType = weaponType;
	}

	public void setShooter(Shooter shooter) {
		this.shooter = shooter;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public void flashOnHit(boolean play) {
		if (play) {
			AnimLibrary.playEffect("hited", AnimLibrary.getEffectLayer(), centerX, centerY, false, true);
		}
		// The tint and timer are set only when the timer is 0, so a hit during an active flash
		// does not restart it. tickHitFlash counts it down.
		if (hitFlashTimer == 0) {
			this.setColor(1, 0.5f, 0.5f, 1);
			hitFlashTimer = 2;
		}
	}
}
