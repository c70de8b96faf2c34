package com.aldalia.core;

import com.badlogic.gdx.Input.Keys;

final class DeviceKeyUpdater implements StageManager.Updater {
	@Override
	public boolean update(float deltaTime) {
		if (KeyHelper.listener == null)
			return false;

		// Waits until both back and menu are released before another callback can fire.
		if (KeyHelper.keyDown) {// after key down
			if (!BaseScreen.isKeyPressed(Keys.BACK)
					&& !BaseScreen.isKeyPressed(Keys.MENU)) {
				KeyHelper.keyDown = false;
			}
		} else {// normal state
			// Back wins over menu; back calls onBackKey, menu alone calls onMenuKey.
			if (!BaseScreen.isKeyPressed(Keys.BACK)) {
				if (BaseScreen.isKeyPressed(Keys.MENU)) {
					KeyHelper.listener.onMenuKey();
					KeyHelper.keyDown = true;
				}
			} else {
				KeyHelper.listener.onBackKey();
				KeyHelper.keyDown = true;
			}
		}
		return false;
	}
}
