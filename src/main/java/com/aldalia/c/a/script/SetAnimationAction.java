package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;

/**
 * Calls fireEffect with the effect name and int list from a "fireEffect" command. The actor must
 * be a GameActor.
 */
final class SetAnimationAction implements DelegatedAction.ActorCallback {
    final String animationName;
    final int[] values;

    SetAnimationAction(String animationName, int[] values) {
        this.animationName = animationName;
        this.values = values;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        GameActor plane = (GameActor)actor;
        plane.fireEffect(animationName, values);
        return true;
    }
}
