/*
 * Fills or outlines the actor's bounds through ShapeDrawer, in the actor's colour with its alpha
 * scaled by the parent's.
 */
package com.aldalia.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.core.ShapeDrawer;

/** A plain rectangle, filled or outlined, in the actor's colour. */
public class ColorRect extends Actor {
	/**
	 * Reused on every draw so getColor itself is never scaled.
	 */
	private final Color drawColor = new Color();
	private boolean filled;

	public void setRect(boolean filled, float x, float y, float width, float height) {
		this.filled = filled;
		setBounds(x, y, width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// set copies the actor colour first, so only the copy's alpha is multiplied: alpha 0.8
		// under parent 0.5 draws at 0.4.
		drawColor.set(getColor()).a *= parentAlpha;
		ShapeDrawer.drawRect(batch, drawColor, getX(), getY(), getWidth(), getHeight(), filled);
	}
}
