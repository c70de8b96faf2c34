package com.aldalia.plane;

/** A pooled enemy plane, set up from the level data by Plane.setTypeId. */
public class EnemyPlane extends Plane {
}
