/*
 * Handles the pay popup's confirm button. A click plays a sound, takes down the shared popup and
 * starts a purchase, and pressing tints the button gray until release turns it white.
 */
package com.aldalia.data;

import com.aldalia.core.GameProgress;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;

/** Pay popup confirm: closes the popup and starts purchase 0 (advanced features). */
final class PayConfirmClickListener extends ClickListener {
    final Button button;

    PayConfirmClickListener(Button button) {
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("sure.ogg");
        // Requires HudPanels.payPopup to be set when the click arrives.
        HudPanels.payPopup.remove();
        HudPanels.payPopup = null;
        // The popup is removed and its field nulled before the purchase begins, the same steps the
        // cancel listener takes.
        GameProgress.beginPurchase(0);
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
