/*
 * Handles the back button on LevelSelectScreen. A click plays the back sound and switches to a new
 * menu screen through a shuffle transition eased with circleOut. Pressing tints the button gray
 * and releasing restores white. The tint goes to the button stored at construction, not to the
 * event target, so the listener must be attached to that same button.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.game.GameMain;
import com.aldalia.transition.ShuffleTransition;

class BackClickListener2 extends ClickListener {
    BackClickListener2(LevelSelectScreen screen, Button button) {
        this.screen = screen;
        this.button = button;
    }

    final LevelSelectScreen screen;
    final Button button;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("back.ogg");
        ShuffleTransition shuffleEffect = ShuffleTransition.create(0.3F, 2, 240, Interpolation.circleOut);
        screen.setScreenWithTransition(GameMain.createMenuScreen(),shuffleEffect);
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button1) {
        button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button1);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button1) {
        button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button1);
    }
}
