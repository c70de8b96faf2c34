/*
 * Each frame adds the delta to every sound's cooldown in SoundManager and removes entries that
 * reach 0.1 seconds, which frees that sound to play again; returning false keeps this updater
 * registered.
 */
package com.aldalia.core;

final class CooldownUpdater implements StageManager.Updater {
	@Override
	public boolean update(float aDelta) {
		for (String id : SoundManager.soundCooldowns.keys().toArray()) {
			float timePast = SoundManager.soundCooldowns.get(id) + aDelta;

			if (timePast >= 0.1) {
				SoundManager.soundCooldowns.remove(id);
			} else {
				SoundManager.soundCooldowns.put(id, timePast);
			}
		}

		return false;
	}
}
