/*
 * Handles the upgrade button on StrengthenScreen. A click compares the coin total with a cost
 * fixed at construction. When coins are short, it either opens the purchase dialog in mode 3 or
 * starts purchase 14, depending on VersionConfig.adsEnabled. Otherwise it upgrades the selected
 * slot and refreshes the info panel, and slot 4 also counts a play and shows a toast.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.config.VersionConfig;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.data.Texts;

class ShieldUpgradeListener extends ClickListener {
    final StrengthenScreen screen;
    /**
     * The price is fixed when the listener is built and is not re-read on each click.
     */
    final int cost;
    final Button button;

    ShieldUpgradeListener(StrengthenScreen screen, int cost, Button button) {
        this.screen = screen;
        this.cost = cost;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        com.aldalia.core.SoundManager.playSound("shield.ogg");
        // The comparison is strict, so equal amounts count as enough: cost 300 with 300 coins goes
        // to the upgrade branch.
        if (GameProgress.getCoinTotal() < cost) {
            if (VersionConfig.adsEnabled) {
                screen.showPurchaseDialog(StrengthenScreen.selectedIndex, 3);
            } else {
                com.aldalia.core.GameProgress.beginPurchase(14);
            }
        } else {
            screen.upgradeSelected(StrengthenScreen.selectedIndex);
            // Slot 4 adds a play-count increment and a shield toast on top of the normal upgrade.
            if (StrengthenScreen.selectedIndex == 4) {
                GameProgress.incrementPlayCount();
                HudPanels.showToastDefault(Texts.getShield1.getText());
            }
            // The panel is refreshed after the upgrade so it shows the new state.
            screen.refreshInfoPanel();
            // The base clicked() bookkeeping runs only in the upgrade branch, not when coins are
            // short.
            super.clicked(event, x, y);
        }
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
