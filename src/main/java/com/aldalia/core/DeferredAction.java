/*
 * Dispatches the pending GameProgress.state, with 0 meaning a failed purchase and 1 a received
 * reward, then resets it to -1.
 */
package com.aldalia.core;

final class DeferredAction implements StageManager.Updater {
	@Override
	public boolean update(float deltaTime) {
		switch (GameProgress.state) {
		case 0:
			GameProgress.onPurchaseFailed();
			break;
		case 1:
			GameProgress.onRewardReceived();
			break;
		}
		GameProgress.state = -1;
		return false;
	}
}
