/*
 * Handles a reward popup's back button, branching on the popup index it was built with, and always
 * plays the back sound afterwards. Index 2 reports a failed level to analytics, calls
 * SaveManager.load, and then returns to the menu in mode 0 or shows a failure banner otherwise.
 * Index 3 opened from home swaps in the index 2 popup. Every other case shrinks the popup over
 * 0.1s and attaches a 3-second countdown action.
 */
package com.aldalia.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SaveManager;
import com.aldalia.core.SoundManager;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.game.GameMain;
import com.umeng.analytics.game.UMGameAgent;

final class RewardBackListener extends ClickListener {
	final int type;

	RewardBackListener(int type) {
		this.type = type;
	}

	@Override
	public void clicked(InputEvent event,
			float x, float y) {
		if (type == 2) {
			UMGameAgent.failLevel("level-"+GameProgress.getLastSignDay());
			SaveManager.load(0, null);
			if (StageController.getMode() == 0) {
				RewardPopup.screen.setScreen(GameMain.createMenuScreen());
			} else {
				HudPanels.showRewardBanner("挑战关卡失败！", (byte) 3);
			}
		} else if (type == 3) {
			if (RewardPopup.fromHome) {
				RewardPopup.popupGroup.remove();
				RewardPopup.showReward(2);
			} else {
			RewardPopup.popupGroup
					.addAction(Actions.scaleTo(0.0F, 0.0F, 0.1F));
			RewardPopup.popupGroup
					.addAction(RewardPopup.timedAction(3.0F,
							RewardPopup.popupGroup));
			}
		} else {
			RewardPopup.popupGroup.addAction(Actions.scaleTo(0.0F, 0.0F, 0.1F));
			RewardPopup.popupGroup.addAction(RewardPopup.timedAction(3.0F,
					RewardPopup.popupGroup));
		}
		SoundManager.playSound("back.ogg");
		super.clicked(event, x,
				y);
	}
}
