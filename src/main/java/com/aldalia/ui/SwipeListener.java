package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Handles pan and fling gestures for rank page navigation.
 * Swipe left/right to navigate between pages.
 */
class SwipeListener extends ActorGestureListener {

	final SelectRankScreen screen;

	SwipeListener(SelectRankScreen screen) {
		this.screen = screen;
	}

	@Override
	public void fling(InputEvent event, float velocityX, float velocityY, int button) {
		// Swipe left = next page; swipe right = previous page
		if (velocityX <= 0) {
			// Pages run 0 to 7, so a fling past page 7 stays there.
			screen.page = screen.page + 1;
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
			// Runs after the range clamp, so the lock overrides either fling direction.
			screen.page = 3;
		}

		super.fling(event, velocityX, velocityY, button);
	}

	@Override
	public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
		float newX = screen.listGroup.getX() + deltaX;

		// When page-locked, clamp to prevent scrolling past current page
		if (screen.isPageRestricted()) {
			// Each page is 480 wide. On page 3 the list cannot go left of -1440, and it stays free
			// to the right.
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
		// Refreshes the view for the page fling stored.
		screen.updatePage();
		super.touchUp(event, x, y, pointer, button);
	}
}
