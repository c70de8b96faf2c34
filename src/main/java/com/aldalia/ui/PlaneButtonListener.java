/*
 * Listener for the back button: it tints the button gray on press and white on release, and on
 * click plays a sound and opens plane select through a FadeEffect transition.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.game.GameMain;
import com.aldalia.transition.FadeEffect;

class PlaneButtonListener extends ClickListener {
	final MagicPlaneScreen screen;
	final Button back;

	PlaneButtonListener(MagicPlaneScreen screen, Button back) {
		this.screen = screen;
		this.back = back;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundManager.playSound("button.wav");
		FadeEffect fade = FadeEffect.create(0.5f,0);
		screen.setScreenWithTransition(GameMain.createPlaneSelectScreen(), fade);
		// Clearing firstShow makes any later onShow of this screen skip the intro and go straight
		// to plane select.
		MagicPlaneScreen.firstShow= false;
		super.clicked(event, x, y);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		back.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		back.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
