/*
 * Opens the strengthen screen from the menu with a 0.5 fade, unless it is still locked, in which
 * case the locked message is shown. The confirm sound plays either way. Press and release tint the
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
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.data.Texts;

class LevelSelectClickListener extends ClickListener {

    final MenuScreen owner;
    final Button button;

    LevelSelectClickListener(MenuScreen owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("sure.ogg");

        // Locked only while the day is at most 1 and achievement 3 is not completed; from day 2 it
        // always opens.
        if (GameProgress.getDay() <= 1 && !AchievementTracker.getEntry(3).isCompleted()) {
            HudPanels.showToastDefault(Texts.locked.getText());
        } else {
            FadeEffect fade = FadeEffect.create(0.5f, 0);
            // loaded is set false before the screen is created; id 7 in ButtonActionTouchListener
            // sets it true instead.
            StrengthenScreen.loaded = false;
            owner.setScreenWithTransition(GameMain.createStrengthenScreen(), fade);
        }

        // Unlike ChooseModeClickListener, the base click handling runs even when locked.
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
