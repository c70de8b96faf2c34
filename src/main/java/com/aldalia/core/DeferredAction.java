package com.aldalia.core;

final class DeferredAction implements MessageRouter.Updater {
	@Override
	public boolean update(float deltaTime) {
		// 0 means purchase failed and 1 reward received; other values call nothing.
		switch (GameState.state) {
		case 0:
			GameState.onPurchaseFailed();
			break;
		case 1:
			GameState.onRewardReceived();
			break;
		}
		// Reset so each result is handled once.
		GameState.state = -1;
		return false;
	}
}
