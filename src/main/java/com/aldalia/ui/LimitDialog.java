/*
 * Builds a full-screen 480x800 purchase-limit dialog for a PayItem. The static show() replaces any
 * existing dialog and attaches a new one with a PayCallbackHandler as its callback. The
 * constructor lays out a background, a tip image and two buttons, but only for item index 8. The
 * confirm and cancel listeners dismiss the current instance and pass limitType to the callback.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.payment.sdk.bridge.PayCallbackHandler;
import com.aldalia.core.ButtonFactory;
import com.aldalia.pay.product.PayItem;

public class LimitDialog extends Group {

    /**
     * Holds the most recent dialog created by show(); the button listeners dismiss through it.
     */
    static LimitDialog instance;
    /**
     * Field initializers run before the constructor body, so both listeners exist when the buttons
     * attach them.
     */
    ClickListener confirmListener = new LimitConfirmListener(this);
    ClickListener cancelListener = new LimitCancelListener(this);

    private Image topImage;
    private Image tipImage;
    Button confirmButton;
    private Image bottomImage;

    Button cancelButton;
    private Image background;
    ConfirmCallback callback;

    /**
     * Copied from item.index and passed unchanged to both callback methods.
     */
    int limitType;

    public interface ConfirmCallback {
        void onConfirm(int limitType);
        void onCancel(int limitType);
    }

    /**
     * The previous dialog is removed from its parent first, so repeated calls do not stack
     * dialogs.
     */
    public static void show(Group parent, PayItem item) {
        if (instance != null) {
            instance.remove();
        }
        instance = new LimitDialog(item, new PayCallbackHandler());
        parent.addActor(instance);
    }

    public LimitDialog(PayItem item, ConfirmCallback cb) {
        setSize(480.0f, 800.0f);
        this.callback = cb;
        limitType = item.index;
        // Any index other than 8 leaves the group sized but with no children.
        switch(this.limitType) {
            case 8:
                background = new Image(MenuScreen.commonAtlas.findRegion("limmit_bg"));
                float bgW = background.getWidth();
                float bgH = background.getHeight();
                // This centres the background and then shifts it 65 left and 190 down. A 350x420
                // background gives ox = -65 + 65 = 0 and oy = -190 + 190 = 0.
                float ox = -65.0f + (480.0f- bgW) / 2.0f;
                float oy = -190.0f + (800.0f - bgH) / 2.0f;
                background.setPosition(ox, oy);
                tipImage = new Image(MenuScreen.commonAtlas.findRegion("pay_tip"));
                // The tip sits 26 px in from the background's left edge and 105 px below its top.
                tipImage.setPosition(ox + 26.0f, 0.0f + -105.0f + bgH + oy);
                confirmButton = ButtonFactory.createButton(new TextureRegion[]{MenuScreen.commonAtlas.findRegion("003")});
                // The confirm button sits a quarter of the background width plus 3 px from its
                // left edge, and 63 px below its top.
                confirmButton.setPosition(ox + bgW / 4.0f + 3.0f, 0.0f + -63.0f + bgH + oy);
                confirmButton.addListener(confirmListener);
                cancelButton = ButtonFactory.createButton(new TextureRegion[]{MenuScreen.commonAtlas.findRegion("004")});
                // bgH cancels out, so the y value is oy + 7: the cancel button sits 7 px above the
                // background's bottom and 38 px left of its right edge.
                cancelButton.setPosition(ox + bgW + -38.0f, oy + bgH + (7.0f + -bgH));
                cancelButton.addListener(cancelListener);
                // Add order sets draw order: the background goes first and the buttons last, so
                // the buttons draw on top.
                addActor(background);
                if (bottomImage != null) {
                    bottomImage.setPosition((480.0f - bottomImage.getWidth()) / 2.0f, oy + 65.0f);
                    addActor(bottomImage);
                }
                if (topImage != null) {
                    topImage.setPosition((480.0f - topImage.getWidth()) / 2.0f, 65.0f + oy);
                    addActor(topImage);
                }
                addActor(tipImage);
                addActor(confirmButton);
                addActor(cancelButton);
                setTouchable(Touchable.enabled);
                break;
        }
    }

    /**
     * The dialog must still be attached, because getParent() returns null once the actor has been
     * removed.
     */
    public void dismiss() {
        getParent().removeActor(this);
    }
}
