/*
 * Click listener that moves the shared SelectRankScreen2.pageIndex back one page, holding it at 0
 * or above, then calls refreshView to show the result.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PrevPageClickListener extends ClickListener {

    final SelectRankScreen2 page;

    PrevPageClickListener(SelectRankScreen2 screen) {
        this.page = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SelectRankScreen2.pageIndex--;
        if (SelectRankScreen2.pageIndex <= 0) SelectRankScreen2.pageIndex = 0;
        this.page.refreshView();
        super.clicked(event, x, y);
    }
}
