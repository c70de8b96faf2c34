package com.aldalia.data;

/** The player plane's stats, recomputed from GameProgress when the upgrade level changes. */
public class PlaneStats {
	private static final int[] weaponLevels = {100};

	/** The six enhancement levels (EnhanceManager slots 0..5). */
	public static int[] getLevels() {
		int[] levels = new int[6];
		for (int i = 0; i < levels.length; i++)
			levels[i] = EnhanceManager.getItem(i).getLevel();
		return levels;
	}

	/** Damage percent of the player's shooters; the same array, updated by refresh(). */
	public static int[] getWeaponLevels() {
		return weaponLevels;
	}

	/** Upgrade levels 0..4 give 100, 120, ... 180 percent. */
	public static void refresh() {
		weaponLevels[0] = 100 + GameProgress.getPowerBonus(GameProgress.getUpgradeLevel());
	}
}
