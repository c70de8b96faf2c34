/*
 * Back-key handler installed by GameMain.create. onBackKey reads GameMain.gameState and then
 * either switches screens with a shuffle transition, shows a popup or dialog, or does nothing. Two
 * different GameProgress classes are used here: the imported com.aldalia.data one supplies
 * isCleared, and the fully qualified com.aldalia.core one supplies isHidden and beginPurchase.
 */
package com.aldalia.game;

import com.badlogic.gdx.math.Interpolation;
import com.aldalia.config.VersionConfig;
import com.aldalia.core.KeyHelper;
import com.aldalia.transition.ShuffleTransition;
import com.aldalia.transition.Transition;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.ui.LevelSelectScreen;
import com.aldalia.ui.PlaneSelectScreen;
import com.aldalia.ui.SelectRankScreen;
import com.aldalia.ui.SelectRankScreen2;
import com.aldalia.ui.StrengthenScreen;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.stage.RewardPopup;

class GameRouter extends KeyHelper.KeyCallback {
    final GameMain owner;

    GameRouter(GameMain owner, boolean backKey, boolean menuKey) {
        super(backKey, menuKey);
        this.owner = owner;
    }

    @Override
    public void onBackKey() {
        Transition transition = ShuffleTransition.create(0.3f, 2, 240, Interpolation.circleOut);

        // States 5 and -1, like any unlisted value, fall to default and ignore the key. States 6
        // and 8 act only once GameProgress.isCleared(7) is true.
        switch (GameMain.gameState) {
        case 0:
            LevelSelectScreen.instance.setScreenWithTransition(GameMain.createMenuScreen(), transition);
            break;
        case 7:
            if (!AnimLibrary.isPopupShowing()) {
                RewardPopup.showGiftBox();
            } 
            break;
        case 8:
            if (GameProgress.isCleared(7)) {
                HudPanels.showExitDialog(1); 
            }
            break;
        case 1:
            // The checks run in order. An open shop is hidden first; otherwise the hidden flag
            // leads to onStart. Only when HudPanels.exitDialog is null is a dialog shown, and a
            // purchase is started as well when ads are disabled.
            if (HudPanels.shopOpen) {
                HudPanels.shopView.hide();
            } else if (com.aldalia.core.GameProgress.isHidden) {
                GameMain.instance.onStart();
            } else if (HudPanels.exitDialog == null) {
                HudPanels.showExitDialog(0); 
                if (!VersionConfig.adsEnabled) {
                    com.aldalia.core.GameProgress.beginPurchase(17);
                }
            }
            break;
        case 2:
            PlaneSelectScreen.instance.setScreenWithTransition(GameMain.createMenuScreen(), transition);
            break;
        case 6:
            if (GameProgress.isCleared(7)) {
                StrengthenScreen.instance.setScreenWithTransition(GameMain.createMenuScreen(), transition);
            }
            break;
        case 3:
            // State 3 returns to plane selection rather than to the menu.
            SelectRankScreen2.instance.setScreenWithTransition(GameMain.createPlaneSelectScreen(), transition);
            break;
        case 4:
            SelectRankScreen.instance.setScreenWithTransition(GameMain.createMenuScreen(), transition);
            break;
        default:
            break;
        }
    }

    @Override
    public void onMenuKey() {

    }
}
