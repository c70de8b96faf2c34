package com.aldalia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldalia.core.AssetManager;
import com.aldalia.device.Device;
import com.aldalia.ui.LogoScreen;
import com.aldalia.ui.MenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 2: the launcher start loads every asset, shows the logo with menu music, and a tap opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startThenTapOpensMenu() {
		Device dev = Device.start();
		dev.frames(30);
		dev.back(); // back while loading: no state yet, ignored
		dev.frames(270);
		assertTrue(dev.screen() instanceof LogoScreen);
		assertTrue(AssetManager.isFinished());
		assertTrue(AssetManager.getMusic("bgm_menu.ogg").isPlaying());

		dev.tap(30, 780);
		dev.frames(60);
		assertTrue(dev.screen() instanceof MenuScreen);
		assertEquals(1, GameMain.gameState);
		assertTrue(dev.actors().contains("Label \"1.0\" @5,5"));
	}
}
