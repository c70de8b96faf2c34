/*
 * Draws a string as a row of equal-width cells sliced from one texture region, each character
 * picking the cell at its index in the digits-plus-extras alphabet. The constructor slices the
 * strip once, setText resizes the actor to fit the text, and draw applies the group transform,
 * offsets by alignment and lays the cells out left to right.
 */
package com.aldalia.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A number or short text drawn from one atlas strip: ten cells "0".."9", then one cell per extra
 * character. Alignment: 0 the text starts at the position, 4 it is centred on it, 6 it ends at it.
 */
public class BadgeActor extends Group {
	private static final String DIGITS = "0123456789";

	private final String chars;
	private final TextureRegion[] cells;
	private final float cellWidth, cellHeight;
	private final int spacing;
	private int alignment;
	private String text = "";

	public BadgeActor(TextureRegion strip, int value, int spacing) {
		this(strip, String.valueOf(value), "", spacing, 0);
	}

	public BadgeActor(TextureRegion strip, int value, int spacing, byte align) {
		this(strip, String.valueOf(value), "", spacing, align);
	}

	public BadgeActor(TextureRegion strip, int value, String chars, int spacing, int align) {
		this(strip, String.valueOf(value), chars, spacing, align);
	}

	public BadgeActor(TextureRegion strip, String text, String chars, int spacing, int align) {
		// Extras follow the digits, so cell i of the strip is chars.charAt(i): with extras "+%"
		// there are 12 cells and '%' is cell 11.
		this.chars = DIGITS + chars;
		this.spacing = spacing;
		this.alignment = align;
		int n = this.chars.length();
		cells = new TextureRegion[n];
		// The strip is split evenly in texture coordinates: with 12 cells and U from 0.2 to 0.5,
		// du is 0.025 and cell 3 spans 0.275 to 0.3, keeping the strip's full V range.
		float u = strip.getU(), du = (strip.getU2() - u) / n;
		for (int i = 0; i < n; i++) {
			cells[i] = new TextureRegion(strip.getTexture(), u + i * du, strip.getV(), u + (i + 1) * du,
					strip.getV2());
		}
		cellWidth = strip.getRegionWidth() / (float) n;
		cellHeight = strip.getRegionHeight();
		setText(text);
	}

	public void setValue(int value) {
		setText(String.valueOf(value));
	}

	public void setText(String text) {
		this.text = text;
		int len = text.length();
		// Spacing is counted only between cells: "123" with cellWidth 10 and spacing 2 gives 3*10
		// + 2*2 = 34, and empty text gives width 0 instead of -spacing.
		setSize(len == 0 ? 0 : len * cellWidth + (len - 1) * spacing, cellHeight);
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Cells are drawn in local coordinates under the group's transform, which resetTransform
		// at the end must undo.
		applyTransform(batch, computeTransform());
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		float w = getWidth(), h = getHeight();
		// Alignment 4 centres on both axes, 6 shifts only x, and any other value draws from the
		// origin: width 34 with alignment 4 starts at x = -17.
		float x = alignment == 4 ? -w / 2 : alignment == 6 ? -w : 0;
		float y = alignment == 4 ? -h / 2 : 0;
		for (int i = 0; i < text.length(); i++) {
			// A character outside the alphabet leaves a blank gap, since x still advances below.
			int cell = chars.indexOf(text.charAt(i));
			if (cell >= 0) {
				batch.draw(cells[cell], x, y, cellWidth, cellHeight);
			}
			x += cellWidth + spacing;
		}
		// Restores white so later batch draws are not tinted.
		batch.setColor(Color.WHITE);
		resetTransform(batch);
	}
}
