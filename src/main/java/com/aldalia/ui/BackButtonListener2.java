/*
 * Click listener for a back button on SelectRankScreen2. A click plays back.ogg and switches that
 * screen, through a shuffle transition, to the screen returned by
 * GameMain.createPlaneSelectScreen(). Pressing the button tints it gray, and releasing it restores
 * white.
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

/**
 * 返回按钮监听
 */
class BackButtonListener2 extends ClickListener {

    final SelectRankScreen2 page;
    final Button button;

    BackButtonListener2(SelectRankScreen2 screen, Button backButton) {
        this.page = screen;
        this.button = backButton;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("back.ogg");
        ShuffleTransition fx = ShuffleTransition.create(0.3f, 2, 240, Interpolation.circleOut);
        this.page.setScreenWithTransition(GameMain.createPlaneSelectScreen(), fx);
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The tint is set before super.touchDown runs, so the button turns gray on every press,
        // whatever the superclass returns.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
