/*
 * Delegated-action callback that never finishes. Each run sets the actor's x to startX minus
 * elapsed*speed and keeps its y. Once elapsed passes range/speed, elapsed resets to 0 and the
 * scroll restarts from startX.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;

/**
 * 水平循环滚动：向左移动 range 距离后回到起点
 */
class ScrollLoopAction implements DelegatedAction.ActorCallback {

    final SelectRankScreen2 page;
    final float startX;
    final float speed;
    final float range;
    float elapsed;

    ScrollLoopAction(SelectRankScreen2 screen, float startX, float speed, float range) {
        this.page = screen;
        this.startX = startX;
        this.speed = speed;
        this.range = range;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        this.elapsed += delta;
        actor.setPosition(this.startX - this.elapsed * this.speed, (float) actor.getY());
        // For example, speed 20 and range 100 give a 5 s cycle.
        if (this.elapsed > this.range / this.speed) this.elapsed = 0;
        return false;
    }
}
