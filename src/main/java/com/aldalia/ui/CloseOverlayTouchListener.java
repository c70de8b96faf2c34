/*
 * On touch down, before any release, unpauses animations and removes the menu overlay, then lets
 * the base listener track the press.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.stage.AnimLibrary;

final class CloseOverlayTouchListener extends ClickListener {

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        AnimLibrary.setPaused(false);
        MenuScreen.overlay.remove();
        return super.touchDown(event, x, y, pointer, button);
    }
}
