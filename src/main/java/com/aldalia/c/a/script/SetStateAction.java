package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;

/**
 * Sets or clears the actor's follow effect, built by "addFollowEffect".
 */
final class SetStateAction implements DelegatedAction.ActorCallback {
    final String stateName;
    final int stateX;
    final int stateY;

    SetStateAction(String stateName, int stateX, int stateY) {
        this.stateName = stateName;
        this.stateX = stateX;
        this.stateY = stateY;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        GameActor ba = (GameActor)actor;
        // The exact name "Null" clears the effect and the offsets are then unused. Any other name
        // sets the effect first and its offset second. A null name throws NullPointerException.
        if(stateName.equals("Null"))
            ba.clearFollowEffect();
        else {
            ba.setFollowEffect(stateName);
            ba.setOffset(stateX,stateY);
        }
        return true;
    }
}
