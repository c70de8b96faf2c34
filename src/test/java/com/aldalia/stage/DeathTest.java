/*
 * Loses the player's last life twice on the emulated Device. The first time is in story mode after
 * the tutorial, and the test expects the menu with the day still 1. The second is in challenge
 * mode on level 1 at difficulty 0, and the test expects a failure banner whose tap leads to
 * SelectRankScreen. Lives are set to 0 before each entry, and each wait polls every 5 frames up to
 * a step bound.
 */
package com.aldalia.stage;

import com.aldalia.data.GameProgress;
import com.aldalia.device.Device;
import com.aldalia.ui.LoadingScreen;
import com.aldalia.ui.GameScreen;
import com.aldalia.ui.MenuScreen;
import com.aldalia.ui.SelectRankScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/** Last life lost: the revive offer (billing answers unpaid) → the menu in story mode, the banner in challenge mode. */
@RunWith(RobolectricTestRunner.class)
public class DeathTest {
    @Test
    public void lastLifeLost() {
        Device dev = Device.start();
        dev.frames(300);
        dev.tap(240, 600);
        dev.frames(60);
        GameProgress.setLastSignDay(1);
        // With no lives left, the first hit ends the game.
        GameProgress.setLives(0);
        LoadingScreen.enterScene(0, dev.screen());
        // The counter carries over from the tutorial wait into the game-over wait, so the two
        // story waits share one bound of 600 steps.
        int f = 0;
        while (!AnimLibrary.isPopupShowing() && f++ < 80) dev.frames(5); // story tutorial
        dev.tap(240, 400);
        while (!AnimLibrary.isGameOver() && f++ < 600) dev.frames(5);
        assertTrue("not hit by frame " + dev.frame, AnimLibrary.isGameOver());
        assertEquals(0, AnimLibrary.getPlayer().getHealth());
        dev.frames(30);
        // In story mode the revive offer is answered unpaid and the game returns to the menu
        // without advancing the day.
        assertTrue(dev.screen() instanceof MenuScreen);
        assertEquals(1, GameProgress.getDay());

        StageController.setMode((byte) 1); // challenge: level 1, easy
        StageController.setDifficulty((byte) 0);
        GameProgress.setChallengeLevel(1);
        GameProgress.setLives(0);
        LoadingScreen.enterScene(0, dev.screen());
        dev.frames(120);
        assertTrue(dev.screen() instanceof GameScreen && !AnimLibrary.isGameOver());
        // The counter is reset so the challenge run gets its own 600 steps.
        f = 0;
        while (!AnimLibrary.isGameOver() && f++ < 600) dev.frames(5);
        assertTrue("not hit by frame " + dev.frame, AnimLibrary.isGameOver());
        dev.frames(30);
        assertTrue(dev.actors().stream().anyMatch(l -> l.contains("挑战关卡失败")));
        dev.tap(240, 400); // the banner closes and leads to the challenge screen
        dev.frames(60);
        assertTrue(dev.screen() instanceof SelectRankScreen);
    }
}
