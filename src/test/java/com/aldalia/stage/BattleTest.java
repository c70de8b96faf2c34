/*
 * Plays level 1 on the emulated Device from start to finish. After the logo it enters the scene
 * directly, dismisses the tutorial and drags the player. It then waits on frame-polled conditions
 * for kills, bomb and shield purchases through PaySdk, the pause gift box, the boss and the story
 * end. Buttons are found by label in the Device's actor listing and tapped near their listed
 * position. until fails with the frame number and a screen dump when a condition is not met in
 * time. PaySdk is switched to answer paid for the purchases and back to unpaid afterwards.
 */
package com.aldalia.stage;

import com.aldalia.data.GameProgress;
import com.aldalia.device.Device;
import com.aldalia.plane.PlaneSession;
import com.aldalia.plane.PlayerPlane;
import com.aldalia.ui.GameScreen;
import com.aldalia.ui.LoadingScreen;
import com.aldalia.ui.MenuScreen2;
import com.aldalia.ui.RankUpScreen;
import com.pay.PaySdk;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;

/** Battle of level 1 on the device: drag, fire, kills, bomb/shield stock and purchases, gift box, boss, result. */
@RunWith(RobolectricTestRunner.class)
public class BattleTest {
    Device dev;

    @Test
    public void levelOneFromStartToResult() {
        dev = Device.start();
        dev.frames(300);
        dev.tap(240, 600);
        dev.frames(60);
        GameProgress.setLastSignDay(1); // the story map's choice
        LoadingScreen.enterScene(0, dev.screen());
        until(AnimLibrary::isPopupShowing, 400); // the level's story tutorial pauses the battle
        assertTrue(dev.screen() instanceof GameScreen);
        dev.tap(240, 400);
        dev.frames(40);
        PlayerPlane player = AnimLibrary.getPlayer();
        float x = player.getX(), y = player.getY();
        dev.drag(240, 700, 200, 650); // under the first wave's third plane
        // The test expects horizontal drags to scale by 680/480, so a 40-pixel drag moves the
        // plane about 56.7, while the 50-pixel vertical drag moves it exactly 50.
        assertEquals(x - 40 * 680 / 480f, player.getX(), 1);
        assertEquals(y - 50, player.getY(), 1);
        assertTrue(shown("CommonBullet p1"));
        until(() -> GameProgress.getKillCount() > 0, 600);
        // The first kill of this run is expected to bring the money total to exactly 10.
        assertEquals(10, GameProgress.getTotalMoney());

        tap("Button 5"); // bomb without stock: purchase, unpaid
        dev.frames(5);
        assertTrue(AnimLibrary.isPopupShowing() && shown("购买失败"));
        until(() -> !AnimLibrary.isPopupShowing(), 300); // countdown, then the battle goes on
        // From here billing answers paid, so the same tap now buys bombs; getOpenCount holds the
        // bomb stock.
        PaySdk.answerPaidForTest(true);
        tap("Button 5");
        until(() -> !AnimLibrary.isPopupShowing(), 300);
        int bombs = GameProgress.getOpenCount();
        assertTrue(bombs > 0);
        // With bombs in stock, the tap spends one instead of buying, and PlaneSession reports busy
        // while the bomb plane flies.
        tap("Button 5");
        assertEquals(bombs - 1, GameProgress.getOpenCount());
        assertTrue(PlaneSession.isBusy());
        until(() -> shown("BombPlane"), 100);
        tap("Button 7"); // shield, bought then spent
        until(() -> !AnimLibrary.isPopupShowing(), 300);
        int shields = GameProgress.getPlayCount();
        tap("Button 7");
        assertEquals(shields - 1, GameProgress.getPlayCount());
        PaySdk.answerPaidForTest(false);

        tap("Button 13-2"); // pause: gift box
        dev.frames(30);
        assertTrue(AnimLibrary.isPopupShowing() && shown("Button 001"));
        // Button 003 flips vibration; tapping it a second time restores the setting before the
        // test goes on.
        boolean muted = GameProgress.isVibrationEnabled();
        tap("Button 003");
        assertNotEquals(muted, GameProgress.isVibrationEnabled());
        tap("Button 003");
        tap("Button 002"); // exit asks first; its close button keeps the battle
        dev.frames(30);
        assertTrue(shown("Button 006"));
        // Button 007 closes the exit confirmation listed as Button 006 and keeps the battle
        // running.
        tap("Button 007");
        dev.frames(30);
        assertFalse(shown("Button 006"));
        tap("Button 001"); // resume with countdown
        dev.frames(60);
        assertTrue(AnimLibrary.isPopupShowing());
        until(() -> !AnimLibrary.isPopupShowing(), 300);

        until(() -> shown("BossPlane"), 1500);
        // The boss must be listed together with a player shot, which shows the player keeps firing
        // once the boss appears.
        until(() -> shown("CommonBullet p1") && shown("BossPlane"), 300); // the player fires at the boss again
        // Money reaching 300 is taken as the sign that the boss is destroyed.
        until(() -> GameProgress.getTotalMoney() >= 300, 1500); // boss destroyed
        until(AnimLibrary::isPopupShowing, 2000); // the level's story end
        dev.tap(240, 400);
        until(() -> dev.screen() instanceof MenuScreen2 || dev.screen() instanceof RankUpScreen, 1500);
        // Finishing the level advances the story day from 1 to 2.
        assertEquals(2, GameProgress.getDay());
    }

    boolean shown(String s) {
        return dev.actors().stream().anyMatch(l -> l.contains(s));
    }

    void tap(String line) {
        // Takes the first listing line whose label is followed by " @" or continued by '-', reads
        // the x,y after '@', and taps 15 further along each axis.
        String l = dev.actors().stream().filter(a -> a.startsWith(line + " @") || a.startsWith(line + "-")).findFirst().orElseThrow(() -> new AssertionError(line + " not shown"));
        String[] p = l.substring(l.indexOf('@') + 1).split(",");
        dev.tap(Float.parseFloat(p[0]) + 15, Float.parseFloat(p[1]) + 15);
    }

    void until(BooleanSupplier c, int max) {
        // The condition is tested before each 5-frame step, so a condition that already holds
        // costs no frames, and about max frames pass before the test fails.
        for (int i = 0; i < max; i += 5) {
            if (c.getAsBoolean()) return;
            dev.frames(5);
        }
        fail("not reached in " + max + " frames at frame " + dev.frame + "\n" + dev.display(30));
    }
}
