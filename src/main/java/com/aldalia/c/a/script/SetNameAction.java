/*
 * Built by "bossAI": run casts the actor to BossPlane, so any other actor type throws
 * ClassCastException, and passes the stored name to setAI.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.plane.BossPlane;

final class SetNameAction implements DelegatedAction.ActorCallback {
    final String name;

    SetNameAction(String name) {
        this.name = name;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        ((BossPlane)actor).setAI(name);
        return true;
    }
}
