/*
 * Confirm button of MenuScreen2's bottom bar. A click plays the confirm sound, clears
 * StrengthenScreen.loaded and fades over 0.5 s into a new strengthen screen. Press and release
 * tint the stored button gray and white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.game.GameMain;
import com.aldalia.transition.FadeEffect;

class MenuConfirmListener extends ClickListener {
    MenuConfirmListener(MenuScreen2 screen, Button button) {
        this.screen=screen;
        this.button=button;
    }
    final MenuScreen2 screen;
    final Button button;
    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("sure.ogg");
        FadeEffect effect= FadeEffect.create(0.5F, 0);
        // Cleared before GameMain.createStrengthenScreen runs, so the flag is already false while
        // the new screen is constructed. The otherwise similar ConfirmClickListener path leaves it
        // untouched.
        StrengthenScreen.loaded=false;
           screen.setScreenWithTransition(GameMain.createStrengthenScreen(),effect);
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
