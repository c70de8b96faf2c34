package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;

/**
 * Callback that unpauses the owner's logo panel, and always returns true.
 */
class HideAlertCallback implements DelegatedAction.ActorCallback {

    final MenuScreen owner;

    HideAlertCallback(MenuScreen owner) {
        this.owner = owner;
    }

    @Override
    public boolean run(float delta, Actor target) {
        owner.logoPanel.setPaused(false);
        return true;
    }
}
