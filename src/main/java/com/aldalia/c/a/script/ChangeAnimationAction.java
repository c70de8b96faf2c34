/*
 * Script callback built by "changeAnimation": run casts the actor to GameActor and applies the
 * stored animation name and byte position, together with the actor's own file name and suffix,
 * then returns true.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;

final class ChangeAnimationAction implements DelegatedAction.ActorCallback {
    final String animation;
    final byte pos;

    ChangeAnimationAction(String animation, byte pos) {
        this.animation = animation;
        this.pos = pos;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        GameActor bot = (GameActor)actor;
        bot.setAnimationWithSuffixFlip(bot.getFileName(), animation, bot.getSuffix(), pos);
        return true;
    }
}
