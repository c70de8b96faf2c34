/*
 * Animation callback that adds the stored child actor to the stored group on its first run only.
 * The done flag turns later runs into no-ops, so repeated callbacks never add the child twice.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.aldalia.animation.AnimationManager;

class OnceAddListener implements AnimationManager.ActorAction {

    private boolean done;
    final ShopView view;
    final Group group;
    final Actor actor;

    OnceAddListener(ShopView shopView, Group parent, Actor child) {
        this.view = shopView;
        this.group = parent;
        this.actor = child;
    }

    @Override
    public void run(Actor source) {
        if (!this.done) {
            this.done = true;
            this.group.addActor(this.actor);
        }
    }
}
