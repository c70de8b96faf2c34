/*
 * Built by "fireEffect": run casts the actor to GameActor, calls fireEffect with the stored effect
 * name and shooter indexes, and returns true.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;

final class SetAnimationAction implements DelegatedAction.ActorCallback {
    final String effectName;
    final int[] shooters;

    SetAnimationAction(String effectName, int[] shooters) {
        this.effectName = effectName;
        this.shooters = shooters;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        GameActor plane = (GameActor)actor;
        plane.fireEffect(effectName, shooters);
        return true;
    }
}
