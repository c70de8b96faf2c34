package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;

/**
 * Handles level selection clicks in the rank selection screen.
 * Updates the selected level and refreshes the markers and detail view.
 */
class LevelSelectListener extends ClickListener {

	final SelectRankScreen screen;
	final int index;

	LevelSelectListener(SelectRankScreen screen, int index) {
		this.screen = screen;
		this.index = index;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundManager.playSound("button.ogg");
		// currentLevel is 1-based, so index 0 is level 1. Clicking the current level only plays
		// the sound.
		if (SelectRankScreen.currentLevel != index + 1) {
			SelectRankScreen.currentLevel = index + 1;
			screen.moveMarkers(index);
			// Toggle marker visibility based on level range
			if (index + 1 > 12) {
				screen.starMarker.setVisible(true);
				screen.rankMarker.setVisible(false);
			} else {
				screen.starMarker.setVisible(false);
				screen.rankMarker.setVisible(true);
			}
			// Emptied before showLevelCard(0f) runs for the new level.
			screen.detailGroup.clear();
			screen.showLevelCard(0f);
			super.clicked(event, x, y);
		}
	}
}
