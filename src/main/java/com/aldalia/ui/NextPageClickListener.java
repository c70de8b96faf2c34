/*
 * Click listener that advances the shared SelectRankScreen2.pageIndex by one, capped at 7 so a
 * click on the last page stays there, then calls refreshView.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class NextPageClickListener extends ClickListener {

    final SelectRankScreen2 page;

    NextPageClickListener(SelectRankScreen2 screen) {
        this.page = screen;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SelectRankScreen2.pageIndex++;
        if (SelectRankScreen2.pageIndex >= 8) SelectRankScreen2.pageIndex = 7;
        this.page.refreshView();
        super.clicked(event, x, y);
    }
}
