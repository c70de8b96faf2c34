/*
 * Handles the skip button on GalleryScreen. A click moves to the plane-select screen through a
 * fade transition. The button is tinted gray while pressed and white on release.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.game.GameMain;

class NextSceneListener extends ClickListener {
    final GalleryScreen screen;
    final Button button;

    NextSceneListener(GalleryScreen screen, Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        com.aldalia.transition.FadeEffect transition = com.aldalia.transition.FadeEffect.create(0.2f, 0);
        // This goes to the same GameMain.createPlaneSelectScreen() target that GalleryScreen.update uses when
        // the timer expires.
        screen.setScreenWithTransition(GameMain.createPlaneSelectScreen(), transition);
        // The base ClickListener bookkeeping runs after the screen change has been requested.
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The tint is reset in touchUp, which ClickListener delivers after this touchDown returns
        // true.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
