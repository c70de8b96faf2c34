/*
 * Handles a reward popup's confirm button: unless input is locked, it maps the popup index to a
 * purchase code (0 to 3, 1 to 2, 2 to 4, 3 to 12, 4 to 13), the same table showReward uses when it
 * skips the dialog. Indices 2 and 3 first hide the overlay and remove the popup, and 2 sets revive
 * state 1; the sound plays even when locked.
 */
package com.aldalia.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.GameProgress;
import com.aldalia.core.SoundManager;

final class RewardClickListener extends ClickListener {
	final int type;

	RewardClickListener(int type) {
		this.type = type;
	}

	@Override
	public void clicked(InputEvent event,
			float x, float y) {
		if (!RewardPopup.inputLocked) {
			switch (type) {
			case 0:
				GameProgress.beginPurchase(3);
				break;
			case 1:
				GameProgress.beginPurchase(2);
				break;
			case 2:
				RewardPopup.overlay.setVisible(false);
				if (RewardPopup.popupGroup != null) {
					RewardPopup.popupGroup.remove();
				}
				RewardPopup.reviveState = 1;
				GameProgress.beginPurchase(4);
				break;
			case 3:
				RewardPopup.popupGroup.remove();
				RewardPopup.overlay.setVisible(false);
				GameProgress.beginPurchase(12);
				break;
			case 4:
				GameProgress.beginPurchase(13);
			}
		}
		SoundManager.playSound("button.ogg");
		super.clicked(event, x,
				y);
	}
}
