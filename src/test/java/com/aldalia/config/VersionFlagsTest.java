package com.aldalia.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.aldalia.activity.PayApplication;
import com.aldalia.data.HudPanels;
import com.aldalia.device.Device;
import com.aldalia.ui.LimitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 18: RAIDEN_VERSION daiji (in capitals: the code ignores case) turns ads on; the menu's exit dialog then carries the limit offer and starts no purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VersionFlagsTest.DaijiApp.class)
public class VersionFlagsTest {
	/** The app as shipped, its meta-data varied for this test through Robolectric's package manager. */
	public static class DaijiApp extends PayApplication {
		@Override
		public void onCreate() {
			shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData
					.putString("RAIDEN_VERSION", "RAIDEN_SKYMOBI_DAIJI");
			super.onCreate();
		}
	}

	@Test
	public void daijiShowsLimitOfferInExitDialog() {
		Device dev = Device.start();
		assertTrue(VersionConfig.adsEnabled);
		assertFalse(VersionConfig.mmBilling);
		assertEquals(VersionConfig.Version.VER_SKYMOBI_DAIJI, VersionConfig.version);
		dev.frames(300);
		dev.tap(240, 600);
		dev.frames(60);
		dev.back();
		dev.frames(60);
		assertNotNull(HudPanels.exitDialog);
		assertTrue(HudPanels.exitDialog.getChildren().select(a -> a instanceof LimitDialog).iterator().hasNext());
		assertFalse(dev.actors().stream().anyMatch(a -> a.contains("购买失败"))); // no purchase was asked for
	}
}
