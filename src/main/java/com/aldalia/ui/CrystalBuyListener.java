/*
 * Handles the crystal-buy button on StrengthenScreen. When VersionConfig.adsEnabled is set, a
 * click opens the screen's purchase dialog. Otherwise it starts purchase 5 through GameProgress
 * without a dialog. The button is tinted gray while pressed.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.config.VersionConfig;

class CrystalBuyListener extends ClickListener {
    final StrengthenScreen screen;
    final Button button;

    CrystalBuyListener(StrengthenScreen screen, Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        com.aldalia.core.SoundManager.playSound("crystal.ogg");
        if (VersionConfig.adsEnabled) {
            // Both arguments are fixed here, unlike the other StrengthenScreen listeners, which
            // pass the selected slot.
            screen.showPurchaseDialog(0, 0);
        } else {
            com.aldalia.core.GameProgress.beginPurchase(5);
        }
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The gray tint is undone in touchUp, which ClickListener delivers after a touchDown that
        // returned true.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
