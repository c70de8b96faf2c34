/*
 * Drives GameActor and its subclasses without a device. CommonBullet boxes test collision, a Dummy
 * actor tests health and pooling, and move and wait actions run through scene2d's act loop.
 * Several tests set the static GameMain.screenHeight or use shared ObjectPool pools, so results
 * depend on that shared state. The last test loads a single BulletConfig from bytes built here, in
 * the order BulletConfig.load reads them.
 */
package com.aldalia.entity;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.Test;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.aldalia.action.move.ActorReadyAction;
import com.aldalia.action.move.BounceMoveAction;
import com.aldalia.action.move.HomingMoveAction;
import com.aldalia.action.move.WaitUntilIdleAction;
import com.aldalia.bullet.BulletType;
import com.aldalia.bullet.CommonBullet;
import com.aldalia.data.BulletConfig;
import com.aldalia.data.BulletPattern;
import com.aldalia.data.ObjectPool;
import com.aldalia.game.GameMain;

/** Battle rules of GameActor: hit-box collision, damage and death, pooling and release, moves and firing. */
public class GameActorTest {
	/**
	 * An empty subclass gives the tests a concrete GameActor with its own pool class.
	 */
	public static class Dummy extends GameActor {
	}

	/**
	 * Builds an 8 by 8 box centred on the position, from -4 to +4 on each axis.
	 */
	private static CommonBullet bullet(float x, float y) {
		CommonBullet b = new CommonBullet();
		b.setRect(-4, -4, 8, 8);
		b.setPosition(x, y);
		return b;
	}

	@Test
	public void boxesCollideOnlyWhenTheyOverlap() {
		CommonBullet a = bullet(100, 100), b = bullet(106, 100);
		// On x the boxes span 96 to 104 and 102 to 110, so they overlap by 2; moved to 109.5, the
		// second spans 105.5 to 113.5, leaving a gap of 1.5.
		assertTrue(a.collidesWith(b));
		b.setPosition(109.5f, 100);
		assertFalse(a.collidesWith(b));
		// turned 45 degrees about its position, its corner reaches back to x 103.8
		b.setRotation(45);
		assertTrue(a.collidesWith(b));
		// Collision must give the same answer in both directions.
		assertTrue(b.collidesWith(a));
		// A zero-size box never collides.
		b.setRect(0, 0, 0, 0);
		assertFalse(a.collidesWith(b));
	}

	@Test
	public void damageKillsAtZeroHealthAndReturnsToThePool() {
		Group world = new Group();
		Dummy d = new Dummy();
		world.addActor(d);
		d.setHealth(30);
		d.applyDamage(10);
		assertEquals(20, d.getHealth());
		assertTrue(d.isAlive());
		assertFalse(d.checkHp(10));
		// 25 more damage takes health from 20 below zero. Death removes the actor from its parent
		// and frees it to the Dummy pool, so the next obtain returns this same instance.
		d.applyDamage(25);
		assertTrue(d.isDead());
		assertNull(d.getParent());
		assertSame(d, ObjectPool.getPool(Dummy.class, 1).obtain());
	}

	@Test
	public void releaseFreesOnceAndObtainReusesIt() {
		Group world = new Group();
		CommonBullet b = (CommonBullet) GameActor.obtain(BulletType.common);
		world.addActor(b);
		ObjectPool pool = ObjectPool.getPool(BulletType.common);
		// The free count is taken before release: the first release returns true and adds one, and
		// the second returns false and leaves the count unchanged.
		int free = pool.getFree();
		assertTrue(b.release());
		assertEquals(free + 1, pool.getFree());
		assertFalse(b.release());
		assertEquals(free + 1, pool.getFree());
		assertSame(b, GameActor.obtain(BulletType.common));
	}

	@Test
	public void readyActionEndsTheActorsLife() {
		Group world = new Group();
		CommonBullet b = (CommonBullet) GameActor.obtain(BulletType.common);
		world.addActor(b);
		// Once acted, ActorReadyAction must detach the bullet from its group and clear all its
		// actions.
		b.addAction(ActorReadyAction.create());
		world.act(0.016f);
		assertNull(b.getParent());
		assertEquals(0, b.getActions().size);
	}

	@Test
	public void reusedMoveDropsTheLimitsOfItsBoundedUse() {
		// The same pooled move is set up first with the longer init and then with the shorter one.
		// None of the first call's limits may remain, so two half-second steps move x to 20.
		BounceMoveAction move = (BounceMoveAction) ObjectPool.getPool(BounceMoveAction.class, 10).obtain();
		BounceMoveAction.init(move, 80, 0, 50, 100, true, 0, 1, null);
		BounceMoveAction.init(move, 20, 0, 0, 0, 1, null);
		Actor a = new Actor();
		a.addAction(move);
		a.act(0.5f);
		a.act(0.5f);
		assertEquals("20 per second for 1 s", 20, a.getX(), 0.01f);
	}

	@Test
	public void homingTurnsTheShortWayRound() {
		GameMain.screenHeight = 800;
		Group world = new Group();
		Dummy target = new Dummy();
		target.setHealth(1);
		// Given the expected 4, the bullet starts at 10 degrees and turns 60 per second for 0.1 s,
		// which is 6 degrees. The short way round to 350 passes through 0 and gives 4; the long
		// way would give 16.
		target.setPosition(200, 100 + 100 * (float) Math.tan(Math.toRadians(10))); // at 350 degrees
		world.addActor(target);
		CommonBullet b = bullet(100, 100);
		world.addActor(b);
		b.addAction(HomingMoveAction.create(target, 0, 10, 60, 10, null));
		b.act(0.1f);
		assertEquals("turns 6 degrees toward 350", 4, b.getAngle(), 0.1f);
	}

	@Test
	public void homingDropsATargetThatLeavesTheFieldAndHeadsForWhereItWas() {
		GameMain.screenHeight = 800;
		Group world = new Group();
		Dummy target = new Dummy();
		target.setHealth(1);
		target.setPosition(200, 100);
		world.addActor(target);
		CommonBullet b = bullet(100, 100);
		world.addActor(b);
		HomingMoveAction homing = HomingMoveAction.create(target, 0, 0, 60, 10, null);
		b.addAction(homing);
		b.act(0.1f);
		// At x -50 the target is off the field, so the next act must drop it while the bullet
		// keeps heading for the last known point (200, 100), which lies straight along 0 degrees.
		target.setPosition(-50, 100);
		b.act(0.1f);
		assertNull(homing.getTarget());
		b.act(0.1f);
		assertEquals("still heading for (200, 100)", 0, b.getAngle(), 0.1f);
	}

	@Test
	public void waitEndsOnceTheActorsOtherActionsHaveEnded() {
		Dummy d = new Dummy();
		d.addAction(Actions.delay(0.3f));
		// After two 0.1 s steps the 0.3 s delay is still running, so both actions remain. Three
		// more steps let the delay end, and then the wait and its sequence finish too.
		d.addAction(Actions.sequence(WaitUntilIdleAction.create(0.1f), Actions.delay(0)));
		for (int i = 0; i < 2; i++)
			d.act(0.1f);
		assertEquals(2, d.getActions().size);
		for (int i = 0; i < 3; i++)
			d.act(0.1f);
		assertEquals(0, d.getActions().size);
	}

	@Test
	public void patternCallsTheFirstShotHookOnceAfterItsFirstShot() throws Exception {
		File f = File.createTempFile("pattern", ".bp");
		f.deleteOnExit();
		Files.write(f.toPath(), "[p]\ngroup=1\nnum=3\nwaitTime=0.1\n".getBytes("UTF-8"));
		BulletPattern pattern = BulletPattern.parsePatterns(new FileHandle(f))[0];
		StringBuilder calls = new StringBuilder();
		// The proxy Movable returns the parsed pattern for getPattern and records every other
		// method name, so the order of hooks can be compared as one string.
		Movable shooter = (Movable) Proxy.newProxyInstance(Movable.class.getClassLoader(), new Class[] { Movable.class },
				(proxy, method, args) -> {
					if (method.getName().equals("getPattern"))
						return pattern;
					calls.append(method.getName()).append(' ');
					return null;
				});
		Dummy d = new Dummy() {
			@Override
			public boolean isAimLocked() {
				return true;
			}
		};
		d.addAction(pattern.createAction(shooter));
		for (int i = 0; i < 4; i++)
			d.act(0.1f);
		// Across four 0.1 s steps, the first-shot hook must come right after the first fire and
		// only once, with the pattern-end hook after the third fire.
		assertEquals("fire onFirstShot fire fire onPatternEnd ", calls.toString());
	}

	@Test
	public void bulletDamageIsConfigDamageTimesLevel() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Bytes for one config, in the order BulletConfig.load reads them. The shorts -3, -5, 6
		// and 10 come back as the first collision box, and with the final short 20 at level 150
		// the damage is 20 × 150 / 100 = 30.
		out.writeShort(1);
		out.writeByte(2);
		out.writeUTF("Null");
		out.writeShort(-3);
		out.writeShort(-5);
		out.writeShort(6);
		out.writeShort(10);
		out.writeFloat(4f);
		out.writeByte(0);
		out.writeShort(20);
		BulletConfig.load(new DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())));
		CommonBullet b = new CommonBullet();
		b.setup(0);
		b.setLevel(150);
		assertEquals(30, b.getDamage());
		assertArrayEquals(new int[] { -3, -5, 6, 10 }, b.getCollisionBoxes()[0]);
	}
}
