/*
 * Handles a tap on a dialog's close button. It plays the button sound, detaches the button's
 * parent group, hides the dialog window and removes it from the UI layer. In game state 7 it then
 * either shrinks the gift group with an elastic animation or unpauses animations and resumes
 * sounds. Last, it clears the failed-purchase flag. Pressing tints the button gray and releasing
 * restores white.
 */
package com.aldalia.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.game.GameMain;
import com.aldalia.actor.ColorRect;
import com.aldalia.core.Layer;
import com.aldalia.core.GameProgress;
import com.aldalia.core.SoundManager;
import com.aldalia.core.StageManager;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.stage.RewardPopup;

final class DialogCloseClickListener extends ClickListener {

    final Group parentGroup;
    final ColorRect dialogWindow;
    final int actionIndex;
    final Button button;

    DialogCloseClickListener(Group parent, ColorRect dialog, int idx, Button btn) {
        parentGroup = parent;
        dialogWindow = dialog;
        actionIndex = idx;
        button = btn;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        SoundManager.playSound("button.ogg");
        parentGroup.remove();
        dialogWindow.setVisible(false);
        StageManager.removeActorFromLayer(Layer.ui, dialogWindow);

        // The failed-purchase flag is read here before it is cleared below. After a failed
        // purchase, this close therefore leaves animations paused and sounds stopped. Once the
        // flag is cleared, a later close in state 7 resumes them.
        if (GameMain.gameState == 7 && !GameProgress.purchaseFailed) {
            if (RewardPopup.giftGroup != null) {
                // Only action index 4 with a live gift group takes the animated path: scale to 0
                // over 0.3 with elastic easing, then the action built by
                // RewardPopup.timedAction(3, giftGroup). That path does not unpause anything here.
                if (actionIndex == 4) {
                    RewardPopup.giftGroup.addAction(Actions.sequence(
                            Actions.scaleTo(0, 0, 0.3f, Interpolation.elasticOut),
                            RewardPopup.timedAction(3, RewardPopup.giftGroup)
                    ));
                } else {
                    AnimLibrary.setPaused(false);
                    SoundManager.resumeAll();
                }
            } else {
                AnimLibrary.setPaused(false);
                SoundManager.resumeAll();
            }
        }

        // Reset after the state-7 branch, so one close consumes a failure.
        if (GameProgress.purchaseFailed) {
            GameProgress.purchaseFailed = false;
        }

        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Gray while pressed; touchUp sets it back to white.
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
