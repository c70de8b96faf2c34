/*
 * Builds the end-of-level-1 state by hand instead of playing the level. It sets kills, money and
 * mission coins, advances the day, saves, then shows MenuScreen2 directly through the
 * ScreenManager listener and reads its mission panel by reflection. From there it follows next to
 * MagicPlaneScreen, forces a rank change to show RankUpScreen, types a nickname and returns to
 * MenuScreen2.
 */
package com.aldalia.stage;

import static org.junit.Assert.*;

import com.aldalia.core.SaveManager;
import com.aldalia.data.GameProgress;
import com.aldalia.device.Device;
import com.aldalia.game.GameMain;
import com.aldalia.plane.PlayerPlane;
import com.aldalia.ui.MagicPlaneScreen;
import com.aldalia.ui.MenuScreen2;
import com.aldalia.ui.RankUpScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: level 1 ends as StageController ends it; the result counts up, next opens the day-2 unlock; a rank change shows rank-up. */
@RunWith(RobolectricTestRunner.class)
public class MissionResultTest {
    @Test
    public void resultCountsAndNextContinuesStory() {
        Device d = Device.start();
        d.frames(300);
        d.tap(240, 400); d.frames(60);
        // Three kills, 500 money and 40 coins become the first three badge texts checked below.
        for (int i = 0; i < 3; i++) GameProgress.incrementKillCount();
        GameProgress.addMoney(500);
        PlayerPlane.missionCoins = 40;
        GameProgress.setLastSignDay(1);
        GameProgress.advanceDay();                            // StageController's story end of day 1
        SaveManager.save(0, null);
        GameProgress.setCleared(6, true);                     // story dialogs of the first result seen before
        GameProgress.setCleared(7, true);
        MenuScreen2.hasBonusDelay = true;
        // Before RankUpScreen.rank is changed, rankChanged must report no change.
        assertFalse(StageController.rankChanged());
        ((com.aldalia.core.ScreenManager) com.badlogic.gdx.Gdx.app.getApplicationListener()).setScreen(GameMain.createMenuScreen2());
        d.frames(300);
        assertTrue(d.screen() instanceof MenuScreen2);
        java.util.List<String> shown = new java.util.ArrayList<>();
        // Reads the private missionPanel group of the current MenuScreen2 and collects the text of
        // each BadgeActor in child order.
        for (com.badlogic.gdx.scenes.scene2d.Actor a : ((com.badlogic.gdx.scenes.scene2d.Group) field(MenuScreen2.instance, "missionPanel")).getChildren())
            if (a instanceof com.aldalia.actor.BadgeActor) shown.add((String) field(a, "text"));
        assertEquals(java.util.Arrays.asList("3", "500", "40"), shown.subList(0, 3)); // kills, money, coins
        d.tap(340, 740); d.frames(120);                       // next: day 2 unlocks plane 1
        assertTrue(d.screen() instanceof MagicPlaneScreen);
        RankUpScreen.rank = -1;                               // the world rank moved
        assertTrue(StageController.rankChanged());
        ((com.aldalia.core.ScreenManager) com.badlogic.gdx.Gdx.app.getApplicationListener()).setScreen(GameMain.createRankUpScreen());
        d.frames(60);
        assertTrue(d.screen() instanceof RankUpScreen);
        d.type("Ace"); d.frames(200);                         // no nickname yet: the host asks for one
        assertEquals("Ace", GameProgress.getName());
        assertTrue(d.screen() instanceof RankUpScreen);
        d.tap(240, 720); d.frames(60);                        // OK: on with the story
        assertTrue(d.screen() instanceof MenuScreen2);
    }

    /**
     * getDeclaredField searches only the object's own class, not its superclasses. Reflection
     * failures are rethrown as IllegalStateException, so the test method needs no checked
     * exception.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
