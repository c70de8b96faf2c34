package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Handles next page button click.
 * Increments page index (max 7) and updates the view.
 */
class NextPageListener extends ClickListener {

	final SelectRankScreen screen;

	NextPageListener(SelectRankScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.page = screen.page + 1;
		// Pressing on page 7 keeps page 7, and the view is still refreshed.
		if (screen.page >= 8) {
			screen.page = 7;
		}
		screen.updatePage();
		super.clicked(event, x, y);
	}
}
