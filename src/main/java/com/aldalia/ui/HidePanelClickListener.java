/*
 * Closes the help panel: hides the help group and its dim mask, then plays the back sound. Press
 * and release tint the button gray and white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;

class HidePanelClickListener extends ClickListener {

    final MenuScreen owner;
    final Button button;

    HidePanelClickListener(MenuScreen owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Only visibility changes; the group's scale is left as it is.
        owner.helpGroup.setVisible(false);
        owner.dimMask.setVisible(false);
        SoundManager.playSound("back.ogg");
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
