/*
 * An application listener that owns the current screen and passes lifecycle calls on to it, with
 * an optional animated screen change. setScreenWithTransition renders the outgoing screen once
 * into oldBuffer. render then draws the incoming screen into newBuffer each frame and has the
 * Transition blend the two by progress until its duration has passed. The batch and both frame
 * buffers are created on the first transition, at the window size, and reused afterwards.
 */
package com.aldalia.core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.aldalia.transition.Transition;

public abstract class ScreenManager implements ApplicationListener {
	private static boolean transitionsEnabled = true;

	private BaseScreen screen;
	private Transition transition;
	private float transitionTime;
	private boolean transitionDone;

	private SpriteBatch batch;
	private FrameBuffer oldBuffer, newBuffer;

	public ScreenManager() {
	}

	@Override
	public void dispose() {
		if (screen != null)
			screen.hide();
		if (batch != null) {
			oldBuffer.dispose();
			screen = null;
			newBuffer.dispose();
			batch.dispose();
			batch = null;
		}
	}

	@Override
	public void pause() {
		if (screen != null)
			screen.pause();
	}

	@Override
	public void render() {
		// Requires a screen to be set. With no transition running, the screen draws straight to
		// the display with delta 0.
		if (transitionDone || !transitionsEnabled || transition == null) {
			screen.render(0);
		} else {
			// Capping delta at the fixed step stops a slow frame from jumping the transition
			// ahead; for example, a 0.5 s stall with a 1/60 s step advances it only 1/60 s.
			final float delta = Math.min(StageManager.getDeltaTime(),
					StageManager.getFixedStep());
			final float duration = transition.duration;
			transitionTime = Math.min(transitionTime + delta, duration);
			// The frame that reaches the duration draws nothing; from the next frame the screen
			// renders directly.
			if (transitionTime >= duration) {
				transition = null;
				transitionDone = true;
			} else {

				newBuffer.begin();
				screen.render(delta);
				newBuffer.end();

				// Progress runs from 0 toward 1; for example, 0.3 s into a 1.2 s transition gives
				// 0.25.
				final float progress = transitionTime / duration;
				transition.render(batch,
						oldBuffer.getColorBufferTexture(),
						newBuffer.getColorBufferTexture(), progress);
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		if (screen != null)
			screen.resize(width, height);
	}

	@Override
	public void resume() {
		if (screen != null) {
			AssetManager.onResume();
			screen.resume();
		}
	}

	public void setScreen(BaseScreen baseScreen) {
		setScreenWithTransition(baseScreen, null);
	}

	public void setScreenWithTransition(BaseScreen baseScreen, Transition transition) {
		System.gc();
		baseScreen.setManager(this);
		if (!transitionsEnabled || transition == null) {
			if (this.screen != null)
				this.screen.hide();
			this.screen = baseScreen;
			screen.show();
			transitionDone = true;
		} else {
			final int w = Gdx.graphics.getWidth();
			final int h = Gdx.graphics.getHeight();
			transitionDone = false;
			if (batch == null) {
				batch = new SpriteBatch(2);
				oldBuffer = new FrameBuffer(Pixmap.Format.RGB565, w, h, false);
				newBuffer = new FrameBuffer(Pixmap.Format.RGB565, w, h, false);
			}
			if (this.screen != null) {
				oldBuffer.begin();
				this.screen.render(0);
				oldBuffer.end();
				this.screen.hide();
			}
			this.screen = baseScreen;
			screen.show();
			// The new screen gets the window size before its first render into newBuffer.
			screen.resize(w, h);
			this.transition = transition;
			this.transitionTime = 0;
		}
	}
}
