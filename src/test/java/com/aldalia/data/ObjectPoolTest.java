/*
 * Checks ObjectPool. getPool keeps one pool per class: the first call's size wins, and half that
 * size is created up front. freeAllPools returns each obtained object still out exactly once and
 * clears an Actor's actions.
 */
package com.aldalia.data;

import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/** ObjectPool: one pool per class, half pre-filled, tracked objects taken back by freeAllPools. */
public class ObjectPoolTest {
	public static class Item extends Actor {
	}

	public static class Other {
	}

	@Test
	public void onePoolPerClassHalfPrefilled() {
		ObjectPool pool = ObjectPool.getPool(Other.class, 8);
		assertSame(pool, ObjectPool.getPool(Other.class, 100, true));
		// Size 8 pre-fills 4; the later request for size 100 returns the same pool and adds
		// nothing.
		assertEquals(4, pool.getFree());
		Object a = pool.obtain();
		assertEquals(3, pool.getFree());
		pool.free(a);
		assertEquals(4, pool.getFree());
		// The object just freed is the next one handed out.
		assertSame(a, pool.obtain());
	}

	@Test
	public void freeAllPoolsTakesBackEachObtainedObjectOnce() {
		ObjectPool pool = ObjectPool.getPool(Item.class, 10, true);
		Item[] items = new Item[7];
		// five come from the pre-filled half, two are newly created
		for (int i = 0; i < items.length; i++)
			items[i] = (Item) pool.obtain();
		assertEquals(0, pool.getFree());
		// items[6] is already free, so freeAllPools must not add it twice: 6 still out plus 1
		// already free gives 7.
		pool.free(items[6]);
		items[0].addAction(Actions.delay(1));
		ObjectPool.freeAllPools();
		assertEquals(7, pool.getFree());
		assertEquals("free clears an actor's actions", 0, items[0].getActions().size);
		// A second call finds nothing still out and leaves the count at 7.
		ObjectPool.freeAllPools();
		assertEquals(7, pool.getFree());
	}
}
