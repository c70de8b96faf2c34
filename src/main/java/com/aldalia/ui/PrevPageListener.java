package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Handles previous page button click.
 * Decrements page index (min 0) and updates the view.
 */
class PrevPageListener extends ClickListener {

	final SelectRankScreen screen;

	PrevPageListener(SelectRankScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.page = screen.page - 1;
		// Pressing on page 0 keeps page 0, and the view is still refreshed.
		if (screen.page <= 0) {
			screen.page = 0;
		}
		screen.updatePage();
		super.clicked(event, x, y);
	}
}
