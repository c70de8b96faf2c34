package com.aldalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldalia.core.SaveManager;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.GameProgress;
import com.aldalia.data.Texts;
import com.aldalia.device.Device;
import com.aldalia.game.GameMain;
import com.aldalia.stage.StageController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Challenge mode from the menu: locked on day 1; on day 5 (set in data.GameProgress) level 4 easy → plane select (6 lives) → battle → back on the map with the medal, saved. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeModeTest {
    @Test
    public void levelAndDifficultyLeadToBattleAndResult() {
        Device dev = Device.startAtMenu();
        dev.tap(200, 370); // challenge, day 1: locked
        dev.frames(10);
        assertTrue(dev.screen() instanceof MenuScreen);
        assertTrue(shown(dev, "Label \"" + Texts.locked.getText()));
        GameProgress.setDay(5);
        dev.tap(200, 370);
        for (int i = 0; i < 120 && !(dev.screen() instanceof LoadingScreen); i++) dev.frames(1);
        assertEquals(1f, LoadingScreen.background.getColor().a, 0f); // faded to black, and black while loading
        dev.frames(200);
        assertTrue(dev.screen() instanceof SelectRankScreen);
        assertEquals(4, GameMain.gameState);
        dev.tap(425, 650); // next page: levels 4-6
        dev.frames(40);
        dev.tap(375, 435); // level 6 is past day 5: its start is refused
        dev.frames(30);
        dev.tap(385, 750);
        dev.frames(10);
        assertTrue(shown(dev, "Label \"" + Texts.locked.getText()));
        dev.frames(150);
        AchievementTracker.unlock(49); // story cleared: level 6 opens its difficulty panel
        dev.tap(385, 750);
        dev.frames(30);
        dev.tap(240, 427); // easy: refused while level 12 is not cleared
        dev.frames(10);
        assertTrue(shown(dev, "Label \"" + Texts.locked.getText()));
        dev.frames(150);
        dev.tap(83, 467); // level 4
        dev.frames(30);
        dev.tap(385, 750); // start: the difficulty panel
        dev.frames(30);
        dev.tap(240, 599); // hard is locked before easy is cleared
        dev.frames(10);
        assertTrue(shown(dev, "Label \"" + Texts.locked1.getText()));
        dev.tap(240, 427); // easy
        dev.frames(200);
        assertTrue(dev.screen() instanceof PlaneSelectScreen);
        assertEquals(4, GameProgress.getChallengeLevel());
        assertEquals(1, StageController.getMode());
        GameProgress.setLives(6); // spare lives, so stray hits cannot end the run before the clear
        dev.tap(385, 752); // enter
        for (int i = 0; i < 40 && !(dev.screen() instanceof GameScreen); i++) dev.frames(10);
        assertTrue(dev.screen() instanceof GameScreen);
        for (int i = 0; i < 400 && dev.screen() instanceof GameScreen; i++) dev.frames(10);
        assertTrue(dev.screen() instanceof SelectRankScreen || dev.screen() instanceof RankUpScreen);
        assertEquals(1, GameProgress.getAchievement(3)); // level 4 cleared on easy
        if (dev.screen() instanceof SelectRankScreen) {
            dev.frames(120);
            assertTrue(shown(dev, "Image 043-0")); // the easy medal on the level card
        }
        GameProgress.setAchievement(3, 0);
        SaveManager.load(0, null);
        assertEquals(1, GameProgress.getAchievement(3));
    }

    static boolean shown(Device dev, String prefix) {
        return dev.actors().stream().anyMatch(a -> a.startsWith(prefix));
    }
}
