/*
 * Handles the pause button: a click plays the pause sound and then opens the gift box through
 * RewardPopup's static method. Pressing tints the button gray and releasing restores white.
 */
package com.aldalia.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;

/** Click listener for pause button */
class PauseClickListener extends ClickListener {
    final RewardPopup owner;
    final Button button;
    PauseClickListener(RewardPopup owner, Button button) { this.owner = owner; this.button = button; }

    @Override public void clicked(InputEvent e, float x, float y) {
        SoundManager.playSound("pause.mp3");
        RewardPopup.showGiftBox();
        super.clicked(e, x, y);
    }

    /**
     * Returning the superclass result lets ClickListener track the press, which is what later
     * brings touchUp and restores the color.
     */
    @Override public boolean touchDown(InputEvent e, float x, float y, int p, int b) {
        button.setColor(Color.GRAY);
        return super.touchDown(e, x, y, p, b);
    }

    @Override public void touchUp(InputEvent e, float x, float y, int p, int b) {
        button.setColor(Color.WHITE);
        super.touchUp(e, x, y, p, b);
    }
}
