/*
 * Switches from the owning menu screen to a newly created world rank screen with a 0.2 fade after
 * clearing WorldRankScreen.isWorldTab, then plays the button sound. Press and release tint the
 * button gray and white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.game.GameMain;
import com.aldalia.core.SoundManager;
import com.aldalia.transition.FadeEffect;

class BackToMenuClickListener extends ClickListener {

    final MenuScreen owner;
    final Button button;

    BackToMenuClickListener(MenuScreen owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        FadeEffect fade = FadeEffect.create(0.2f, 0);
        // Cleared before GameMain.createWorldRankScreen runs, so the new screen is built while the
        // flag is already false.
        WorldRankScreen.isWorldTab = false;
        owner.setScreenWithTransition(GameMain.createWorldRankScreen(), fade);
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
