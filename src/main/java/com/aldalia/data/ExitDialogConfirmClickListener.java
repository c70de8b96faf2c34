/*
 * Handles the exit dialog's confirm button. A click plays a sound and asks libGDX to exit the
 * application, and pressing tints the button gray until release turns it white again.
 */
package com.aldalia.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;

/** Exit dialog confirm: quits the application. */
final class ExitDialogConfirmClickListener extends ClickListener {
    final Button button;

    ExitDialogConfirmClickListener(Button button) {
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("sure.ogg");
        Gdx.app.exit();
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The gray tint is undone in touchUp, which runs even when the release lands outside the
        // button and no click fires.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
