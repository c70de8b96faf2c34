package com.aldalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldalia.core.SaveManager;
import com.aldalia.data.GameProgress;
import com.aldalia.device.Device;
import com.pay.PaySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shop on the menu: purchases go to billing (unpaid: failure toast; paid: granted and saved); the plane-4 supply panel sells it for gems. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Test
    public void shopPurchasesAndSupplyPanel() {
        Device dev = Device.startAtMenu();
        dev.tap(175, 623); // shop
        dev.frames(90);
        int gems = GameProgress.getCoinTotal();
        dev.tap(102, 667); // gems card, unpaid
        dev.frames(30);
        assertTrue(dev.actors().contains("Label \"购买失败！\" @214,671"));
        assertEquals(gems, GameProgress.getCoinTotal());
        dev.frames(150);
        PaySdk.answerPaidForTest(true);
        dev.tap(102, 667); // gems card, paid: +10000
        dev.frames(150);
        dev.tap(330, 285); // value pack, paid: +50000 gems, 10 bombs, 10 shields
        dev.frames(150);
        PaySdk.answerPaidForTest(false);
        assertEquals(gems + 60000, GameProgress.getCoinTotal());
        assertEquals(10, GameProgress.getOpenCount());
        GameProgress.subtractCoinTotal(60000);
        SaveManager.load(0, null); // the grants were saved
        assertEquals(gems + 60000, GameProgress.getCoinTotal());
        dev.tap(50, 770); // back to the menu
        dev.frames(60);
        assertEquals(1, com.aldalia.game.GameMain.gameState);

        GameProgress.setDay(5); // to plane select through challenge mode
        dev.tap(200, 370);
        dev.frames(200);
        dev.tap(385, 750);
        dev.frames(30);
        dev.tap(240, 427);
        dev.frames(200);
        assertTrue(dev.screen() instanceof PlaneSelectScreen);
        assertTrue(GameProgress.isUnlocked(4)); // true means locked
        dev.drag(150, 450, 240, 450); // turn the wheel to plane 4: its supply panel
        dev.frames(60);
        assertTrue(dev.actors().contains("Button big_button @100,459"));
        dev.tap(210, 499); // buy for 50000 gems
        dev.frames(30);
        assertFalse(GameProgress.isUnlocked(4));
        assertEquals(gems + 10000, GameProgress.getCoinTotal());
    }
}
