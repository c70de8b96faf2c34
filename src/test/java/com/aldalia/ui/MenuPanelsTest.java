package com.aldalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldalia.core.AssetManager;
import com.aldalia.data.GameProgress;
import com.aldalia.device.Device;
import com.badlogic.gdx.audio.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the menu the help button opens the help/about panel and its close button hides it; the sound button mutes and unmutes the music. */
@RunWith(RobolectricTestRunner.class)
public class MenuPanelsTest {
    @Test
    public void helpPanelAndSoundButton() {
        Device dev = Device.start();
        dev.frames(300);
        dev.tap(240, 600);
        dev.frames(60);
        dev.tap(240, 720); // first start: claim the sign-in reward and close its dialog
        dev.frames(60);
        dev.tap(138, 750);
        dev.frames(60);
        Music music = AssetManager.getMusic("bgm_menu.ogg");
        assertTrue(music.isPlaying());
        boolean muted = GameProgress.isVibrationEnabled();
        for (int i = 0; i < 2; i++) {
            dev.tap(345, 750);
            dev.frames(60);
            assertTrue(dev.actors().contains("Image 020 @80,176"));
            dev.tap(350, 635);
            dev.frames(10);
            assertFalse(dev.actors().stream().anyMatch(a -> a.contains("Image 020")));
        }
        dev.tap(138, 750);
        dev.frames(10);
        assertEquals(!muted, GameProgress.isVibrationEnabled());
        assertFalse(music.isPlaying());
        assertTrue(dev.actors().contains("Button 016 @103,715"));
        dev.tap(138, 750);
        dev.frames(10);
        assertEquals(muted, GameProgress.isVibrationEnabled());
        assertTrue(music.isPlaying());
        assertTrue(dev.actors().contains("Button 015 @103,715"));
    }
}
