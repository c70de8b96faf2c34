/*
 * Plays the confirm sound, then moves from the owning menu screen to a newly created level select
 * screen with a 0.2 fade. Press and release tint the button gray and white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.game.GameMain;
import com.aldalia.core.SoundManager;
import com.aldalia.transition.FadeEffect;

class SureButtonClickListener extends ClickListener {

    final MenuScreen owner;
    final Button button;

    SureButtonClickListener(MenuScreen owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("sure.ogg");

        // The base click handling runs only after the screen switch has been requested.
        FadeEffect fade = FadeEffect.create(0.2f, 0);
        owner.setScreenWithTransition(GameMain.createLevelSelectScreen(), fade);

        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Press tint is gray; touchUp resets it to white whether or not the touch ended as a
        // click.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
