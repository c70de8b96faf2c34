/*
 * Handles the cancel button of a LimitDialog. A click plays a sound, removes the current dialog
 * from its parent, then reports onCancel with the dialog's limitType to its callback. Press and
 * release tint the dialog's cancel button.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LimitCancelListener extends ClickListener {
    final LimitDialog dialog;

    LimitCancelListener(LimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        com.aldalia.core.SoundManager.playSound("back.ogg");
        // This dismisses the static current instance. It is the same object as dialog when the
        // dialog was opened through LimitDialog.show.
        LimitDialog.instance.dismiss();
        // The callback runs after removal, so it sees the dialog already detached.
        dialog.callback.onCancel(dialog.limitType);
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        dialog.cancelButton.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        dialog.cancelButton.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
