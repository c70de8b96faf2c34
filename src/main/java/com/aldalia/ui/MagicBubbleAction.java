/*
 * Runs once as a delegated action: for each of the four flag indices whose GameProgress.isUnlocked
 * is false, it adds to the screen's planeGroup HudPanels' spawn action for the matching
 * magicAnimNames animation at (x, y), then returns true to finish.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.stage.AnimLibrary;

class MagicBubbleAction implements DelegatedAction.ActorCallback {
	final float x, y;
	final MagicPlaneScreen screen;

	MagicBubbleAction(MagicPlaneScreen screen, float x, float y) {
		this.screen = screen;
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean run(float delta, Actor actor) {
		for (int i = 0; i < 4; i++) {
			if (!GameProgress.isUnlocked(i)) {
				AnimDef def = AnimLibrary.get(MagicPlaneScreen.magicAnimNames[i]);
				DelegatedAction spawnAction = HudPanels.spawnActorAction(def,x, y, screen.planeGroup, 0);
				screen.planeGroup.addAction(spawnAction);
			}
		}
		return true;
	}
}
