package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class PageGestureListener2 extends ActorGestureListener {

    final SelectRankScreen2 page;

    PageGestureListener2(SelectRankScreen2 screen) {
        this.page = screen;
    }

    @Override
    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
        // A leftward or zero-velocity fling advances the page, any other fling goes back; the
        // index is kept within pages 0 to 7.
        if (velocityX <= 0.0f) {
            SelectRankScreen2.currentPage++;
            if (SelectRankScreen2.currentPage >= 8) SelectRankScreen2.currentPage = 7;
        } else {
            SelectRankScreen2.currentPage--;
            if (SelectRankScreen2.currentPage <= 0) SelectRankScreen2.currentPage = 0;
        }
        // In limited mode the page is pinned to 3 whatever the fling direction.
        if (page.isLimited())
            SelectRankScreen2.currentPage = 3;
        super.fling(event, velocityX, velocityY, button);
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        float pageX = this.page.pageGroup.getX() + deltaX;
        if (this.page.isLimited())
            pageX = Math.max(pageX, -SelectRankScreen2.currentPage * 480);
        this.page.pageGroup.setX(pageX);
        super.pan(event, x, y, deltaX, deltaY);
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Pages are refreshed on every release, including pans that end without a fling.
        this.page.updatePages();
        super.touchUp(event, x, y, pointer, button);
    }
}
