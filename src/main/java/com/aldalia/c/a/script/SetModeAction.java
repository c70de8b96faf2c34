/*
 * Built by "userBullet", this runnable looks up the player through AnimLibrary when it runs.
 * Enabling activates the player and then calls shootAll, while disabling only deactivates it.
 */
package com.aldalia.c.a.script;

import com.aldalia.plane.PlayerPlane;
import com.aldalia.stage.AnimLibrary;

final class SetModeAction implements Runnable {
    final boolean enabled;

    SetModeAction(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void run() {
        PlayerPlane player = AnimLibrary.getPlayer();
        if (enabled) {
            player.setActive(true);
            player.shootAll();
        } else {
            player.setActive(false);
        }
    }
}
