/*
 * Opens the shop when tapped. In game state 7 it first shows the gift box, then adds a fresh
 * ShopView to the UI layer and marks the shop open in HudPanels.
 */
package com.aldalia.data;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.game.GameMain;
import com.aldalia.core.Layer;
import com.aldalia.core.StageManager;
import com.aldalia.ui.ShopView;
import com.aldalia.stage.RewardPopup;

final class OpenPanelClickListener extends ClickListener {

    OpenPanelClickListener() {
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (GameMain.gameState == 7) {
            RewardPopup.showGiftBox();
        }

        // A new ShopView is built on every click and stored as the current shop view.
        HudPanels.shopView = new ShopView();
        StageManager.addActorToLayer(Layer.ui, HudPanels.shopView);
        // shopOpen is set only after the view is on the layer.
        HudPanels.shopOpen = true;
        super.clicked(event, x, y);
    }
}
