/*
 * Contract between a bullet emitter and its path action: fire a bullet, report aim and muzzle
 * offsets, and switch locking, homing and scroll speed.
 */
package com.aldalia.entity;

import com.aldalia.data.BulletPattern;

/** A bullet emitter driven by RotatingPathAction (implemented by plane.Shooter). */
public interface Movable {
    void fire(float angle, float speed);

    BulletPattern getPattern();

    void onFirstShot();

    void onPatternEnd();

    float getAimAngle();

    GameActor getOwner();

    float getOffsetX();

    float getOffsetY();

    void setLocked(boolean locked);

    void setHoming(boolean homing);

    void setScrollSpeed(float scrollSpeed);
}
