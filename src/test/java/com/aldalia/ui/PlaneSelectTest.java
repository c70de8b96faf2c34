package com.aldalia.ui;

import static org.junit.Assert.*;

import com.aldalia.data.Texts;
import com.aldalia.device.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the wheel turns and snaps; a locked plane shows its toasts; enter leads to the story map. */
@RunWith(RobolectricTestRunner.class)
public class PlaneSelectTest {
    @Test
    public void wheelSnapsLockedPlaneToastsEnterOpensStoryMap() {
        MenuScreen.enabled = false;                           // intro already seen (as the save keeps it)
        Device d = Device.start();
        d.frames(300);
        d.tap(240, 400); d.frames(60);
        d.tap(170, 700); d.frames(120); d.tap(240, 400); d.frames(100); d.tap(450, 750); d.frames(60);
        d.tap(60, 270); d.frames(150);
        assertTrue(d.screen() instanceof PlaneSelectScreen);
        d.drag(300, 490, 228, 490); d.frames(60);             // one plane on: plane 1, locked on day 1
        assertEquals(1, PlaneSelectScreen.selectedPlane);
        assertEquals(162f, PlaneSelectScreen.angle, 0.01f);
        assertTrue(d.actors().toString().contains("Label \"" + Texts.rank2.getText().substring(0, 20)));
        d.tap(360, 740); d.frames(60);                        // enter on a locked plane
        assertTrue(d.actors().toString().contains("Label \"" + Texts.locked.getText()));
        assertTrue(d.screen() instanceof PlaneSelectScreen);
        d.drag(228, 490, 300, 490); d.frames(60);             // back to plane 0
        assertEquals(0, PlaneSelectScreen.selectedPlane);
        d.tap(360, 740); d.frames(240);
        assertTrue(d.screen() instanceof SelectRankScreen2);
    }
}
