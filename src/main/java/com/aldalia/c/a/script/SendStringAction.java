package com.aldalia.c.a.script;

import com.aldalia.core.SoundManager;

/**
 * Plays the named sound through SoundManager when run.
 */
final class SendStringAction implements Runnable {
    final String message;

    SendStringAction(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        SoundManager.playSound(message);
    }
}
