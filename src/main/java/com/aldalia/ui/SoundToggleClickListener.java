/*
 * Each tap toggles the stored flag and mutes both music and sounds exactly when the flag becomes
 * true.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.data.GameProgress;

class SoundToggleClickListener extends ClickListener {

    final MenuScreen owner;

    SoundToggleClickListener(MenuScreen owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Played before the toggle, so the tap is heard even when it mutes audio. For example,
        // false becomes true and both are muted.
        SoundManager.playSound("button.ogg");
        GameProgress.setVibrationEnabled(!GameProgress.isVibrationEnabled());
        SoundManager.setMusicMuted(GameProgress.isVibrationEnabled());
        SoundManager.setSoundsMuted(GameProgress.isVibrationEnabled());
        super.clicked(event, x, y);
    }
}
