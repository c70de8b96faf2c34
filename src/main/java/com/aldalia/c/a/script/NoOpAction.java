/*
 * Callback built for "changeHit" that leaves the actor untouched and always returns true.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;

final class NoOpAction implements DelegatedAction.ActorCallback {
    @Override
    public boolean run(float delta, Actor target) {
        return true;
    }
}
