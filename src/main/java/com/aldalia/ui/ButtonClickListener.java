/*
 * Handles a menu button that opens the world ranking tab. Pressing tints the button gray and
 * releasing turns it white again. A completed click plays the button sound, clears MenuScreen2's
 * bonus-delay flag, sets the world-tab flag, and switches to a newly built ranking screen through
 * a 0.2 second fade.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.game.GameMain;
import com.aldalia.core.SoundManager;
import com.aldalia.transition.FadeEffect;

class ButtonClickListener extends ClickListener {

    final MenuScreen2 owner;

    final Button button;

    ButtonClickListener(MenuScreen2 owner, Button button) {
        this.owner = owner;
        this.button = button;
    }


    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("button.ogg");
        // WorldRankScreen.isWorldTab is set before GameMain.createWorldRankScreen() runs, so the new
        // screen is built with the flag already on.
        MenuScreen2.hasBonusDelay = false;

        FadeEffect fade = FadeEffect.create(0.2f, 0);
        WorldRankScreen.isWorldTab = true;


        owner.setScreenWithTransition(GameMain.createWorldRankScreen(), fade);
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        this.button.setColor(Color.GRAY);

        // Returning the ClickListener result keeps its pressed tracking, so touchUp and clicked
        // still arrive for this pointer.
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);

        super.touchUp(event, x, y, pointer, button);
    }
}
