package com.aldalia.data;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.game.GameMain;
import com.aldalia.stage.RewardPopup;

/**
 * Reward banner tap: removes the banner. bannerType 1 plane 3 granted, 2 purchase failed, 3 challenge
 * level failed (then leaves the battle for the challenge screen).
 */
final class ToastDismissClickListener extends ClickListener {
    final Group banner;
    final byte bannerType;

    ToastDismissClickListener(Group banner, byte bannerType) {
        this.banner = banner;
        this.bannerType = bannerType;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("button.ogg");
        banner.remove();
        if (bannerType == 3) {
            RewardPopup.screen.setScreen(GameMain.createSelectRankScreen());
        }
        super.clicked(event, x, y);
    }
}
