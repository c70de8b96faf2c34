/*
 * Action callback that, when run, creates a looping ui_logo5 animation at (240, 400), adds it to
 * the parent group and returns true. Each run adds another logo.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.stage.AnimLibrary;

class LogoAddCallback implements DelegatedAction.ActorCallback {

    final MenuScreen owner;
    final Group parentGroup;

    LogoAddCallback(MenuScreen owner, Group parentGroup) {
        this.owner = owner;
        this.parentGroup = parentGroup;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        ActorButton logo = AnimLibrary.get("ui_logo5").create(240.0f, 400.0f);
        logo.setLooping(true);
        parentGroup.addActor(logo);
        return true;
    }
}
