/*
 * Built by "checkHp": run casts the actor to GameActor and returns the result of checkHp for the
 * stored layer, unlike the sibling callbacks that always return true.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;

final class CheckHpAction implements DelegatedAction.ActorCallback {
    final int layer;

    CheckHpAction(int layer) {
        this.layer = layer;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        GameActor plane = (GameActor)actor;
        return plane.checkHp(layer);
    }
}
