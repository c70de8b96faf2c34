/*
 * Forwards scene2d input callbacks to a BaseScreen and returns the screen's result wherever
 * scene2d expects one to tell whether the event was handled. Enter, exit, mouse-move and scroll
 * pass the event along, while the key and touch handlers receive only the values.
 */
package com.aldalia.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class InputForwarder extends InputListener {	
	
	final BaseScreen target;
	
	InputForwarder(BaseScreen target) {
		this.target = target;
	}
	
	@Override
	public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
		target.onEnter(event, x, y, pointer, fromActor);
	}

	@Override
	public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
		target.onExit(event, x, y, pointer, toActor);
	}

	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		return target.onKeyDown(keycode);
	}

	@Override
	public boolean keyTyped(InputEvent event, char character) {
		return target.onKeyTyped(character);
	}

	@Override
	public boolean keyUp(InputEvent event, int keycode) {
		return target.onKeyUp(keycode);
	}

	@Override
	public boolean mouseMoved(InputEvent event, float x, float y) {
		return target.onMouseMoved(event, x, y);
	}

	@Override
	public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
		// Only the vertical scroll amount is passed, cast toward zero, so a fractional 0.5 arrives
		// as 0.
		return target.onScrolled(event, x, y, (int) amountY);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Touch coordinates are cast to int, which truncates toward zero: 12.7 becomes 12 and -0.5
		// becomes 0.
		return target.onTouchDown((int)x, (int)y, pointer, button);
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		target.onTouchDragged((int)x, (int)y, pointer);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		target.onTouchUp((int)x, (int)y, pointer, button);
	}

}
