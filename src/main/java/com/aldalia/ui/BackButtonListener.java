/*
 * Click listener for the rank screen's back button. A click plays the back sound and switches to a
 * newly created menu screen through a 0.3 second shuffle transition with circleOut easing.
 * Pressing tints the button gray and releasing sets it back to white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.game.GameMain;
import com.aldalia.core.SoundManager;
import com.aldalia.transition.ShuffleTransition;

/**
 * Handles back button click and visual feedback.
 */
class BackButtonListener extends ClickListener {

	final SelectRankScreen screen;
	final Button button;

	BackButtonListener(SelectRankScreen screen, Button button) {
		this.screen = screen;
		this.button = button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundManager.playSound("back.ogg");
		ShuffleTransition transition = ShuffleTransition.create(.3f, 2, 240, Interpolation.circleOut);
		// The click sound starts before the switch to the screen from GameMain.createMenuScreen().
		screen.setScreenWithTransition(GameMain.createMenuScreen(), transition);
		super.clicked(event, x, y);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// The tint is applied before delegating, so the button looks pressed until touchUp.
		// touchUp sets it back to white whether or not the release lands on the button.
		this.button.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
