/*
 * Sets a label's text from an AchievementTracker entry's format() the first time it runs and
 * reports completion at once, so in a sequence it takes one frame.
 */
package com.aldalia.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.aldalia.action.move.DelegatedAction;

/**
 * Callback that sets a Label's text from an AchievementTracker entry.
 */
final class LabelTextUpdater implements DelegatedAction.ActorCallback {
    final Label label;

    final int itemIndex;

    LabelTextUpdater(Label label, int itemIndex) {
        this.label = label;
        this.itemIndex = itemIndex;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        // The entry is looked up at run time, so the label shows its current state.
        label.setText(AchievementTracker.getEntry(itemIndex).format());
        return true;
    }
}
