package com.aldalia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aldalia.data.GameProgress;
import com.aldalia.device.Device;
import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: a claimed sign-in reward is written to the save file and read back at the next start. */
@RunWith(RobolectricTestRunner.class)
public class SaveLoadTest {
	@Test
	public void progressSurvivesARestart() {
		Device dev = Device.start();
		dev.frames(300);
		dev.tap(240, 600); // logo -> menu with the sign-in panel
		dev.frames(60);
		dev.tap(240, 710); // claim: gold, then SaveManager.save
		dev.frames(60);
		int money = GameProgress.getTotalMoney();
		assertTrue(money > 0);
		assertTrue(Gdx.files.local("sg_game_ld2014_0").exists());

		GameProgress.addMoney(-money); // a fresh process would start from zero
		Device.start().frames(300);
		assertEquals(money, GameProgress.getTotalMoney());
	}
}
