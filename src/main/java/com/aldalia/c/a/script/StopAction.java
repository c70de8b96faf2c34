/*
 * Built by "stop": run passes the stored int array, parsed from the script parameters, to
 * GameActor.stop and returns true.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;

final class StopAction implements DelegatedAction.ActorCallback {
    final int[] values;

    StopAction(int[] values) {
        this.values = values;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        ((GameActor)actor).stop(values);
        return true;
    }
}
