/*
 * Unrestricted page gesture listener for SelectRankScreen2. A fling moves pageIndex forward on
 * zero or leftward velocity and back otherwise, kept within 0..7. A pan shifts listGroup by deltaX
 * with no bound, and touch up calls refreshView.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class PageScrollListener extends ActorGestureListener {

    final SelectRankScreen2 page;

    PageScrollListener(SelectRankScreen2 screen) {
        this.page = screen;
    }

    @Override
    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
        if (velocityX <= 0.0f) {
            SelectRankScreen2.pageIndex++;
            if (SelectRankScreen2.pageIndex >= 8) SelectRankScreen2.pageIndex = 7;
        } else {
            SelectRankScreen2.pageIndex--;
            // The <= 0 test also turns any negative index into 0.
            if (SelectRankScreen2.pageIndex <= 0) SelectRankScreen2.pageIndex = 0;
        }
        super.fling(event, velocityX, velocityY, button);
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        // There is no lock check here, so listGroup follows the drag without limit.
        this.page.listGroup.setX(this.page.listGroup.getX() + deltaX);
        super.pan(event, x, y, deltaX, deltaY);
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.page.refreshView();
        super.touchUp(event, x, y, pointer, button);
    }
}
