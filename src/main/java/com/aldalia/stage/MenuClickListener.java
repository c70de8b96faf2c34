/*
 * Handles the gift popup's buttons, choosing an action by type. Type 0 shrinks the gift group and
 * then runs a 3-second timed action on it. Type 1 opens exit dialog 1. Type 2 flips the stored
 * flag and sets both music and sound muting to its new value. Types 3 and 4 pause animations,
 * remove the gift group, show the overlay, then start a reward or a purchase. Every click plays
 * the confirm sound, including types with no matching case, and every type except 2 tints gray
 * while pressed.
 */
package com.aldalia.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.config.VersionConfig;
import com.aldalia.core.GameProgress;
import com.aldalia.core.SoundManager;
import com.aldalia.data.HudPanels;

/** Click listener used by RewardPopup. */
final class MenuClickListener extends ClickListener {
    final int type;
    final Button button;
    MenuClickListener(int type, Button button) { this.type = type; this.button = button; }

    @Override public void clicked(InputEvent e, float x, float y) {
        switch (type) {
        case 0:  // resume
            // Because these run in a sequence, the timed action starts only after the 0.3-second
            // elastic scale-down ends.
            RewardPopup.giftGroup.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f, Interpolation.elasticOut), RewardPopup.timedAction(3f, RewardPopup.giftGroup)));
            break;
        case 1:
            HudPanels.showExitDialog(1);
            break;
        case 2:  // sound toggle
            com.aldalia.data.GameProgress.setVibrationEnabled(!com.aldalia.data.GameProgress.isVibrationEnabled());
            // Both mutes follow the new flag value, so a true flag mutes music and sounds
            // together.
            SoundManager.setMusicMuted(com.aldalia.data.GameProgress.isVibrationEnabled());
            SoundManager.setSoundsMuted(com.aldalia.data.GameProgress.isVibrationEnabled());
            break;
        case 3:
            AnimLibrary.setPaused(true);
            RewardPopup.giftGroup.remove();
            RewardPopup.overlay.setVisible(true);
            // Type 3 maps to reward 0 or purchase 3, while type 4 below maps to reward 1 or
            // purchase 2.
            if (VersionConfig.adsEnabled) RewardPopup.showReward(0); else GameProgress.beginPurchase(3);
            break;
        case 4:
            AnimLibrary.setPaused(true);
            RewardPopup.giftGroup.remove();
            RewardPopup.overlay.setVisible(true);
            if (VersionConfig.adsEnabled) RewardPopup.showReward(1); else GameProgress.beginPurchase(2);
            break;
        }
        SoundManager.playSound("sure.ogg");
        super.clicked(e, x, y);
    }

    @Override public boolean touchDown(InputEvent e, float x, float y, int p, int b) {
        // The type 2 toggle keeps its color when pressed.
        if (type != 2) button.setColor(Color.GRAY);
        return super.touchDown(e, x, y, p, b);
    }

    @Override public void touchUp(InputEvent e, float x, float y, int p, int b) {
        if (type != 2) button.setColor(Color.WHITE);
        super.touchUp(e, x, y, p, b);
    }
}
