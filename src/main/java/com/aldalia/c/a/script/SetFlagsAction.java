/*
 * Built by createShoot for the "shoot" command: run passes the stored int array to GameActor.shoot
 * and returns true.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;

final class SetFlagsAction implements DelegatedAction.ActorCallback {
    final int[] flags;

    SetFlagsAction(int[] flags) {
        this.flags = flags;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        ((GameActor)actor).shoot(flags);
        return true;
    }
}
