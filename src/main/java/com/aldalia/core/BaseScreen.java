/*
 * ScreenManager drives the lifecycle: show adds two forwarding listeners to the stage root, then
 * calls onShow; hide clears the root listeners, then calls dispose. render runs update and a full
 * stage render, guarded by a static flag so a nested render only clears and redraws. Input hooks
 * default to doing nothing and report events as not handled.
 */
package com.aldalia.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.aldalia.transition.Transition;

/**
 * Base of every screen: ScreenManager drives the lifecycle, screens fill in onShow (setup), update
 * (per frame) and dispose (teardown), and override the input hooks they need.
 */
public abstract class BaseScreen {
	/** Set while a frame renders, so a screen switch inside stage.act only redraws the stage. */
	private static boolean rendering;

	/**
	 * setScreen and setScreenWithTransition delegate here, so setManager must run before either.
	 */
	private ScreenManager manager;

	public abstract void onShow();

	public abstract void update();

	public abstract void dispose();

	public void setManager(ScreenManager manager) {
		this.manager = manager;
	}

	public void show() {
		// Both listeners get this screen so input on the root reaches its hooks.
		StageManager.getRoot().addListener(new InputForwarder(this));
		StageManager.getRoot().addListener(new GestureForwarder(this));
		onShow();
	}

	public void hide() {
		// Clears the root's listeners, including the two added in show, before the subclass
		// disposes.
		StageManager.clearRootListeners();
		dispose();
	}

	public void render(float delta) {
		// The flag is static, so a render of any screen that starts during another frame's render
		// takes this path.
		if (rendering) {
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			StageManager.getStage().draw();
			return;
		}
		rendering = true;
		update();
		StageManager.render();
		rendering = false;
	}

	public void resize(int width, int height) {
	}

	public void pause() {
		// Pause and resume suspend and restore all sound through SoundManager.
		SoundManager.pauseAll();
	}

	public void resume() {
		SoundManager.resumeAll();
	}

	public void setScreen(BaseScreen screen) {
		manager.setScreen(screen);
	}

	public void setScreenWithTransition(BaseScreen screen, Transition transition) {
		manager.setScreenWithTransition(screen, transition);
	}

	public static boolean isKeyPressed(int key) {
		return Gdx.input.isKeyPressed(key);
	}

	public void onEnter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
	}

	public void onExit(InputEvent event, float x, float y, int pointer, Actor toActor) {
	}

	public boolean onKeyDown(int keycode) {
		return false;
	}

	public boolean onKeyTyped(char character) {
		return false;
	}

	public boolean onKeyUp(int keycode) {
		return false;
	}

	public boolean onMouseMoved(InputEvent event, float x, float y) {
		return false;
	}

	public boolean onScrolled(InputEvent event, float x, float y, int amount) {
		return false;
	}

	public boolean onTouchDown(int x, int y, int pointer, int button) {
		return false;
	}

	public void onTouchDragged(int x, int y, int pointer) {
	}

	public void onTouchUp(int x, int y, int pointer, int button) {
	}

	public void onFling(float velocityX, float velocityY, int button) {
	}

	public boolean onLongPress(float x, float y) {
		return false;
	}

	public void onPan(float x, float y, float deltaX, float deltaY) {
	}

	public void onPinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
	}

	public void onTap(float x, float y, int count, int button) {
	}

	public void onZoom(float initialDistance, float distance) {
	}
}
