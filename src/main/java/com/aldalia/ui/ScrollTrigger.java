package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;

/**
 * 一次性回调：以保存的偏移调用 showDetail
 */
class ScrollTrigger implements DelegatedAction.ActorCallback {

    final PlaneSelectScreen owner;
    final float delay;

    ScrollTrigger(PlaneSelectScreen screen, float delay) {
        this.owner = screen;
        this.delay = delay;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        this.owner.showDetail(this.delay);
        // Returning true ends the delegated action after this one call, so showDetail fires once
        // with the stored delay.
        return true;
    }
}
