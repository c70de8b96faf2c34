/*
 * Handles the confirm button in a StrengthenScreen result popup. A click closes the popup and mask
 * overlay, then starts a purchase chosen by the listener's fixed index: 0 gives purchase 5, 1
 * gives 6 and 3 gives 14. Other indices only close the popup.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ResultDialogListener extends ClickListener {
    final StrengthenScreen screen;
    final int index;
    final Button button;

    ResultDialogListener(StrengthenScreen screen, int index, Button button) {
        this.screen = screen;
        this.index = index;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        com.aldalia.core.SoundManager.playSound("shield.ogg");
        // The popup and overlay are removed before the purchase starts, whichever index applies.
        screen.dialogGroup.remove();
        screen.maskOverlay.setVisible(false);
        com.aldalia.core.StageManager.removeActorFromLayer(com.aldalia.core.Layer.ui, screen.maskOverlay);
        // index is final, so at most one of these separate checks can match.
        if (index == 0) {
            com.aldalia.core.GameProgress.beginPurchase(5);
        }
        if (index == 3) {
            com.aldalia.core.GameProgress.beginPurchase(14);
        }
        if (index == 1) {
            com.aldalia.core.GameProgress.beginPurchase(6);
        }
        // The base bookkeeping runs on every click, including indices that start no purchase.
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
