/*
 * Delegated-action callback that queues a hide on the first image and a show on the second,
 * skipping either one when it is null. It returns true, so it is done after one call.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.aldalia.action.move.DelegatedAction;

class ImageToggleAction implements DelegatedAction.ActorCallback {

    final SelectRankScreen2 page;
    final Image firstImage, secondImage;


    ImageToggleAction(SelectRankScreen2 screen, Image hiddenImage, Image shownImage) {
        this.page = screen;
        this.firstImage = hiddenImage;
        this.secondImage = shownImage;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        // Actions.visible only queues an action, so each change takes effect when that image next
        // acts, not during this call.
        if (firstImage != null)
            this.firstImage.addAction(Actions.visible(false));
        if (secondImage != null)
            this.secondImage.addAction(Actions.visible(true));
        return true;
    }
}
