/*
 * Starts game mode 0 from the menu. It plays the confirm sound, sets the stage mode and moves the
 * owning screen to a new screen with a 0.2 fade. Press and release tint the button gray and white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.game.GameMain;
import com.aldalia.core.SoundManager;
import com.aldalia.transition.FadeEffect;
import com.aldalia.stage.StageController;

class ConfirmStartClickListener extends ClickListener {

    final MenuScreen owner;
    final Button button;

    ConfirmStartClickListener(MenuScreen owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("sure.ogg");
        StageController.setMode((byte) 0);

        FadeEffect fade = FadeEffect.create(0.2f, 0);
        // MenuScreen.enabled picks the target: the second gallery screen when true, the plane
        // select screen when false.
        if (MenuScreen.enabled) {
            owner.setScreenWithTransition(GameMain.createGalleryScreen2(), fade);
        } else {
            owner.setScreenWithTransition(GameMain.createPlaneSelectScreen(), fade);
        }

        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // These four components equal white, the same release colour the other buttons use.
        this.button.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        super.touchUp(event, x, y, pointer, button);
    }
}
