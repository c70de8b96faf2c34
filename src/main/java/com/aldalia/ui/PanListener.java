package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Handles pan and fling gestures for level page navigation.
 * Swipe left/right to navigate between pages.
 */
class PanListener extends ActorGestureListener {

	final SelectRankScreen screen;

	PanListener(SelectRankScreen screen) {
		this.screen = screen;
	}

	@Override
	public void fling(InputEvent event, float velocityX, float velocityY, int button) {
		// Swipe left = next page; swipe right = previous page
		if (velocityX <= 0) {
			screen.page = screen.page + 1;
			// Pages run 0 to 7, so a fling past the last page stays on 7.
			if (screen.page >= 8) {
				screen.page = 7;
			}
		} else {
			screen.page = screen.page - 1;
			if (screen.page <= 0) {
				screen.page = 0;
			}
		}

		// Force page 3 while page-locked
		if (screen.isPageRestricted()) {
			// Applied after the range clamp, so the lock wins whichever way the fling went.
			screen.page = 3;
		}

		super.fling(event, velocityX, velocityY, button);
	}

	@Override
	public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
		float newX = screen.listGroup.getX() + deltaX;

		// When page-locked, clamp to prevent scrolling past current page
		if (screen.isPageRestricted()) {
			// Pages are 480 wide. On page 3 the list cannot move left of x = -1440, but it can
			// still move right.
			newX = Math.max(newX, -screen.page * 480);
		}

		screen.listGroup.setX(newX);
		super.pan(event, x, y, deltaX, deltaY);
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
		super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Refreshes the view for whatever page fling left in screen.page.
		screen.updatePage();
		super.touchUp(event, x, y, pointer, button);
	}
}
