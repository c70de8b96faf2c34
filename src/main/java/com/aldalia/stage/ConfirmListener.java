/*
 * Handles a tap on the confirm button by starting either a reward or a purchase, then freezing the
 * scene behind the overlay. With ads enabled it shows reward 4; otherwise it sets the
 * pending-reward flag and begins purchase 14. In both cases it pauses animations, removes the gift
 * group, shows the overlay and plays a confirm sound. Pressing tints the button gray and releasing
 * restores white.
 */
package com.aldalia.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.config.VersionConfig;
import com.aldalia.core.GameProgress;
import com.aldalia.core.SoundManager;

/** Click listener for the confirm button. */
final class ConfirmListener extends ClickListener {
    final Button button;
    ConfirmListener(Button button) { this.button = button; }

    @Override public void clicked(InputEvent e, float x, float y) {
        RewardPopup.fromHome = false;
        // The pending flag is set before beginPurchase(14) runs, so it is already true while the
        // purchase starts.
        if (VersionConfig.adsEnabled) RewardPopup.showReward(4); else { GameProgress.pendingReward = true; GameProgress.beginPurchase(14); }
        AnimLibrary.setPaused(true);
        RewardPopup.giftGroup.remove();
        RewardPopup.overlay.setVisible(true);
        SoundManager.playSound("sure.ogg");
        super.clicked(e, x, y);
    }

    @Override public boolean touchDown(InputEvent e, float x, float y, int p, int b) {
        button.setColor(Color.GRAY);
        return super.touchDown(e, x, y, p, b);
    }

    @Override public void touchUp(InputEvent e, float x, float y, int p, int b) {
        button.setColor(Color.WHITE);
        super.touchUp(e, x, y, p, b);
    }
}
