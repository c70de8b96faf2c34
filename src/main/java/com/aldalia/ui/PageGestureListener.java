/*
 * Lets the player drag the rank list and flick between pages of SelectRankScreen. pan shifts
 * listGroup by the drag delta, fling changes owner.page, and touchUp asks the owner to settle on
 * the page.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class PageGestureListener extends ActorGestureListener {
	final SelectRankScreen owner;
	PageGestureListener(SelectRankScreen selectRankScreen) {
		this.owner = selectRankScreen;
	}

	@Override
	public void fling(InputEvent event, float velocityX, float velocityY, int button) {
		// A leftward or zero-speed fling moves to the next page and a rightward one to the
		// previous page, clamped to pages 0 to 7. For example, a left fling on page 7 stays on 7.
		if (velocityX <= 0.0F) {
			this.owner.page++;
			if (this.owner.page >= 8) this.owner.page = 7;
		} else {
			this.owner.page--;
			if (this.owner.page <= 0) this.owner.page = 0;
		}
		super.fling(event, velocityX, velocityY, button);
	}

	@Override
	public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
		this.owner.listGroup.setX(this.owner.listGroup.getX() + deltaX);
		super.pan(event, x, y, deltaX, deltaY);
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
		super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.owner.updatePage();
		super.touchUp(event, x, y, pointer, button);
	}
}
