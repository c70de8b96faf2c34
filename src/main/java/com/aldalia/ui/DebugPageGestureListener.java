package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Same paging rules as PageGestureListener2, plus a console line on every touch-down.
 */
class DebugPageGestureListener extends ActorGestureListener {

    final SelectRankScreen2 page;

    DebugPageGestureListener(SelectRankScreen2 screen) {
        this.page = screen;
    }

    @Override
    public void fling(InputEvent event, float velocityX, float velocityY, int button) {
        // A leftward or zero-velocity fling advances, any other goes back; the index stays within
        // 0 to 7.
        if (velocityX <= 0.0f) {
            SelectRankScreen2.currentPage++;
            if (SelectRankScreen2.currentPage >= 8) SelectRankScreen2.currentPage = 7;
        } else {
            SelectRankScreen2.currentPage--;
            if (SelectRankScreen2.currentPage <= 0) SelectRankScreen2.currentPage = 0;
        }
        // Limited mode overrides the fling and pins the page to 3.
        if (page.isLimited())
            SelectRankScreen2.currentPage = 3;
        super.fling(event, velocityX, velocityY, button);
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        float pageX = this.page.pageGroup.getX() + deltaX;
        // In limited mode the left edge stops at -currentPage*480; for example, page 2 stops at x
        // = -960.
        if (this.page.isLimited())
            pageX = Math.max(pageX, -SelectRankScreen2.currentPage * 480);
        this.page.pageGroup.setX(pageX);
        super.pan(event, x, y, deltaX, deltaY);
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        System.out.println("totalmap touchDOwn");
        super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Pages are refreshed on every release, with or without a fling.
        this.page.updatePages();
        super.touchUp(event, x, y, pointer, button);
    }
}
