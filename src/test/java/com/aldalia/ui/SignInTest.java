package com.aldalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aldalia.data.GameProgress;
import com.aldalia.device.Device;
import com.badlogic.gdx.Gdx;

import java.io.DataInputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Last saved yesterday on streak 1: the menu offers day 3's sign-in; claiming pays 1000 gold and saves streak 2 with today's date, once a day. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void newDayShowsPanelAndClaimPaysAndSaves() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // the last-save date and streak that data.GameProgress.readState loads from yesterday's save
        MenuScreen.startYear = yesterday.get(Calendar.YEAR);
        MenuScreen.startMonth = yesterday.get(Calendar.MONTH) + 1;
        MenuScreen.startDay = yesterday.get(Calendar.DAY_OF_MONTH);
        MenuScreen.streak = 1;
        Device dev = Device.start();
        dev.frames(300);
        dev.tap(240, 600);
        dev.frames(60);
        assertTrue(dev.screen() instanceof MenuScreen);
        assertTrue(dev.actors().contains("Image 007-2 @343,191"));
        int money = GameProgress.getTotalMoney();
        dev.tap(240, 720);
        dev.frames(60);
        assertEquals(money + 1000, GameProgress.getTotalMoney());
        assertTrue(dev.actors().stream().anyMatch(a -> a.startsWith("Label \"Sign-in reward")));
        Calendar today = Calendar.getInstance();
        try (DataInputStream in = new DataInputStream(Gdx.files.local("sg_game_ld2014_0").read())) {
            in.readByte();
            in.readBoolean();
            assertEquals(today.get(Calendar.YEAR), in.readInt());
            assertEquals(today.get(Calendar.MONTH) + 1, in.readInt());
            assertEquals(today.get(Calendar.DAY_OF_MONTH), in.readInt());
            assertEquals(2, in.readByte());
        }
        dev.tap(138, 750); // closes the reward dialog
        dev.frames(60);
        dev.tap(240, 740); // achievements, then back: the menu again, same day
        dev.frames(60);
        dev.tap(60, 770);
        dev.frames(60);
        assertTrue(dev.screen() instanceof MenuScreen);
        assertFalse(dev.actors().contains("Button 002 @140,688"));
        assertEquals(2, MenuScreen.streak);
    }
}
