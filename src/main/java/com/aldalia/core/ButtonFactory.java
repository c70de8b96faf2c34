/*
 * Builds a Button whose style uses the array's regions in up, down, checked, checkedOver order.
 */
package com.aldalia.core;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** Builds image buttons from 1 (up), 2 (up, down) or 4 (up, down, checked, checkedOver) regions. */
public final class ButtonFactory {

	public static Button createButton(TextureRegion[] regions) {
		Button.ButtonStyle style = new Button.ButtonStyle();
		style.up = new TextureRegionDrawable(regions[0]);
		// A three-region array sets only up and down, since the checked states need all four; an
		// empty array throws.
		if (regions.length > 1) {
			style.down = new TextureRegionDrawable(regions[1]);
		}
		if (regions.length > 3) {
			style.checked = new TextureRegionDrawable(regions[2]);
			style.checkedOver = new TextureRegionDrawable(regions[3]);
		}
		return new Button(style);
	}
}
