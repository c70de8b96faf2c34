/*
 * Shared base for the plane kinds (player, enemy, boss, wing, bomb), built on GameActor. Each
 * plane owns an effect layer, bulletLayer, which update attaches to the world effect layer on
 * first use and moves with the plane, and which release empties first. Hits tint the plane red
 * through flashOnHit, and tickHitFlash restores white a fixed number of updates later. Enemies
 * take their look, stats and drop amounts from setTypeId, and onDeath turns those amounts into
 * goods and weapon pickups before releasing the plane.
 */
package com.aldalia.plane;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.animation.AnimationManager;
import com.aldalia.core.SoundManager;
import com.aldalia.data.AnimationData;
import com.aldalia.data.EnemyInfo;
import com.aldalia.data.GameProgress;
import com.aldalia.entity.GameActor;
import com.aldalia.bullet.BulletType;
import com.aldalia.bullet.GoodsBullet;
import com.aldalia.bullet.BulletLayer;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.stage.StageController;

public abstract class Plane extends GameActor {
	protected int power;
	protected int weaponType;
	/**
	 * Updates left before the hit tint is cleared; 0 means the plane is not flashing.
	 */
	private int hitFlashTimer;
	protected int hp;

	protected Shooter shooter;
	/** Enemy data set by setTypeId; null for the player's side. */
	protected EnemyInfo info;

	public Plane() {
		bulletLayer = new BulletLayer();
	}

	/**
	 * flashOnHit sets the timer to 2, so the tint lasts two update calls: the first takes it to 1,
	 * the second to 0 and restores white.
	 */
	public void tickHitFlash() {
		if (hitFlashTimer > 0) {
			if (--hitFlashTimer == 0) {
				setColor(1, 1, 1, 1);
			}
		}
	}

	public void dropGoods() {
		// Drops `power` goods of the first kind; the flag passed on is the opposite of spawned and
		// selects the second type set in spawnGoods.
		spawnGoods(!spawned, new int[] { power });
	}

	public void spawnGoods(boolean drop, int[] amounts) {
		// Goods scatter within a square whose half-side is a quarter of the smaller dimension,
		// e.g. ±16 for a 64x80 plane.
		float halfSize = Math.min(getWidth(), getHeight()) / 4;
		// Speed range is power*3/10 clamped to 10..30, so driftTime spans 1.0 to at most 3.0. For
		// example, power 50 gives 15, so driftTime is 1.0 to 1.5.
		int speedRange = Math.max(Math.min(power * 3 / 10, 30), 10);
		for (int k = 0; k < amounts.length; k++) {
			// Entry k of amounts gives type 6+k, or 9+k when drop is set; for example {3} with
			// drop false spawns three type-6 goods, which PlayerPlane.onPickup treats as crystals.
			int type = k + 6;
			if (drop) {
				type += 3;
			}
			for (int i = 0; i < amounts[k]; i++) {
				GoodsBullet bullet = (GoodsBullet) GameActor.obtain(BulletType.goods);
				bullet.setup(type);
				bullet.setMotion(0f, 100);
				float driftTime = MathUtils.random(10, speedRange) / 10f;
				bullet.setMotion(driftTime, -1, 1200);
				bullet.setX(getX() + MathUtils.random(-halfSize, halfSize));
				bullet.setY(getY() + MathUtils.random(-halfSize, halfSize));
				AnimLibrary.addBullet(bullet);
			}
		}
	}

	public void dropGoodsAt(int[] amounts) {
		spawnGoods(false, amounts);
	}

	public void spawnWeaponPickup() {
		spawnPickup(weaponType);
	}

	public void spawnPickup(int type) {
		// -1 means no pickup, as when weaponType is -1.
		if (type == -1)
			return;
		GoodsBullet bullet = (GoodsBullet) GameActor.obtain(BulletType.goods);
		bullet.setup(type);
		bullet.setMotion(0f, 100);
		bullet.setPosition(getX(), getY());
		AnimLibrary.addBullet(bullet);
		// Types 1 and 2 get 150 instead of -1 as the second argument of their second motion call.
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

	public void releaseLayerEffects() {
		SnapshotArray<Actor> children = bulletLayer.getChildren();
		// Walks from the end so the indices still to be visited stay valid if a release takes its
		// child out of the layer.
		for (int i = children.size - 1; i >= 0; --i) {
			ActorButton a = (ActorButton) children.get(i);
			a.release();
		}
	}

	@Override
	public boolean release() {
		releaseLayerEffects();
		return super.release();
	}

	@Override
	public void update() {
		super.update();
		tickHitFlash();
		// Enemies' and wings' effect layers join the world's effect layer on first use.
		if (bulletLayer.getParent() == null)
			AnimLibrary.getEffectLayer().addActor(bulletLayer);
		// Runs every update, so the layer's children move with the plane.
		bulletLayer.setPosition(getX(), getY());
	}

	/**
	 * Sets up an enemy or boss from EnemyInfo.of(id): it plays animation getName() of file
	 * getTexture() of its AnimationData and takes the data's hit boxes.
	 */
	public void setTypeId(int id) {
		info = EnemyInfo.of(id);
		AnimationData look = info.getLook();
		// The texture is loaded before setAnimation uses it.
		AnimationManager.load(look.getTexture());
		setAnimation(look.getTexture(), look.getName());
		rects = look.getFrameBoxes();
		health = info.getHealth();
		hp = info.getDefence();
		power = info.getDrops();
		weaponType = info.getItem();
		setPattern(info.getPatterns());
		// spawn runs last, after health, defence, drops, item and patterns have been set from the
		// data.
		spawn(id);
	}

	/** An enemy's death: explosion, drops, kill and money counts, then back to the pool. */
	@Override
	protected void onDeath() {
		AnimLibrary.playEffect("boom_m", AnimLibrary.getOverlayGroup(), centerX, centerY, false);
		SoundManager.playSound(info.isBoss() ? "boom_l.ogg" : "boom_s.ogg");
		dropGoods();
		spawnWeaponPickup();
		GameProgress.incrementKillCount();
		GameProgress.addMoney(info.getScore());
		StageController.countKill();
		// release comes last, after the drops above have read this plane's position, power and
		// weaponType.
		release();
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
		// A hit during an active flash still plays the effect but neither re-tints nor extends the
		// timer.
		if (hitFlashTimer == 0) {
			this.setColor(1, 0.5f, 0.5f, 1);
			hitFlashTimer = 2;
		}
	}
}
