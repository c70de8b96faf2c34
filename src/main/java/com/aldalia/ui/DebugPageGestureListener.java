/*
 * Gesture listener that pages SelectRankScreen2. A fling steps the shared static pageIndex by one
 * within 0..7, and the index is forced to 3 when isPageLocked is true. A pan drags listGroup
 * sideways, and on release refreshView redraws the page. It behaves like PageGestureListener2,
 * except that it also prints a line on touch down.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class DebugPageGestureListener extends ActorGestureListener {

    final SelectRankScreen2 page;

    DebugPageGestureListener(SelectRankScreen2 screen) {
        this.page = screen;
    }

    @Override
    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
        // A zero or leftward velocity counts as next page. For example, velocityX -300 at
        // pageIndex 7 gives 8, which is clamped back to 7.
        if (velocityX <= 0.0f) {
            SelectRankScreen2.pageIndex++;
            if (SelectRankScreen2.pageIndex >= 8) SelectRankScreen2.pageIndex = 7;
        } else {
            SelectRankScreen2.pageIndex--;
            if (SelectRankScreen2.pageIndex <= 0) SelectRankScreen2.pageIndex = 0;
        }
        if (page.isPageLocked())
            SelectRankScreen2.pageIndex = 3;
        super.fling(event, velocityX, velocityY, button);
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        float pageX = this.page.listGroup.getX() + deltaX;
        // While locked, x cannot drop below -pageIndex*480. At pageIndex 3 the floor is -1440, so
        // dragging toward later pages stops there.
        if (this.page.isPageLocked())
            pageX = Math.max(pageX, -SelectRankScreen2.pageIndex * 480);
        this.page.listGroup.setX(pageX);
        super.pan(event, x, y, deltaX, deltaY);
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        System.out.println("totalmap touchDOwn");
        super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.page.refreshView();
        super.touchUp(event, x, y, pointer, button);
    }
}
