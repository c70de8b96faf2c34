/*
 * Click listener that shrinks the screen's overlay group to zero scale over 0.3 seconds. This
 * hides it from view without removing it from the stage.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Scales the overlay group away on click.
 */
class CloseListener extends ClickListener {

	final SelectRankScreen screen;

	CloseListener(SelectRankScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.overlayGroup.addAction(Actions.scaleTo(0, 0, .3f));
		super.clicked(event, x, y);
	}
}
