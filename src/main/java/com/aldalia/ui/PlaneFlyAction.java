/*
 * Drives one fly effect frame by frame: each call sets a ClipGroup's clip and an actor's position
 * from the elapsed time, and once totalTime is reached it swaps in the upgraded plane and returns
 * true to end.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.core.ClipGroup;

class PlaneFlyAction implements DelegatedAction.ActorCallback {
	final ClipGroup lane;
	final MagicPlaneScreen screen;
	final ActorButton plane;
	final boolean reverse;
	final float startX, laneY, totalTime, laneWidth, targetY;
	float elapsed;


	PlaneFlyAction(MagicPlaneScreen screen, boolean reverse, ClipGroup lane,
			float startX, float laneY, float totalTime, float laneWidth,
			ActorButton plane, float targetY) {
		this.screen = screen;
		this.reverse = reverse;
		this.lane = lane;
		this.startX = startX;
		this.laneY = laneY;
		this.totalTime = totalTime;
		this.laneWidth = laneWidth;
		this.plane = plane;
		this.targetY = targetY;
	}

	@Override
	public boolean run(float delta, Actor actor) {
		// Reverse mode slides the clip's bottom from laneY down to laneY*progress, keeping height
		// laneY; e.g. progress 0, laneY 80, halfway gives 40. The actor rides that edge at
		// mid-width.
		if (reverse) {
			lane.setClip(startX, laneY - elapsed * (laneY-laneY*screen.progress)
					/ totalTime, laneWidth, laneY);
			plane.setPosition(lane.getX()+laneWidth/2,lane.getY()+laneY-elapsed * (laneY - laneY * screen.progress)
					/ totalTime);
		} else {
			// Forward mode widens the clip from startX toward the full laneWidth field, which this
			// local shadows, never below 1, moving the actor along its right edge at mid-height.
			float laneWidth = elapsed*this.laneWidth/totalTime;
			laneWidth = laneWidth<=1? 1:laneWidth;
			lane.setClip(startX, targetY, laneWidth, laneY);
			plane.setPosition(startX + elapsed * this.laneWidth / totalTime, targetY + laneY / 2);
		}
		// Only the first call, before elapsed grows, makes the hidden clip visible.
		if(elapsed==0)
			lane.addAction(Actions.visible(true));
		elapsed += delta;
		boolean terminate = false;
		if (elapsed >= totalTime) {
			if (screen.flyingActor != null)
				screen.flyingActor.remove();
			// Entry planeLevel + 2 is the next plane, e.g. level 1 reads 003; it fades in over 0.8
			// s, then bubbles spawn at its center.
			Image image = new Image(screen.bgAtlas
					.findRegion(screen.planeImageNames[screen.planeLevel + 2]));
			screen.planeImage = image;
			image.setPosition(35, 130);
			image.setColor(1, 1, 1, 0);
			image.addAction(Actions.sequence(Actions.fadeIn(0.8f),screen.createBubbleAction(image.getX()+image.getWidth()/2, image.getY()+image.getHeight()/2)));
			screen.planeGroup.addActor(image);
			terminate = true;
		}
		return terminate;
	}

}
