/*
 * Bullet with an empty update, so no hit or off-screen checks run for it.
 */
package com.aldalia.bullet;

public class BombBullet extends Bullet {
    @Override
    public void update() {
    }
}
