/*
 * A screen transition that splits the incoming screen into vertical strips. In mode 2, alternate
 * strips slide in from below and above, each travelling a distance set by its shuffled rank, while
 * the old screen is drawn full-size underneath. create reconfigures and returns one shared
 * instance, so calling it again changes any transition already handed out.
 */
package com.aldalia.transition;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Array;

public class ShuffleTransition extends Transition {
	private static final ShuffleTransition instance = new ShuffleTransition();
	
	private int mode;
	private Array order = new Array();
	private Interpolation interpolation;

	public static ShuffleTransition create(float duration, int mode, int partition,
			Interpolation interpolation) {
		instance.duration = duration;
		instance.mode = mode;
		instance.interpolation = interpolation;
		
		instance.order.clear();
		// order holds 0 to partition minus 1 in random order; for example, partition 4 might give
		// 2, 0, 3, 1.
		for (int i = 0; i < partition; ++i) {
			instance.order.add(i);
		}
		instance.order.shuffle();
		
		return instance;
	}
	
	@Override
	public void render(SpriteBatch batch, Texture from, Texture to, float progress) {
		final float texHeight = from.getHeight(), texWidth = from.getWidth();
		// Strip width rounded up so the strips cover the whole width, e.g. width 800 with partition
		// 6 gives 134-pixel strips.
		final int segWidth = (int) Math.ceil(texWidth / order.size);
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		// Drawn with flipY true because frame buffer textures are upside down relative to the
		// batch.
		batch.draw(from, 0, 0, 0, 0, texWidth, texHeight, 1.0f, 1.0f, 0.0f, 0, 0,
				from.getWidth(), from.getHeight(), false, true);
		if (interpolation != null)
			progress = interpolation.apply(progress);
		for (int i = 0, e = order.size; i < e; ++i) {
			// ratio is the strip's rank divided by the strip count; for example, rank 3 of 6 gives
			// 0.5.
			final float xpos = i * segWidth, ratio = ((Integer) order.get(i) / (float) order.size);
			switch (mode) {
			case 1:
				break;
				
			case 2:
				// Each strip starts (1 + ratio) texture heights away and ends at 0. For example,
				// with height 480 and ratio 0.5, h is 720, so an even strip at progress 0.5 sits
				// at -360.
				final float h = (1.0f + ratio) * texHeight, py = i % 2 == 0 ? -h + h
						* progress : h - h * progress;
				// The source x of i * segWidth takes the matching slice of the new screen for this
				// strip.
				batch.draw(to, xpos, py, 0, 0, segWidth, texHeight, 1.0f, 1.0f,
						0.0f, i * segWidth, 0, segWidth, to.getHeight(), false,
						true);
				break;
				
			case 3:
				float selectH = (ratio + 1.0f) * texHeight;
				float viewTop = selectH * progress - selectH;
				break;
			}
		}
		batch.end();
	}
}
