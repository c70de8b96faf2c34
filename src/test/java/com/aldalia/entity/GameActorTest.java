package com.aldalia.entity;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.aldalia.action.move.ActorReadyAction;
import com.aldalia.bullet.BulletType;
import com.aldalia.bullet.CommonBullet;
import com.aldalia.data.BulletConfig;
import com.aldalia.data.ObjectPool;

/** Battle rules of GameActor: hit-box collision, damage and death, pooling and release. */
public class GameActorTest {
	public static class Dummy extends GameActor {
	}

	private static CommonBullet bullet(float x, float y) {
		CommonBullet b = new CommonBullet();
		b.setRect(-4, -4, 8, 8);
		b.setPosition(x, y);
		return b;
	}

	@Test
	public void boxesCollideOnlyWhenTheyOverlap() {
		CommonBullet a = bullet(100, 100), b = bullet(106, 100);
		assertTrue(a.collidesWith(b));
		b.setPosition(109.5f, 100);
		assertFalse(a.collidesWith(b));
		// turned 45 degrees about its position, its corner reaches back to x 103.8
		b.setRotation(45);
		assertTrue(a.collidesWith(b));
		assertTrue(b.collidesWith(a));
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
		b.addAction(ActorReadyAction.create());
		world.act(0.016f);
		assertNull(b.getParent());
		assertEquals(0, b.getActions().size);
	}

	@Test
	public void bulletDamageIsConfigDamageTimesLevel() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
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
