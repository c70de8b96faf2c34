/*
 * Handles the confirm button of a LimitDialog, mirroring the cancel listener. A click plays a
 * sound, removes the current dialog, then reports onConfirm with the dialog's limitType. Press and
 * release tint the dialog's confirm button.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LimitConfirmListener extends ClickListener {
    final LimitDialog dialog;

    LimitConfirmListener(LimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        com.aldalia.core.SoundManager.playSound("sure.ogg");
        // The static instance is dismissed, which matches dialog when it was opened through
        // LimitDialog.show.
        LimitDialog.instance.dismiss();
        // The callback receives the dialog's limitType, which the constructor copied from the
        // PayItem index.
        dialog.callback.onConfirm(dialog.limitType);
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        dialog.confirmButton.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        dialog.confirmButton.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
