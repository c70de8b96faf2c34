package com.aldalia.entity;

/** A pooled actor kind (BulletType, PlaneKind): the class ObjectPool creates and the pool size. */
public interface Kind {
    Class getObjectClass();

    int getPoolSize();
}
