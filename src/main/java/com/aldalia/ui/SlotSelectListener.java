/*
 * Selects a plane slot on StrengthenScreen. It reacts on touchDown rather than on a click.
 * Touching a different slot moves the shared static selection marker and swaps the two slot
 * actors' order in planeGroup. It then records the new static selectedIndex, resets the slot's
 * tint and refreshes the info panel.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

class SlotSelectListener extends InputListener {
    final StrengthenScreen screen;
    final int slotIndex;

    SlotSelectListener(StrengthenScreen screen, int slotIndex) {
        this.screen = screen;
        this.slotIndex = slotIndex;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        com.aldalia.core.SoundManager.playSound("button.ogg");
        // Touching the already selected slot plays the sound and changes nothing else.
        if (StrengthenScreen.selectedIndex != slotIndex) {
            if (StrengthenScreen.selectedIndex == -1) {
                // -1 marks no selection. It becomes 0 so that planeSlots[selectedIndex] is a valid
                // index for the swap below. For a first touch on slot 2, slots 0 and 2 are
                // swapped, then selectedIndex becomes 2.
                StrengthenScreen.selectedIndex = 0;
            }
            StrengthenScreen.selectionMarker.setVisible(true);
            // The marker is drawn 13 px left of and 8 px below the slot's stored position.
            StrengthenScreen.selectionMarker.setPosition(StrengthenScreen.slotPositions[slotIndex][0] - 13, StrengthenScreen.slotPositions[slotIndex][1] - 8);
            // Group.swapActor exchanges the two actors' places in the child order, which changes
            // which of them draws on top.
            StrengthenScreen.planeGroup.swapActor(StrengthenScreen.planeSlots[StrengthenScreen.selectedIndex], StrengthenScreen.planeSlots[slotIndex]);
            StrengthenScreen.selectedIndex = slotIndex;
            StrengthenScreen.planeSlots[slotIndex].setColor(1, 1, 1, 1);
            screen.refreshInfoPanel();
        }
        // Returning true claims the touch, so this listener also receives the matching touchUp.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        super.touchUp(event, x, y, pointer, button);
    }
}
