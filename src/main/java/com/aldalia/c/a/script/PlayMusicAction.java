/*
 * Runnable built by "music" that applies the looping flag and then starts the Music captured when
 * the action was built.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.audio.Music;

final class PlayMusicAction implements Runnable {
    final Music music;
    final boolean looping;
    final boolean resumeIfPlaying;

    PlayMusicAction(Music music, boolean looping, boolean resumeIfPlaying) {
        this.music = music;
        this.looping = looping;
        this.resumeIfPlaying = resumeIfPlaying;
    }

    @Override
    public void run() {
        // A null Music reference makes the whole run do nothing, and looping is set again on every
        // run before play is called.
        if (music != null) {
            music.setLooping(looping);

            if (resumeIfPlaying) {
                if (!music.isPlaying()) {
                    music.pause();
                }
            } else {
                music.pause();
            }
            music.play();
        }
    }
}
