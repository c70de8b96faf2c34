package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;

/**
 * Asks a GameActor to move to the named next animation; text holds that animation name.
 */
final class SetTextAction implements DelegatedAction.ActorCallback {
    final String text;

    SetTextAction(String text) {
        this.text = text;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        GameActor ba = (GameActor)actor;
        ba.setStateName(text);
        return true;
    }
}
