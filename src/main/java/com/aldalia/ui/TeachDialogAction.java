/*
 * Runs once after the lane fill: it sets MenuScreen.tutorialShown, shows story dialog 2 with
 * teach4's lines the first time and marks it cleared; later runs open MenuScreen2 without bonus
 * delay on day 2, show teach5 on day 11, and otherwise open plane select.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.data.GameProgress;
import com.aldalia.data.Texts;
import com.aldalia.game.GameMain;

class TeachDialogAction implements DelegatedAction.ActorCallback {
	final MagicPlaneScreen screen;

	TeachDialogAction(MagicPlaneScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean run(float delta, Actor actor) {
		MenuScreen.tutorialShown = true;
		if (!GameProgress.isCleared(2)) {
			MenuScreen.showStoryDialog(screen, 2,
					Texts.teach4.getText().split("\n"), null);
			GameProgress.setCleared(2, true);
		} else {
			if (GameProgress.getDay() == 2) {
				MenuScreen2.hasBonusDelay = false;
				screen.setScreen(GameMain.createMenuScreen2());
			} else if (GameProgress.getDay() == 11) {
				LevelSelectScreen.showMessage(Texts.teach5.getText());
			} else {
				screen.setScreen(GameMain.createPlaneSelectScreen());
			}
		}
		return true;
	}
}
