package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;

/**
 * Built by "moveShooter". It sets the offset of the given shooter to (offsetX, offsetY) on a GameActor.
 */
final class SetTwoLevelAction implements DelegatedAction.ActorCallback {
    final int shooter;
    final int offsetX;
    final int offsetY;

    SetTwoLevelAction(int shooter, int offsetX, int offsetY) {
        this.shooter = shooter;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public boolean run(float delta, Actor target) {
        GameActor plane = (GameActor)target;
        plane.getShooter(shooter).setOffset(offsetX, offsetY);
        return true;
    }
}
