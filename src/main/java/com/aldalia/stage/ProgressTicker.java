/*
 * Animates a clipped progress bar in two equal halves of a duration, once per frame. In the first
 * half the full image sits inside the clip group and is revealed by widening the clip. In the
 * second half it moves back out, the empty image goes in, and that is revealed the same way. It
 * returns false until elapsed reaches the duration, then resets elapsed and may pause play to open
 * a reward or purchase prompt.
 */
package com.aldalia.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.config.VersionConfig;
import com.aldalia.core.ClipGroup;
import com.aldalia.core.SoundManager;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;

class ProgressTicker implements DelegatedAction.ActorCallback {
	float elapsed;
	final RewardPopup owner;
	final float duration;
	final ClipGroup bar;

	ProgressTicker(RewardPopup owner, float duration, ClipGroup bar) {
		this.owner = owner;
		this.duration = duration;
		this.bar = bar;
	}

	@Override
	public boolean run(float delta, Actor actor) {
		elapsed += delta;
		if (elapsed <= duration / 2) {
			if (owner.progressFull.getParent() != bar) {
				owner.progressFrame.setVisible(true);
				owner.progressFull.setVisible(true);
				owner.progressFull.setPosition(0, 0);
				RewardPopup.refreshStars();
				bar.addActor(owner.progressFull);
			}
			// The clip widens linearly: with duration 2 and a 200-wide bar, elapsed 0.5 gives 0.5
			// * 200 / 1 = 100.
			bar.setClip(0, 0, elapsed * bar.getWidth() / (duration / 2),
					bar.getHeight());
		} else {
			if (owner.progressFull.getParent() == bar) {
				// this happens only once.
				owner.progressFull.setPosition(60 + 6, 4 + 43);
				owner.progressGroup.addActor(owner.progressFull);
				bar.addActor(owner.progressEmpty);
				// Adding progressFull to progressGroup takes it out of the bar; the swap then
				// gives the bar, now holding the empty image, the later draw slot.
				owner.progressGroup.swapActor(owner.progressFull, bar);
			}
			float amount = Math.max((elapsed - duration / 2)
					* bar.getWidth() / (duration / 2), 1);
			bar.setClip(0, 0, amount, bar.getHeight());
		}
		// end of progress
		if (elapsed < duration) {
			return false;
		}
		elapsed = 0f;
		// Day 12 prompts the supply panel; other days prompt only when no shield count is left and
		// play is neither paused nor over.
		if (GameProgress.getDay() != 12 ) {
			if (GameProgress.getPlayCount() > 0 || RewardPopup.isPaused || AnimLibrary.isGameOver()) {
				return true;
			}
			com.aldalia.core.GameProgress.canSkip = true;
			if (VersionConfig.adsEnabled) {
				RewardPopup.showReward(0);
			} else {
				com.aldalia.core.GameProgress.beginPurchase(3);
			}
			AnimLibrary.setPaused(true);
			SoundManager.pauseAll();
			return true;
		}
		if (!(AnimLibrary.isGameOver() || StageController.getMode() != 0 || RewardPopup.overlay.isVisible())) {
			com.aldalia.core.GameProgress.canSkip = true;
			AnimLibrary.setPaused(true);
			SoundManager.pauseAll();
			if (VersionConfig.adsEnabled) {
				HudPanels.showSupplyPanel(0);
			} else {
				com.aldalia.core.GameProgress.beginPurchase(15);
			}
		}
		return true;
	}
}
