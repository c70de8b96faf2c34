/*
 * Keeps one reflection-backed libGDX pool per class in a static registry, creating each pool on
 * first request and pre-filling half its size. obtain records the lowest free count seen, and
 * dumpPoolInfo writes that value to a local file next to each pool's maximum. When recycling is
 * enabled, each obtained object is tracked so that freeAllPools can return every outstanding
 * object at once. free clears an Actor's actions and listeners before handing it back.
 */
package com.aldalia.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.aldalia.entity.Kind;

public class ObjectPool extends Pool {

    /**
     * Maps each object class to its pool; the constructor registers itself here.
     */
    private static final ObjectMap pools = new ObjectMap();
    private final Class objectClass;
    private boolean recycleEnabled = true;
    /**
     * Low-water mark of free objects, starting at the pool size.
     */
    private int minFree = 0;
    /**
     * Objects obtained and not yet freed, recorded only when recycling is enabled.
     */
    Array liveObjects = new Array();

    private ObjectPool(Class objectClass, int size, boolean enableRecycle) {
        // The size is both the initial capacity and the maximum free count, and half of it is
        // created up front, so size 10 pre-creates 5 objects.
        super(size, size);
        minFree = size;
        this.objectClass = objectClass;
        recycleEnabled = enableRecycle;
        pools.put(objectClass, this);
        for (int i = 0; i < size / 2; i++) {
            free(newObject());
        }
    }

    private void trackObject(Object object) {
        if (recycleEnabled) {
            liveObjects.add(object);
        }
    }

    public static void freeAllPools() {
        for (ObjectPool pool : (Iterable<ObjectPool>) pools.values()) {
            Array objectArray = pool.liveObjects;
            // Walks backwards because free removes the object from this same array, which leaves
            // the lower indices valid.
            for (int i = objectArray.size - 1; i >= 0; i--) {
                pool.free(objectArray.get(i));
            }
        }
    }

    public static ObjectPool getPool(Kind poolKind) {
        // A pool created through this overload has recycling off, so its objects are not tracked
        // for freeAllPools.
        return getPool(poolKind.getObjectClass(), poolKind.getPoolSize(), false);
    }

    public static ObjectPool getPool(Class objectClass, int capacity) {
        return getPool(objectClass, capacity, false);
    }

    public static ObjectPool getPool(Class objectClass, int capacity, boolean enableRecycle) {
        // An existing pool is returned as is, and capacity and enableRecycle are ignored in that
        // case; otherwise the miss is logged and a new pool is created.
        ObjectPool pool = (ObjectPool) pools.get(objectClass);
        if (pool == null) {
            System.err.println(new StringBuilder("Get GPool Is Null _______  ").append(objectClass.getName()).toString());
            pool = new ObjectPool(objectClass, capacity, enableRecycle);
            pools.put(objectClass, pool);
        }
        return pool;
    }

    public static void dumpPoolInfo() {
        // Overwrites the file with a header, then appends one line per pool with its class name,
        // minFree and max.
        FileHandle file = Gdx.files.local("GPoolInfo.txt");
        ObjectMap.Values<ObjectPool> poolValues = pools.values();
        file.writeString("\r\n_________GPool__________\r\n\r\n", false);
        for (ObjectPool pool : poolValues) {
            file.writeString(new StringBuilder((new StringBuilder(((Class) pools.findKey(pool, true)).getName())).append("  ___  ").append(pool.minFree).append(" / ").append(pool.max).toString()).append("\r\n").toString(), true);
        }
    }

    @Override
    public void free(Object object) {
        if (object instanceof Actor) {
            Actor actor = (Actor) object;
            actor.clearActions();
            actor.clearListeners();
        }
        super.free(object);
        liveObjects.removeValue(object, true);
    }

    @Override
    protected Object newObject() {
        Object obj;
        try {
            // getConstructor finds only a public no-arg constructor, so each pooled class needs
            // one.
            obj = objectClass.getConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception ex) {
            throw new GdxRuntimeException("Unable to create new instance: " + objectClass.getName(), ex);
        }
        try {
            objectClass.getDeclaredConstructor(new Class[0]).setAccessible(true);
            return obj;
        } catch (NoSuchMethodException ex) {
            throw new RuntimeException("Class cannot be created (missing no-arg constructor): " +
                    objectClass.getName());
        }
    }

    @Override
    public Object obtain() {
        int remaining = getFree();
        // An empty free list is logged here, and the base pool then builds a new object.
        if (remaining == 0) {
            System.err.println((new StringBuilder("obtain  _______  ")).append(objectClass.getName()).toString());
        }
        minFree = Math.min(remaining, minFree);
        Object obj = super.obtain();
        trackObject(obj);
        return obj;
    }
}
