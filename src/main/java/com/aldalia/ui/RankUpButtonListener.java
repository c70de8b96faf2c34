/*
 * Handles the OK button on the rank-up screen. The button turns gray while pressed and white again
 * on release. A click fades over 0.2 s to the rank select screen when StageController mode is 1,
 * and to MenuScreen2 otherwise.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.game.GameMain;
import com.aldalia.stage.StageController;
import com.aldalia.transition.FadeEffect;

class RankUpButtonListener extends ClickListener {
	final RankUpScreen screen;
	final Button button;
	RankUpButtonListener(RankUpScreen upScreen, Button btn) {
		this.screen = upScreen;
		this.button = btn;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		FadeEffect fade = FadeEffect.create(0.2F, 0);
		if (StageController.getMode() == 1)
			this.screen.setScreenWithTransition(GameMain.createSelectRankScreen(), fade);
		else
			this.screen.setScreenWithTransition(GameMain.createMenuScreen2(), fade);
		super.clicked(event, x, y);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.GRAY);
		// Returns the parent's result so the click listener keeps tracking the press and can later
		// report clicked.
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
