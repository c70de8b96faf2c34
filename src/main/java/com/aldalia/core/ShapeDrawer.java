/*
 * Draws plain or rotated rectangles in the middle of sprite batching. The batch is ended, then one
 * shared ShapeRenderer draws with the batch's projection and transform, then the batch is begun
 * again. Callers must have the batch begun, and each call flushes it.
 */
package com.aldalia.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

public class ShapeDrawer {
	private static ShapeRenderer renderer = new ShapeRenderer(1000);

	private static void beginShape(Batch aBatch, ShapeType aShape,
			Color aColor) {
		aBatch.end();
		// Alpha blending lets translucent colors show what lies beneath them.
		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		renderer.setProjectionMatrix(aBatch.getProjectionMatrix());
		renderer.setTransformMatrix(aBatch.getTransformMatrix());

		renderer.setColor(aColor);
		renderer.begin(aShape);
	}

	public static void drawRotatedRect(Batch aBatch, Color aColor,
			float aX, float aY, float aW, float aH, float aOX, float aOY,
			float aAngle, boolean aIsFilled) {

		beginShape(aBatch, (aIsFilled ? ShapeType.Filled : ShapeType.Line), aColor);

		// The origin offsets are relative to aX,aY, and the rectangle turns around that point by
		// aAngle degrees at scale 1.
		renderer.rect(aX, aY, aOX, aOY, aW, aH, 1, 1, aAngle);

		endShape(aBatch);
	}

	public static void drawRect(Batch aBatch, Color aColor, float aX,
			float aY, float aW, float aH, boolean aIsFilled) {

		beginShape(aBatch, (aIsFilled ? ShapeType.Filled : ShapeType.Line), aColor);

		renderer.rect(aX, aY, aW, aH);

		endShape(aBatch);
	}

	private static void endShape(Batch aBatch) {
		renderer.end();
		aBatch.begin();
	}

	public static ShapeRenderer getRenderer() {
		return renderer;
	}

}
