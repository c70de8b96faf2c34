/*
 * Routes the device back and menu keys to one shared KeyCallback. setListener stores the callback
 * and registers a DeviceKeyUpdater, which polls the keys on each update.
 */
package com.aldalia.core;

import com.badlogic.gdx.Gdx;

public class KeyHelper {

	public static abstract class KeyCallback {
		/**
		 * Asks the platform to catch only the keys this callback handles.
		 */
		public KeyCallback(boolean backKey, boolean menuKey) {
			if (backKey)
				Gdx.input.setCatchBackKey(true);
			if (menuKey)
				Gdx.input.setCatchMenuKey(true);
		}

		public abstract void onBackKey();

		public abstract void onMenuKey();
	}

	/**
	 * Set when a callback fires and cleared once both keys are up, so a held key fires only once.
	 */
	static boolean keyDown = false;
	static KeyCallback listener;

	public static void vibrate(long[] pattern, int repeat) {
		Gdx.input.vibrate(pattern, repeat);
	}

	// null stops catching the back and menu keys; otherwise the listener is polled each update
	public static void setListener(KeyCallback call) {
		if (call == null) {
			Gdx.input.setCatchBackKey(false);
			Gdx.input.setCatchMenuKey(false);
		} else {
			listener = call;

			StageManager.registerUpdater("deviceKeyUpdate",
					new DeviceKeyUpdater());
		}
	}

}
