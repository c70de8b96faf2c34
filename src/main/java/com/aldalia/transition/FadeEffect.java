/*
 * A single shared instance is reconfigured by create, and render draws the incoming screen over
 * the outgoing one with an alpha equal to the transition progress.
 */
package com.aldalia.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Cross-fade from the old screen to the new one. */
public class FadeEffect extends Transition {
	/** One shared instance, reconfigured by each create call, as in ShuffleTransition. */
	private static final FadeEffect instance = new FadeEffect();

	/**
	 * Only duration is set, on the shared instance, so a later call changes it for every holder.
	 */
	public static FadeEffect create(float duration, int mode) {
		instance.duration = duration;
		return instance;
	}

	@Override
	public void render(SpriteBatch batch, Texture from, Texture to, float transition) {
		final float w = from.getWidth(), h = from.getHeight();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.begin();
		batch.setColor(1, 1, 1, 1);
		batch.draw(from, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, from.getWidth(), from.getHeight(), false, true);
		// At transition 0.25, for example, the new screen shows at quarter opacity over the old
		// one.
		batch.setColor(1, 1, 1, transition);
		batch.draw(to, 0, 0, 0, 0, w, h, 1, 1, 0, 0, 0, to.getWidth(), to.getHeight(), false, true);
		// Resetting the tint to opaque keeps later draws with this batch from staying translucent.
		batch.setColor(1, 1, 1, 1);
		batch.end();
	}
}
