/*
 * A scene2d group that can clip what its children draw to a rectangle given relative to the
 * group's own position. After setClip is called, clipping stays on, and a clip narrower or shorter
 * than one pixel draws nothing.
 */
package com.aldalia.core;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ClipGroup extends Group {

	float clipY;

	float clipX;

	float clipHeight;

	float clipWidth;

	boolean clipping;

	public ClipGroup() {
		clipping = false;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// nothing is visible when the clip area is smaller than a pixel
		if (clipping && (clipWidth < 1 || clipHeight < 1))
			return;

		// Ending and restarting the batch flushes sprites already queued, so the scissor set up
		// next does not cut them.
		batch.end();
		batch.begin();

		boolean clipBegun = false;
		if (isClipping()) {
			clipBegun = clipBegin(clipX + getX(), clipY + getY(), clipWidth,
					clipHeight);
		}

		super.draw(batch, parentAlpha);

		if (clipBegun) {
			// Flushing here makes the children's sprites draw while the scissor is still in place,
			// before clipEnd removes it.
			batch.end();
			clipEnd();
			batch.begin();
		}
	}

	public boolean isClipping() {
		return clipping;
	}

	public void setClip(float x, float y, float width, float height) {
		this.clipX = x;
		this.clipY = y;
		this.clipWidth = width;
		this.clipHeight = height;
		this.clipping = true;
	}

}
