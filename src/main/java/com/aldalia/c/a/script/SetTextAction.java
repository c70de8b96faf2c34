/*
 * Built by "nextAnimation": run passes the stored name to GameActor.setStateName and returns true.
 * An actor that is not a GameActor throws ClassCastException at the cast.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;

/**
 * Asks a GameActor to move to the named next animation.
 */
final class SetTextAction implements DelegatedAction.ActorCallback {
    final String nextAnimation;

    SetTextAction(String nextAnimation) {
        this.nextAnimation = nextAnimation;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        GameActor ba = (GameActor)actor;
        ba.setStateName(nextAnimation);
        return true;
    }
}
