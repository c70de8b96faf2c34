/*
 * Built by "teach": run ignores delta and the actor, calls MenuScreen.showTutorial with the stored
 * step index and returns true.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.ui.MenuScreen;

final class DispatchIntAction implements DelegatedAction.ActorCallback {
    final int index;

    DispatchIntAction(int index) {
        this.index = index;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        MenuScreen.showTutorial(index);
        return true;
    }
}
