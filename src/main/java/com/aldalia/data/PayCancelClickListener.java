/*
 * Handles the pay popup's cancel button. A click plays the back sound and removes the shared popup
 * from the stage, while press and release tint the button gray and then white.
 */
package com.aldalia.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;

/** Pay popup cancel: closes the popup so it can be shown again. */
final class PayCancelClickListener extends ClickListener {
    final Button button;

    PayCancelClickListener(Button button) {
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("back.ogg");
        // clicked() expects HudPanels.payPopup to be non-null on entry; nulling it afterwards
        // marks that no popup is open.
        HudPanels.payPopup.remove();
        HudPanels.payPopup = null;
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
