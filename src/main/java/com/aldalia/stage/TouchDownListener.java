package com.aldalia.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Click listener for use-bomb button. */
class TouchDownListener extends ClickListener {
    final RewardPopup owner;
    TouchDownListener(RewardPopup owner) { this.owner = owner; }

    @Override public void clicked(InputEvent e, float x, float y) { super.clicked(e, x, y); }

    /**
     * A bomb is used on press, not release. Returning true claims the touch.
     */
    @Override public boolean touchDown(InputEvent e, float x, float y, int p, int b) {
        RewardPopup.useBomb();
        return true;
    }
}
