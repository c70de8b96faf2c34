package com.aldalia.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** Click listener that triggers the shield on touch down. */
class TapListener extends ClickListener {
    final RewardPopup owner;
    TapListener(RewardPopup owner) { this.owner = owner; }

    /**
     * The shield fires on press. Returning true claims the rest of the touch.
     */
    @Override public boolean touchDown(InputEvent e, float x, float y, int p, int b) {
        RewardPopup.useShield();
        return true;
    }
}
