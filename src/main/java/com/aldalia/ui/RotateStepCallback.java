/*
 * Drives one timed wheel rotation as a DelegatedAction callback. The constructor fixes a constant
 * speed along the shortest turn. Each run step advances the wheel by speed times delta, and the
 * final step snaps to the target, applies the selection, swaps the platform image and rebuilds the
 * preview. Returning true there ends the action.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.aldalia.action.move.DelegatedAction;

class RotateStepCallback implements DelegatedAction.ActorCallback{
	final PlaneSelectScreen screen;
	final float duration;
	final float targetAngle;
	float speed;
	float remaining;
	
	RotateStepCallback(PlaneSelectScreen screen, float duration,
			float targetAngle) {
		this.screen = screen;
		this.duration = duration;
		this.targetAngle = targetAngle;
		remaining = duration;
		// Example: from 350 to a target of 90 over 0.2 s, angleDelta gives 100, so the speed is
		// 500 degrees per second.
		speed = PlaneSelectScreen.angleDelta(PlaneSelectScreen.angle, targetAngle) / duration;
	}

	@Override
	public boolean run(float deltaTime, Actor actor) {
		if (remaining> deltaTime){
			float nextAngle = (screen.angle + speed * deltaTime +360)%360;
			screen.rotateWheel(nextAngle);
			remaining -= deltaTime;
			return false;
		}else{
			screen.rotateWheel(targetAngle);
			screen.applySelection();
			screen.selectedPlaneImage.setDrawable(new TextureRegionDrawable(screen.planeAtlas.findRegion(screen.selectRegionNames[screen.selectedPlane])));
			
			
			screen.detailGroup.remove();
			screen.showDetail(0);
			
			return true;
		}
	}
}
