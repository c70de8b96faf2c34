/*
 * Drives the game only through Device taps and frame steps, each followed by enough frames for the
 * screen to react, then asserts on the current screen type, the static
 * SelectRankScreen2.currentLevel and the text of the shown actors.
 */
package com.aldalia.ui;

import static org.junit.Assert.*;

import com.aldalia.data.Texts;
import com.aldalia.device.Device;
import com.aldalia.game.GameMain;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: on the story map a locked level shows its card and the toast; the unlocked one starts the battle. */
@RunWith(RobolectricTestRunner.class)
public class StoryMapTest {
    @Test
    public void lockedLevelToastsUnlockedLevelStartsBattle() {
        // Set before Device.start, as after a played intro, so the story start goes to plane
        // select instead of the intro pages.
        MenuScreen.enabled = false;
        Device d = Device.start();
        d.frames(300);
        d.tap(240, 400); d.frames(60);
        // These are the same taps as in StoryIntroTest, going from the logo to the menu and then
        // through the sign-in.
        d.tap(170, 700); d.frames(120); d.tap(240, 400); d.frames(100); d.tap(450, 750); d.frames(60);
        d.tap(60, 270); d.frames(150);
        d.tap(360, 740); d.frames(240);                       // plane 0 → story map
        assertTrue(d.screen() instanceof SelectRankScreen2);
        assertEquals(1, SelectRankScreen2.currentLevel);
        d.tap(248, 435); d.frames(60);                        // level 2 (past day 1)
        assertEquals(2, SelectRankScreen2.currentLevel);
        d.tap(360, 740); d.frames(60);
        assertTrue(d.actors().toString().contains("Label \"" + Texts.locked.getText()));
        assertTrue(d.screen() instanceof SelectRankScreen2);
        d.tap(108, 554); d.frames(60);                        // level 1
        d.tap(360, 740); d.frames(180);
        assertTrue(d.screen() instanceof GameScreen);
        assertEquals(7, GameMain.gameState);
    }
}
