/*
 * Handles the item-use button on StrengthenScreen. A click always plays a sound. It opens the
 * purchase dialog for the currently selected slot in mode 1 only if GameProgress reports stage 12
 * cleared. The button is tinted gray while pressed.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.data.GameProgress;

class ItemUseListener extends ClickListener {
    final StrengthenScreen screen;
    final Button button;

    ItemUseListener(StrengthenScreen screen, Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        com.aldalia.core.SoundManager.playSound("shield.ogg");
        // When the check fails, the click ends after the sound, and the base clicked() bookkeeping
        // is not run.
        if (GameProgress.isCleared(12)) {
            // The slot comes from the static StrengthenScreen.selectedIndex at click time, not
            // from a value fixed when the listener was built.
            screen.showPurchaseDialog(StrengthenScreen.selectedIndex, 1);
            super.clicked(event, x, y);
        }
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
