/*
 * Closes the exit dialog: plays the back sound, removes the dialog and clears its static
 * reference, and greys the button while it is held.
 */
package com.aldalia.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;

/** Exit dialog close (id 0 menu, 1 pause/result): removes the dialog so it can open again. */
final class ExitDialogCloseClickListener extends ClickListener {
    /**
     * The button that is tinted grey on press and white on release.
     */
    final Button button;

    ExitDialogCloseClickListener(int id, Button button) {
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("back.ogg");
        HudPanels.exitDialog.remove();
        HudPanels.exitDialog = null;
        // Runs after the dialog is gone, letting ClickListener finish its click handling.
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The grey tint lasts until touchUp restores white.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
