/*
 * Enters game mode 1 from the menu. It plays the confirm sound, sets the stage mode to 1, and
 * loads scene 1 unless the mode is still locked, in which case it shows the locked message. Press
 * and release tint the button gray and white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.data.Texts;
import com.aldalia.stage.StageController;

class ChooseModeClickListener extends ClickListener {

    final MenuScreen owner;
    final Button button;

    ChooseModeClickListener(MenuScreen owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("sure.ogg");
        // The mode is set before the lock check, so it stays 1 even when entry is refused.
        StageController.setMode((byte) 1);

        // Locked only while the day is at most 1 and achievement 49 is not completed. Day 1 with
        // 49 pending shows the toast; day 2 enters.
        if (GameProgress.getDay() <= 1 && !AchievementTracker.getEntry(49).isCompleted()) {
            HudPanels.showToastDefault(Texts.locked.getText());
        } else {
            LoadingScreen.enterScene(1, owner);
            // The base click handling runs only on the entering path.
            super.clicked(event, x, y);
        }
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
