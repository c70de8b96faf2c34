package com.aldalia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.aldalia.config.VersionConfig;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.device.Device;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.stage.RewardPopup;
import com.aldalia.ui.GameScreen;
import com.aldalia.ui.LevelSelectScreen;
import com.aldalia.ui.MenuScreen;
import com.aldalia.ui.PlaneSelectScreen;
import com.aldalia.ui.SelectRankScreen2;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the back key as GameRouter routes it by gameState, in the shipped version (no ads). */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	Device dev;

	void step(Runnable r, int frames) {
		r.run();
		dev.frames(frames);
	}

	void expect(Class<?> screen, int state) {
		assertEquals(screen, dev.screen().getClass());
		assertEquals(state, GameMain.gameState);
	}

	@Test
	public void backFollowsGameState() {
		MenuScreen.enabled = false; // a returning player on day 2: start leads to plane select
		GameProgress.setDay(2);
		dev = Device.start();
		dev.frames(300);
		assertFalse(VersionConfig.adsEnabled);
		step(() -> dev.tap(240, 600), 60); // logo -> menu
		step(() -> dev.tap(240, 710), 120); // claim the sign-in reward
		step(() -> dev.tap(240, 600), 60); // close its message and panel
		step(() -> dev.tap(240, 600), 60);

		step(dev::back, 60); // menu: exit dialog; its offer goes to billing, which answers unpaid
		Group dialog = HudPanels.exitDialog;
		assertNotNull(dialog);
		assertTrue(dev.actors().stream().anyMatch(a -> a.contains("购买失败")));
		step(dev::back, 30); // a second press stacks no dialog
		assertSame(dialog, HudPanels.exitDialog);
		step(() -> dev.tap(290, 455), 120); // close
		assertNull(HudPanels.exitDialog);

		step(() -> dev.tap(240, 730), 120); // achievements
		expect(LevelSelectScreen.class, 0);
		step(dev::back, 120);
		expect(MenuScreen.class, 1);

		step(() -> dev.tap(100, 280), 150); // start
		expect(PlaneSelectScreen.class, 2);
		step(dev::back, 150);
		expect(MenuScreen.class, 1);

		step(() -> dev.tap(100, 280), 150);
		step(() -> dev.tap(370, 760), 150); // enter: story map
		expect(SelectRankScreen2.class, 3);
		step(dev::back, 150);
		expect(PlaneSelectScreen.class, 2);

		step(() -> dev.tap(370, 760), 150);
		step(() -> dev.tap(370, 760), 400); // confirm: battle
		expect(GameScreen.class, 7);
		step(() -> dev.tap(240, 400), 60); // dismiss the mission text
		assertFalse(AnimLibrary.isPopupShowing());
		Group before = RewardPopup.giftGroup;
		step(dev::back, 60); // battle: the gift box pauses the game
		Group box = RewardPopup.giftGroup;
		assertNotSame(before, box);
		assertNotNull(box.getStage());
		assertTrue(AnimLibrary.isPopupShowing());
		step(dev::back, 30); // pressed again while it is open: nothing more
		assertSame(box, RewardPopup.giftGroup);
	}
}
