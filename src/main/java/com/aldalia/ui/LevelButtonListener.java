/*
 * Listener for one difficulty button in the rank screen's overlay. A click stores the button index
 * as difficulty, sets mode 1 and records the current level as the challenge level. It then shows a
 * locked toast and shrinks the overlay, or fades into a new plane-select screen. touchDown and
 * touchUp apply a second gate, based on the achievement stored for the previous level. Completing
 * achievement entry 3 bypasses both gates.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.game.GameMain;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.data.Texts;
import com.aldalia.stage.StageController;
import com.aldalia.core.SoundManager;
import com.aldalia.transition.FadeEffect;

/**
 * Handles stage button click with locking checks and visual feedback.
 */
class LevelButtonListener extends ClickListener {

	final SelectRankScreen screen;
	final int index;
	final Button button;

	LevelButtonListener(SelectRankScreen screen, int index, Button button) {
		this.screen = screen;
		this.index = index;
		this.button = button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundManager.playSound("sure.ogg");

		// These values are written before the day check, so they change even when the click is
		// then refused.
		StageController.setDifficulty((byte) index);
		StageController.setMode((byte) 1);
		GameProgress.setChallengeLevel(SelectRankScreen.currentLevel);

		// Check if stage can be selected based on day progression
		if (SelectRankScreen.currentLevel > GameProgress.getDay() && !AchievementTracker.getEntry(3).isCompleted()) {
			HudPanels.showToastDefault(Texts.locked.getText());
			screen.overlayGroup.addAction(Actions.scaleTo(0, 0, .3f));
		} else {
			FadeEffect transition = FadeEffect.create(.2f, 0);
			screen.setScreenWithTransition(GameMain.createPlaneSelectScreen(), transition);
			super.clicked(event, x, y);
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Check rank level lock before allowing touch
		if (index > GameProgress.getAchievement(SelectRankScreen.currentLevel - 1) && !AchievementTracker.getEntry(3).isCompleted()) {
			HudPanels.showToastDefault(Texts.locked1.getText());
			return true;
		}
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Validate availability before restoring color
		if (index <= GameProgress.getAchievement(SelectRankScreen.currentLevel - 1) || AchievementTracker.getEntry(3).isCompleted()) {
			this.button.setColor(1f, 1f, 1f, 1f);
			super.touchUp(event, x, y, pointer, button);
		}
	}
}
