/*
 * Action callback that plays the sound named at construction whenever run is called, ignoring the
 * delta and actor, and always returns true.
 */
package com.aldalia.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.core.SoundManager;
import com.aldalia.action.move.DelegatedAction;

final class SoundPlayCallback implements DelegatedAction.ActorCallback {

    final String soundName;

    SoundPlayCallback(String name) {
        soundName = name;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        SoundManager.playSound(soundName);
        return true;
    }
}
