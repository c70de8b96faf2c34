/*
 * On a click, plays a confirm sound and switches the owning LogoScreen to a new menu screen
 * through a 0.2 s fade.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.game.GameMain;
import com.aldalia.transition.FadeEffect;

class LogoTouchListener extends ClickListener {
	final LogoScreen screen;
	LogoTouchListener(LogoScreen logoScreen) {
		this.screen = logoScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundManager.playSound("sure.ogg");
		FadeEffect fade = FadeEffect.create(0.2F, 0);
		this.screen.setScreenWithTransition(GameMain.createMenuScreen(), fade);
		super.clicked(event, x, y);
	}
}
