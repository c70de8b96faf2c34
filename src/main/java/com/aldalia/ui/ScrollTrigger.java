package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;

/**
 * 一次性回调：以保存的偏移调用 showDetail
 */
class ScrollTrigger implements DelegatedAction.ActorCallback {

    final PlaneSelectScreen owner;
    final float offset;

    ScrollTrigger(PlaneSelectScreen screen, float targetY) {
        this.owner = screen;
        this.offset = targetY;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        this.owner.showDetail(this.offset);
        // Returning true ends the delegated action after this one call, so showDetail fires once
        // with the stored offset.
        return true;
    }
}
