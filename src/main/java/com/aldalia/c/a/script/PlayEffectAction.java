/*
 * Built by "addEffect": run plays the named effect on AnimLibrary's bullet layer at the actor's
 * position plus the stored offsets, and passes the flip flag on unchanged.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;
import com.aldalia.bullet.BulletLayer;
import com.aldalia.stage.AnimLibrary;

final class PlayEffectAction implements DelegatedAction.ActorCallback {
    final String effectName;
    final int offsetX;
    final int offsetY;
    final boolean flip;

    PlayEffectAction(String effectName, int offsetX, int offsetY, boolean flip) {
        this.effectName = effectName;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.flip = flip;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        GameActor plane = (GameActor)actor;
        BulletLayer bulletLayer = AnimLibrary.getBulletLayer();
        // The position is read when the action runs, so an actor at (100, 50) with offsets 10 and
        // -5 gets the effect at (110, 45).
        AnimLibrary.playEffect(effectName, bulletLayer, plane.getX() + offsetX,
                        plane.getY() + offsetY, flip);
        return true;
    }
}
