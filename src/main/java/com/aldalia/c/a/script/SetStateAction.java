/*
 * Built by "addFollowEffect": run either clears the actor's follow effect or sets a named one
 * together with its offsets, then returns true.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;

final class SetStateAction implements DelegatedAction.ActorCallback {
    final String effectName;
    final int offsetX;
    final int offsetY;

    SetStateAction(String effectName, int offsetX, int offsetY) {
        this.effectName = effectName;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        GameActor ba = (GameActor)actor;
        // Only the exact, case-sensitive name "Null" clears the effect; the stored offsets are
        // applied only when an effect is set.
        if(effectName.equals("Null"))
            ba.clearFollowEffect();
        else {
            ba.setFollowEffect(effectName);
            ba.setOffset(offsetX,offsetY);
        }
        return true;
    }
}
