/*
 * Handles the close button on the rank-up screen. The button turns gray while pressed and white on
 * release, and a click switches straight to a new menu screen, then plays the button sound.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.game.GameMain;

class RankUpCloseListener extends ClickListener {
	final RankUpScreen screen;
	final Button button;
	RankUpCloseListener(RankUpScreen upScreen, Button btn) {
		this.screen = upScreen;
		this.button = btn;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Unlike the OK button there is no fade, and the screen changes before the sound plays.
		this.screen.setScreen(GameMain.createMenuScreen());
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
