package com.aldalia.ui;

import static org.junit.Assert.*;

import com.aldalia.device.Device;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: first story start → intro CG (two typewriter pages, skip) → magic-plane intro → plane select. */
@RunWith(RobolectricTestRunner.class)
public class StoryIntroTest {
    @Test
    public void firstStartPlaysTheIntroThenPlaneSelect() {
        Device d = Device.start();
        d.frames(300);
        d.tap(240, 400); d.frames(60);                        // logo → menu
        d.tap(170, 700); d.frames(120); d.tap(240, 400); d.frames(100); d.tap(450, 750); d.frames(60); // sign-in
        d.tap(60, 270); d.frames(120);                        // story start
        assertTrue(d.screen() instanceof GalleryScreen2);
        assertFalse(MenuScreen.enabled);
        assertTrue(d.actors().toString().contains("Label \"" + com.aldalia.data.Texts.cg1.getText().split("\n")[0]));
        d.tap(240, 300); d.frames(60);                        // a tap beside the skip button does nothing
        assertFalse(((GalleryScreen2) d.screen()).textPage.isVisible());
        d.tap(450, 770); d.frames(120);                       // skip: page 2
        assertTrue(((GalleryScreen2) d.screen()).textPage.isVisible());
        d.tap(450, 770); d.frames(120);                       // skip: magic-plane intro
        assertTrue(d.screen() instanceof MagicPlaneScreen);
        d.tap(240, 600); d.frames(300);                       // story dialog 1, then the lane fills
        d.tap(240, 600); d.frames(60);                        // teach dialog
        assertTrue(d.screen() instanceof PlaneSelectScreen);
    }
}
