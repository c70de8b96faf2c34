/*
 * Lists the bullet kinds; each has a name, a pool size, a numeric id and the Bullet subclass to
 * pool, for example size 500 for common and 1 for bomb. Each constant's constructor asks
 * ObjectPool for that constant's pool as the constant is created.
 */
package com.aldalia.bullet;

import com.aldalia.data.ObjectPool;
import com.aldalia.entity.Kind;

public enum BulletType implements Kind {
    common("common", 500, 0, CommonBullet.class),
    track("track", 50, 1, TrackBullet.class),
    speed("speed", 500, 2, SpeedBullet.class),
    parent("parent", 1, 3, DelayBullet.class),
    laser("laser", 20, 4, LaserBullet.class),
    Bomb("bomb", 1, 5, BombBullet.class),
    goods("goods", 200, 6, GoodsBullet.class);

    String name;
    int poolSize;
    int id;
    Class objectClass;

    private BulletType(String name, int poolSize, int id, Class objectClass) {
        this.name = name;
        this.poolSize = poolSize;
        this.id = id;
        this.objectClass = objectClass;
        ObjectPool.getPool(this);
    }

    @Override
    public Class getObjectClass() {
        return objectClass;
    }

    @Override
    public int getPoolSize() {
        return poolSize;
    }
}
