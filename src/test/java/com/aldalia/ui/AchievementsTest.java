package com.aldalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldalia.data.AchievementTracker;
import com.aldalia.data.GameProgress;
import com.aldalia.device.Device;
import com.badlogic.gdx.Gdx;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Achievements 0 and 5 reached: the list shows 50 entries, claim buttons only on those two; claiming one pays 500 gems once, toasts and saves. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {
    @Test
    public void listAndClaim() throws Exception {
        Device dev = Device.start();
        dev.frames(300);
        AchievementTracker.unlock(0);
        AchievementTracker.unlock(5);
        dev.tap(240, 600);
        dev.frames(60);
        dev.tap(240, 720); // first start: claim the sign-in reward and close its dialog
        dev.frames(60);
        dev.tap(138, 750);
        dev.frames(60);
        dev.tap(240, 740);
        dev.frames(60);
        assertTrue(dev.screen() instanceof LevelSelectScreen);
        assertEquals(50, LevelSelectScreen.instance.levelIcons.length);
        assertEquals(2, dev.actors().stream().filter(a -> a.startsWith("Button 018")).count());
        int gems = GameProgress.getCoinTotal();
        dev.tap(369, 367); // row 1, not reached: nothing to claim
        dev.frames(10);
        assertEquals(gems, GameProgress.getCoinTotal());
        for (int i = 0; i < 2; i++) {
            dev.tap(369, 297); // row 0
            dev.frames(10);
        }
        assertEquals(gems + 500, GameProgress.getCoinTotal());
        assertTrue(dev.actors().stream().anyMatch(a -> a.startsWith("Label \"Reward claimed: Level 1\"")));
        assertTrue(dev.actors().contains("Image 017 @334,262"));
        assertEquals(1, dev.actors().stream().filter(a -> a.startsWith("Button 018")).count());
        try (DataInputStream in = new DataInputStream(Gdx.files.local("sg_game_ld2014_0").read())) {
            GameProgress.readState(in); // the achievements follow this block
            assertTrue(in.readBoolean() && in.readBoolean()); // entry 0: reached and claimed
        }
    }
}
