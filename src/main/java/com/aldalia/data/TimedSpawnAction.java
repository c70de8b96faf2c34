/*
 * Plays an animation once, on the first frame the action runs, into the given group or the ui
 * layer when the group is null. It then keeps the action alive until the accumulated frame time
 * reaches duration.
 */
package com.aldalia.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.core.Layer;
import com.aldalia.core.StageManager;

/**
 * On the first run spawns the animation in the group (or in the ui layer when the group is
 * null), then completes once the duration has elapsed.
 */
final class TimedSpawnAction implements DelegatedAction.ActorCallback {
    final Group group;
    final AnimDef spawnSource;
    final float targetX;
    final float targetY;
    final float scaleX;
    final float scaleY;
    final float duration;
    /**
     * Starts at 0, which marks the first run; it grows by each frame's delta.
     */
    float elapsed;

    TimedSpawnAction(Group group, AnimDef spawnSource, float targetX, float targetY, float scaleX, float scaleY, float duration) {
        this.group = group;
        this.spawnSource = spawnSource;
        this.targetX = targetX;
        this.targetY = targetY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.duration = duration;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        // The spawn happens only while elapsed is still 0, so on the first call.
        if (elapsed == 0) {
            ActorButton spawned;

            if (group == null) {
                spawned = spawnSource.play(StageManager.getLayer(Layer.ui), targetX, targetY);
            } else
                spawned = spawnSource.play(group, targetX, targetY);

            if (scaleX != 1 || scaleY != 1) {
                spawned.setScale(scaleX, scaleY);
            } else {
                spawned.setScale(1, 1);
            }
        }
        // The check comes before adding delta: with duration 1 and frames of 0.4 s, elapsed goes
        // 0, 0.4, 0.8, 1.2 and the fourth call returns true; a duration of 0 ends on the first
        // call.
        if (elapsed >= duration) {
            return true;
        }
        elapsed += delta;
        return false;
    }
}
