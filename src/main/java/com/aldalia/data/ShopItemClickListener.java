/*
 * Acts on a tapped shop item. It plays the shield sound, detaches the parent group and hides the
 * item window, then maps the item index to an action, and finally removes the window from the UI
 * layer. Most indices start a purchase with a fixed code; index 2 instead spends coins on a plane
 * when there are enough. Press and release tint the button gray and back to white.
 */
package com.aldalia.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.config.VersionConfig;
import com.aldalia.actor.ColorRect;
import com.aldalia.core.Layer;
import com.aldalia.core.GameProgress;
import com.aldalia.core.SaveManager;
import com.aldalia.core.SoundManager;
import com.aldalia.core.StageManager;
import com.aldalia.ui.PlaneSelectScreen;

final class ShopItemClickListener extends ClickListener {

    final Group parentGroup;
    final ColorRect itemWindow;
    final int itemIndex;
    final Button button;

    ShopItemClickListener(Group parent, ColorRect item, int idx, Button btn) {
        parentGroup = parent;
        itemWindow = item;
        itemIndex = idx;
        button = btn;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        SoundManager.playSound("shield.ogg");
        parentGroup.remove();
        itemWindow.setVisible(false);

        // Index to purchase code: 0→15, 1→1, 3→13, 4→16, 5→2, 6→3, 7→5. Any other index runs no
        // action, but the window is still removed.
        switch (itemIndex) {
            case 0 -> GameProgress.beginPurchase(15);
            case 1 -> GameProgress.beginPurchase(1);
            case 2 -> {
                // Needs at least 50000 coins: with 50000 the total drops to 0 and the plane is
                // granted; with 49999 the shortage branch runs.
                if (com.aldalia.data.GameProgress.getCoinTotal() >= 50000) {
                    com.aldalia.data.GameProgress.subtractCoinTotal(50000);
                    // After spending, it calls setUnlocked(4, false), saves progress with no
                    // callback and shows a fixed message. It then makes the select screen's
                    // highlight fully transparent, tints plane image 4 white and unlocks
                    // achievement 44.
                    com.aldalia.data.GameProgress.setUnlocked(4, false);
                    SaveManager.save(0, (SaveManager.SaveCallback) null);
                    HudPanels.showToastDefault("\u6210\u529f\u83b7\u5f97\u96f7\u9706\u4e4b\u6012\uff01");
                    PlaneSelectScreen.instance.highlight.setColor(1, 1, 1, 0);
                    PlaneSelectScreen.instance.planeImages[4].setColor(Color.WHITE);
                    AchievementTracker.unlock(44);
                } else {
                    HudPanels.showToastDefault(Texts.lackcysal.getText());
                    // When coins are short, the fallback depends on adsEnabled: supply panel 7
                    // with ads, otherwise purchase code 5, the same code index 7 uses.
                    if (VersionConfig.adsEnabled) {
                        HudPanels.showSupplyPanel(7);
                    } else {
                        GameProgress.beginPurchase(5);
                    }
                }
            }
            case 3 -> GameProgress.beginPurchase(13);
            case 4 -> GameProgress.beginPurchase(16);
            case 5 -> GameProgress.beginPurchase(2);
            case 6 -> GameProgress.beginPurchase(3);
            case 7 -> GameProgress.beginPurchase(5);
        }

        StageManager.removeActorFromLayer(Layer.ui, itemWindow);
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
