/*
 * Runs the step chosen by the action id given at construction. It acts on touch down rather than
 * on a full click, so the step fires as soon as the finger lands. Ids other than 4, 5, 7, 8, 9 and
 * 12 do nothing beyond the base listener's handling.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.game.GameMain;
import com.aldalia.data.GameProgress;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.stage.RewardPopup;

final class ButtonActionTouchListener extends ClickListener {

    final int actionId;
    final Group parentGroup;

    ButtonActionTouchListener(int id, Group group) {
        actionId = id;
        parentGroup = group;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        switch (actionId) {
            // Ids 4 and 5 spend a shield or a bomb, then close the overlay.
            case 4 -> {
                RewardPopup.useShield();
                AnimLibrary.setPaused(false);
                MenuScreen.overlay.remove();
            }
            case 5 -> {
                RewardPopup.useBomb();
                AnimLibrary.setPaused(false);
                MenuScreen.overlay.remove();
            }
            // Id 8 selects plane slot 1 on the strengthen screen and shows guide 9 in the parent
            // group.
            case 8 -> {
                StrengthenScreen.instance.selectPlane(1);
                MenuScreen.showGuide(9, parentGroup);
            }
            // Id 12 clears the bonus delay before MenuScreen2 is created and switches to it. It
            // then removes the overlay and marks entry 12 cleared.
            case 12 -> {
                MenuScreen2.hasBonusDelay = false;
                StrengthenScreen.instance.setScreen(GameMain.createMenuScreen2());
                MenuScreen.overlay.remove();
                GameProgress.setCleared(12, true);
            }
            // Id 7 sets loaded to true before creating the strengthen screen, then resets the
            // selected index to -1.
            case 7 -> {
                StrengthenScreen.loaded = true;
                MenuScreen2.instance.setScreen(GameMain.createStrengthenScreen());
                StrengthenScreen.selectedIndex = -1;
            }
            case 9 -> {
                // Id 9 upgrades slot 1, resets its scale to 1 and clears the selection before
                // refreshInfoPanel, so the panel refreshes with index -1. It then hides the marker
                // and shows guide 12.
                StrengthenScreen.instance.upgradeSelected(1);
                StrengthenScreen.planeSlots[1].setScale(1.0f);
                StrengthenScreen.selectedIndex = -1;
                StrengthenScreen.instance.refreshInfoPanel();
                StrengthenScreen.selectionMarker.setVisible(false);
                MenuScreen.showGuide(12, parentGroup);
            }
        }
        return super.touchDown(event, x, y, pointer, button);
    }
}
