/*
 * Forwards each scene2d gesture callback to a BaseScreen, dropping the event and actor arguments
 * and passing the rest unchanged. Only longPress returns the screen's answer to scene2d; the other
 * gestures are void, so the screen cannot mark them as handled through this listener.
 */
package com.aldalia.core;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class GestureForwarder extends ActorGestureListener {
	
	/**
	 * Set once at construction, and every callback goes to this screen.
	 */
	final BaseScreen target;
	
	GestureForwarder(BaseScreen target) {
		this.target = target;
	}

	@Override
	public void fling(InputEvent event, float velocityX, float velocityY, int button) {
		target.onFling(velocityX, velocityY, button);
	}

	@Override
	public boolean longPress(Actor actor, float x, float y) {
		return target.onLongPress(x, y);
	}

	@Override
	public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
		target.onPan(x, y, deltaX, deltaY);
	}

	@Override
	public void pinch(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
			Vector2 pointer2) {
		target.onPinch(initialPointer1, initialPointer2, pointer1, pointer2);
	}

	@Override
	public void tap(InputEvent event, float x, float y, int count, int button) {
		target.onTap(x, y, count, button);
	}

	@Override
	public void zoom(InputEvent event, float initialDistance, float distance) {
		target.onZoom(initialDistance, distance);
	}

}
