package com.aldalia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldalia.core.SaveManager;
import com.aldalia.data.GameProgress;
import com.aldalia.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Without a nickname the world rank asks for one (again after an empty answer); the name is saved and the list ends on the unranked player's own row, 5001. */
@RunWith(RobolectricTestRunner.class)
public class WorldRankTest {
    @Test
    public void asksNicknameThenListsAroundPlayer() {
        Device dev = Device.start();
        dev.frames(300);
        dev.tap(240, 600);
        dev.frames(60);
        dev.tap(240, 720); // first start: claim the sign-in reward and close its dialog
        dev.frames(60);
        dev.tap(138, 750);
        dev.frames(60);
        dev.tap(240, 530);
        dev.frames(60);
        assertTrue(dev.screen() instanceof WorldRankScreen);
        assertTrue(dev.display(0).contains("dialog=\"请输入昵称\""));
        dev.type("");
        dev.frames(30);
        assertTrue(dev.display(0).contains("dialog=\"请输入昵称\""));
        assertEquals("", GameProgress.getName());
        dev.type("Ace");
        dev.frames(30);
        assertTrue(dev.actors().contains("Label \"Ace\" @200,644"));
        assertTrue(dev.actors().contains("Label \"5001\" @340,644"));
        assertTrue(dev.actors().contains("Image 007 @17,634"));
        assertTrue(dev.actors().contains("Label \"4988\" @340,111"));
        assertEquals(14, dev.actors().stream().filter(a -> a.startsWith("Image 007") || a.startsWith("Image 008")).count());
        GameProgress.setName("");
        SaveManager.load(0, null);
        assertEquals("Ace", GameProgress.getName());
        dev.tap(240, 710);
        dev.frames(30);
        assertTrue(dev.screen() instanceof MenuScreen);
    }
}
