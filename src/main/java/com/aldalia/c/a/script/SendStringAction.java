/*
 * Runnable built by "sound" that passes the stored name to SoundManager.playSound each time it
 * runs.
 */
package com.aldalia.c.a.script;

import com.aldalia.core.SoundManager;

final class SendStringAction implements Runnable {
    final String soundName;

    SendStringAction(String soundName) {
        this.soundName = soundName;
    }

    @Override
    public void run() {
        SoundManager.playSound(soundName);
    }
}
