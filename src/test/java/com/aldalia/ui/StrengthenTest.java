package com.aldalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldalia.data.EnhanceManager;
import com.aldalia.data.GameProgress;
import com.aldalia.device.Device;
import com.pay.PaySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Strengthen from the menu (day 5, set in data.GameProgress): tutorial 8→9→12, gems bought through billing, slot upgrades, too few gems → purchase, then the gem dialog. */
@RunWith(RobolectricTestRunner.class)
public class StrengthenTest {
    @Test
    public void tutorialUpgradesAndTooFewGems() {
        Device dev = Device.startAtMenu();
        GameProgress.setDay(5);
        dev.tap(240, 465); // strengthen
        dev.frames(120);
        assertTrue(dev.screen() instanceof StrengthenScreen);
        dev.tap(240, 740); // tutorial text, then guide 8 points at slot 1
        dev.frames(30);
        dev.tap(370, 147);
        dev.frames(30);
        assertEquals(1, StrengthenScreen.selectedIndex);
        int gems = GameProgress.getCoinTotal();
        dev.tap(240, 675); // guide 9: the upgrade button
        dev.frames(30);
        assertEquals(1, EnhanceManager.getItem(1).getLevel());
        assertEquals(gems, GameProgress.getCoinTotal()); // leaving level 0 is free
        assertTrue(GameProgress.getCoinTotal() >= 0);
        dev.tap(45, 766); // guide 12: back, to the mission result
        dev.frames(60);
        assertTrue(dev.screen() instanceof MenuScreen2);
        dev.tap(65, 746); // its strengthen button
        dev.frames(120);
        assertTrue(dev.screen() instanceof StrengthenScreen);
        dev.tap(360, 741); // buy gems: unpaid
        dev.frames(150);
        assertEquals(gems, GameProgress.getCoinTotal());
        PaySdk.answerPaidForTest(true);
        dev.tap(360, 741);
        dev.frames(150);
        PaySdk.answerPaidForTest(false);
        gems += 10000;
        assertEquals(gems, GameProgress.getCoinTotal());
        dev.tap(87, 325); // slot 2
        dev.frames(30);
        assertEquals(2, StrengthenScreen.selectedIndex);
        for (int level = 1; level <= 5; level++) { // 0, 1000, 2000, 3000, 4000 gems
            dev.tap(259, 645);
            dev.frames(30);
            gems -= (level - 1) * 1000;
            assertEquals(level, EnhanceManager.getItem(2).getLevel());
            assertEquals(gems, GameProgress.getCoinTotal());
        }
        dev.frames(120);
        dev.tap(370, 147); // slot 1, at level 1
        dev.frames(30);
        dev.tap(259, 645); // 1000 asked: too few, the value pack is offered through billing, unpaid
        dev.frames(30);
        assertEquals(1, EnhanceManager.getItem(1).getLevel());
        assertEquals(gems, GameProgress.getCoinTotal());
        assertTrue(dev.actors().contains("Label \"购买失败！\" @214,671"));
        assertTrue(dev.actors().contains("Button big_button @100,462")); // then the gem dialog
    }
}
