/*
 * Handles the back button on StrengthenScreen. A click plays a sound and picks the menu to return
 * to from the static StrengthenScreen.loaded flag, then switches screens through a shuffle
 * transition. Press and release tint the button gray and then white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.transition.ShuffleTransition;

class BackButtonListener3 extends ClickListener {
    final StrengthenScreen screen;
    final Button button;

    BackButtonListener3(StrengthenScreen screen, Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        com.aldalia.core.SoundManager.playSound("back.ogg");
        // A new transition object is built on every click and handed to whichever branch runs.
        ShuffleTransition transition = ShuffleTransition.create(0.3f, 2, 240, Interpolation.circleOut);
        if (StrengthenScreen.loaded) {
            // The flag is cleared before createMenuScreen2() runs, so the new menu screen is built
            // with hasBonusDelay already false.
            MenuScreen2.hasBonusDelay = false;
            screen.setScreenWithTransition(com.aldalia.game.GameMain.createMenuScreen2(), transition);
        } else {
            screen.setScreenWithTransition(com.aldalia.game.GameMain.createMenuScreen(), transition);
        }
        // The base ClickListener bookkeeping runs after the screen switch has been requested.
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Returning the base result keeps ClickListener tracking the press, so clicked() still
        // fires on release.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
