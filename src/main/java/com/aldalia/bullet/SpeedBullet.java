/*
 * Bullet whose pooled move action also changes its speed over time, bounded by a minimum and a
 * maximum speed.
 */
package com.aldalia.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.aldalia.action.move.ActorReadyAction;
import com.aldalia.action.move.BounceMoveAction;
import com.aldalia.action.move.PooledSequenceAction;
import com.aldalia.entity.Movable;
import com.aldalia.data.BulletPattern;
import com.aldalia.data.ObjectPool;

public class SpeedBullet extends Bullet {
    /**
     * Pool of move actions requested with size 400; onAttach obtains one for each launch.
     */
    ObjectPool pool=ObjectPool.getPool(BounceMoveAction.class,400);

    @Override
    public void onAttach() {
        addAction(PooledSequenceAction.create(new Action[]{BounceMoveAction.init((BounceMoveAction)pool.obtain(),speed, acceleration, minSpeed, maxSpeed, deltaSpeedChange, angle, moveDuration, null),ActorReadyAction.create()}));
    }

    @Override
    public void setPattern(Movable data) {
        // The speed-change settings are applied after the base setPattern, because that call runs
        // setup for the new type.
        super.setPattern(data);
        BulletPattern pattern = data.getPattern();
        setDeltaSpeed(pattern.getDeltaSpeed());
        setMinSpeed(pattern.getMinSpeed());
        setMaxSpeed(pattern.getMaxSpeed());
        setDeltaSpeedChange(pattern.isDeltaSpeedChange());
    }
}
