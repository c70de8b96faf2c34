/*
 * Makes the stored ActorButton visible and finishes in the same frame; the actor the action is
 * attached to plays no part.
 */
package com.aldalia.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.anim.ActorButton;

/**
 * Callback that makes the target actor visible.
 */
final class ShowActorAction implements DelegatedAction.ActorCallback {
    final ActorButton target;

    ShowActorAction(ActorButton target) {
        this.target = target;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        target.setVisible(true);
        return true;
    }
}
