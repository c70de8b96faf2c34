/*
 * Click listener for the shop's back button, with the same teardown as ShopView.hide(). In order,
 * it hides the view, re-places the menu panel when one exists, unloads the shop atlases, lets the
 * current screen refresh, and clears HudPanels.shopOpen. Press and release tint the button gray
 * and then white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.data.HudPanels;

class BackToMenuListener extends ClickListener {

    final ShopView view;
    final Button button;

    BackToMenuListener(ShopView shopView, Button backButton) {
        this.view = shopView;
        this.button = backButton;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("back.ogg");
        this.view.setVisible(false);
        // Both null checks let the shop close even when MenuScreen has no instance or no
        // menuPanel; in that case the placement step is skipped.
        if (MenuScreen.instance != null && MenuScreen.instance.menuPanel != null) {
            HudPanels.placeEmpty(390.0f, 280.0f, MenuScreen.instance.menuPanel, false);
        }
        // disposeAtlases keeps ui/select_plane.pack loaded while GameMain.gameState is 1 or 6, and
        // unloads ui/shop.pack in every case.
        this.view.disposeAtlases();
        this.view.notifyScreenEntered();
        HudPanels.shopOpen = false;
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
