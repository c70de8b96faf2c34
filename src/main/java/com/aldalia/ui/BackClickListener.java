/*
 * Handles the back button on the plane select screen. A click is ignored while the screen is busy
 * or while the wheel's pending plane differs from the applied one. Otherwise the listener sets the
 * shared busy flag, plays a sound and leaves through a shuffle transition. Touch down tints the
 * button gray and touch up restores white, which gives press feedback.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.data.GameProgress;
import com.aldalia.game.GameMain;
import com.aldalia.stage.StageController;
import com.aldalia.transition.ShuffleTransition;

class BackClickListener extends ClickListener{
	final PlaneSelectScreen screen;
	final Button backButton;
	BackClickListener(PlaneSelectScreen screen, Button backButton) {
		this.screen = screen;
		this.backButton = backButton;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// busy is static on PlaneSelectScreen and is cleared only at the end of onShow, so after
		// one accepted click every later click is dropped until the screen is shown again.
		if (screen.busy) return;
		// A mismatch means a wheel snap has not yet been applied by RotateStepCallback, so leaving
		// is refused until it finishes.
		if (screen.selectedPlane != screen.pendingPlane) return;
		screen.busy = true;
		SoundManager.playSound("back.ogg");
		// When isUnlocked reports true for the current plane, the active slot falls back to 0
		// instead of keeping this plane.
		if (GameProgress.isUnlocked(screen.selectedPlane)) GameProgress.setActiveSlot(0);

		ShuffleTransition st = ShuffleTransition.create(0.3f, 2, 240, Interpolation.circleOut);
		// Mode 1 returns to the challenge screen; every other mode returns to the menu.
		if (StageController.getMode() == 1){
			screen.setScreenWithTransition(GameMain.createSelectRankScreen(), st);
		}else{
			screen.setScreenWithTransition(GameMain.createMenuScreen(), st);
		}
		super.clicked(event, x, y);
	}
	@Override
	public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
		backButton.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}
	@Override
	public void touchUp (InputEvent event, float x, float y, int pointer, int button){
		backButton.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
