/*
 * Adds each frame's delta and returns false until duration seconds have passed; then it unpauses
 * the static overlay and the screen's rootGroup and returns true to end.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;

class WaitAction implements DelegatedAction.ActorCallback {
	float elapsed;
	final MagicPlaneScreen screen;
	final float duration;

	WaitAction(MagicPlaneScreen screen, float duration) {
		this.duration = duration;
		this.screen = screen;
	}

	@Override
	public boolean run(float delta, Actor actor) {
		elapsed += delta;
		boolean terminate = true;
		if (elapsed < duration) {
			terminate = false;
		} else {
			MagicPlaneScreen.overlay.setPaused(false);
			screen.rootGroup.setPaused(false);
		}
		return terminate;
	}

}
