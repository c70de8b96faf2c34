/*
 * Opens the help panel: makes the help group and dim mask visible, animates the group's scale to 1
 * over 0.5 and plays the button sound. Press and release tint the button gray and white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;

class ShowPanelClickListener extends ClickListener {

    final MenuScreen owner;
    final Button button;

    ShowPanelClickListener(MenuScreen owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.helpGroup.setVisible(true);
        owner.dimMask.setVisible(true);
        // The scale animates from whatever scale the group has now, so it only visibly grows if it
        // was smaller beforehand.
        owner.helpGroup.addAction(Actions.scaleTo(1.0f, 1.0f, 0.5f));
        SoundManager.playSound("button.ogg");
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
