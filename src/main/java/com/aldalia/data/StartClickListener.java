/*
 * Handles the start button. In game state 2 it commits the pending plane as the selected one and
 * plays the button sound. It then opens supply panel 0 when ads are enabled, or begins purchase
 * code 15 otherwise.
 */
package com.aldalia.data;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.config.VersionConfig;
import com.aldalia.game.GameMain;
import com.aldalia.core.GameProgress;
import com.aldalia.core.SoundManager;
import com.aldalia.ui.PlaneSelectScreen;

final class StartClickListener extends ClickListener {

    StartClickListener() {
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (GameMain.gameState == 2) {
            PlaneSelectScreen.selectedPlane = PlaneSelectScreen.pendingPlane;
        }

        SoundManager.playSound("button.ogg");

        if (VersionConfig.adsEnabled) {
            HudPanels.showSupplyPanel(0);
        } else {
            GameProgress.beginPurchase(15);
        }

        super.clicked(event, x, y);
    }
}
