/*
 * Sets an actor's origin once and finishes at once. The origin is either a fixed point or one of
 * nine preset anchors computed from the actor's current size.
 */
package com.aldalia.action.move;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SetOriginAction extends Action {

	/**
	 * -1 means use originX and originY. pointOrigin sets it back to -1 because a pooled instance
	 * can still hold an earlier index.
	 */
	private int presetIndex = -1;
	private float originX;
	private float originY;

	@Override
	public boolean act(float delta) {
		if (presetIndex < 0) {
			actor.setOrigin(originX, originY);
		} else {
			applyPreset(presetIndex);
		}
		return true;
	}

	private void applyPreset(int index) {
		float x = actor.getOriginX();
		float y = actor.getOriginY();

		// 0 is the center, 1 to 4 are the corners counterclockwise from bottom-left, and 5 to 8
		// are the left, bottom, right and top edge midpoints. Any other index keeps the current
		// origin.
		switch (index) {
		case 0:
			x = actor.getWidth() / 2;
			y = actor.getHeight() / 2;
			break;
		case 4:
			x = 0;
			y = actor.getHeight();
			break;
		case 1:
			x = 0;
			y = 0;
			break;
		case 3:
			x = actor.getWidth();
			y = actor.getHeight();
			break;
		case 2:
			x = actor.getWidth();
			y = 0;
			break;
		case 5:
			x = 0;
			y = actor.getHeight() / 2;
			break;
		case 7:
			x = actor.getWidth();
			y = actor.getHeight() / 2;
			break;
		case 6:
			x = actor.getWidth() / 2;
			y = 0;
			break;
		case 8:
			x = actor.getWidth() / 2;
			y = actor.getHeight();
		}

		actor.setOrigin(x, y);
	}

	public static Action presetOrigin(int index) {
		SetOriginAction action = Actions.action(SetOriginAction.class);
		action.presetIndex = index;
		return action;
	}

	public static Action pointOrigin(float x, float y) {
		SetOriginAction action = Actions.action(SetOriginAction.class);
		action.originX = x;
		action.originY = y;
		action.presetIndex = -1;
		return action;
	}
}
