/*
 * Fades the popup overlay over a set duration as a per-frame actor callback, then resumes play.
 * The first call marks the popup paused and starts the countdown effect and sound. Each call
 * lightens the overlay and advances elapsed. Once elapsed reaches duration, it hides the overlay,
 * unpauses animations and sounds, removes the group, clears the pause flag and returns true.
 */
package com.aldalia.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.config.VersionConfig;
import com.aldalia.core.Layer;
import com.aldalia.core.SoundManager;
import com.aldalia.game.GameMain;

/** Timed countdown that pauses the game briefly before resuming. */
final class CountdownAction implements DelegatedAction.ActorCallback {
    final float duration;
    final Group group;
    float elapsed;

    CountdownAction(float duration, Group group) { this.duration = duration; this.group = group; this.elapsed = 0f; }

    @Override public boolean run(float delta, Actor actor) {
        boolean done = false;
        // Elapsed starts at zero, so this block runs on the first call.
        if (elapsed == 0f) {
            RewardPopup.isPaused = true;
            AnimLibrary.playEffect("ui_countdown", Layer.ui.getGroup(), 240f, GameMain.screenHeight / 2, false);
            SoundManager.playSound("count.ogg");
        }
        // Alpha falls from 0.8 toward 0.3; with duration 3 and elapsed 1.5 it is 0.8 - 0.5/2 =
        // 0.55.
        RewardPopup.overlay.setColor(0f, 0f, 0f, 0.8f - elapsed / duration / 2f);
        // fixed step when not using the real frame delta
        elapsed += VersionConfig.adsEnabled ? delta : 0.017f;
        if (elapsed >= duration) {
            // The starting 0.8 alpha is restored before the overlay is hidden.
            RewardPopup.overlay.setColor(0f, 0f, 0f, 0.8f);
            RewardPopup.overlay.setVisible(false);
            AnimLibrary.setPaused(false);
            SoundManager.resumeAll();
            if (group != null) group.remove();
            RewardPopup.isPaused = false;
            done = true;
            // The actor is removed here only when ads are enabled.
            if (VersionConfig.adsEnabled) actor.remove();
        }
        return done;
    }
}
