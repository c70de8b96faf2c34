/*
 * Confirm action for the close button that MenuScreen2.buildCloseButton passes to story dialog 7.
 * A click plays the confirm sound and fades over 0.5 s into a new strengthen screen; pressing
 * applies no tint.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.game.GameMain;
import com.aldalia.transition.FadeEffect;

class ConfirmClickListener extends ClickListener {
    ConfirmClickListener(MenuScreen2 screen) {
        this.screen=screen;
    }

    final MenuScreen2 screen;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("sure.ogg");
        FadeEffect effect= FadeEffect.create(0.5F, 0);
        screen.setScreenWithTransition(GameMain.createStrengthenScreen(),effect);


        super.clicked(event, x, y);
    }
}
