/*
 * Click listener for the rank screen's start button, with a gray tint while pressed. A click shows
 * a locked toast when the current level is past the progress day and achievement entry 49 is not
 * completed. Otherwise the difficulty panel opens directly if the screen has no achievements. A
 * pay popup appears while reward flag 0 is unset. With the flag set, the panel opens and the click
 * is passed to super.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.data.Texts;
import com.aldalia.core.SoundManager;

/**
 * Handles start button click and visual feedback.
 */
class StartButtonListener extends ClickListener {

	final SelectRankScreen screen;
	final Button button;

	StartButtonListener(SelectRankScreen screen, Button button) {
		this.screen = screen;
		this.button = button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundManager.playSound("sure.ogg");

		if (SelectRankScreen.currentLevel > GameProgress.getDay() && !AchievementTracker.getEntry(49).isCompleted()) {
			HudPanels.showToastDefault(Texts.locked.getText());
		} else {
			if (screen.hasNoAchievements()) {
				screen.showDifficultyPanel();
			} else if (!com.aldalia.core.GameProgress.rewardFlags[0]) {
				HudPanels.showPayPopup(0, 1);
			} else {
				screen.showDifficultyPanel();
				super.clicked(event, x, y);
			}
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
