package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;

/**
 * Built by "moveShooter". It sets the offset of shooter x to (y, z) on a GameActor.
 */
final class SetTwoLevelAction implements DelegatedAction.ActorCallback {
    final int x;
    final int y;
    final int z;

    SetTwoLevelAction(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean run(float delta, Actor target) {
        GameActor plane = (GameActor)target;
        plane.getShooter(x).setOffset(y, z);
        return true;
    }
}
