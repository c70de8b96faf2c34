/*
 * The base for screen-change effects: render blends the from and to textures at a progress between
 * 0 and 1.
 */
package com.aldalia.transition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class Transition {
	/** duration of the transition */
	public float duration;
	
	public abstract void render(SpriteBatch batch, Texture from, Texture to, float transition);
}
