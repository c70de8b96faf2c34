/*
 * Handles the close button of a StrengthenScreen popup. A click removes the popup group, then
 * hides and detaches the shared mask overlay. If the listener was built with index 3, it then
 * opens the purchase dialog for its stored slot in mode 0. Press and release tint the button.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PopupCloseListener extends ClickListener {
    final StrengthenScreen screen;
    final int index;
    final int slot;
    final Button button;

    PopupCloseListener(StrengthenScreen screen, int index, int slot, Button button) {
        this.screen = screen;
        this.index = index;
        this.slot = slot;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        com.aldalia.core.SoundManager.playSound("back.ogg");
        // The old popup and mask are taken down before showPurchaseDialog runs, so these lines
        // cannot remove whatever that call adds.
        screen.dialogGroup.remove();
        screen.maskOverlay.setVisible(false);
        com.aldalia.core.StageManager.removeActorFromLayer(com.aldalia.core.Layer.ui, screen.maskOverlay);
        // Both index and slot are fixed at construction; any index other than 3 only closes the
        // popup.
        if (index == 3) {
            screen.showPurchaseDialog(slot, 0);
        }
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
