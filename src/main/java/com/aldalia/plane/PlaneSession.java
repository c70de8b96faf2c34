package com.aldalia.plane;

import com.aldalia.entity.GameActor;

/** The bomb strike a spent bomb starts (RewardPopup.useBomb): one BombPlane at a time. */
public class PlaneSession {
	private static BombPlane current;

	public static boolean isBusy() {
		return current != null && current.getParent() != null;
	}

	public static void launchBomb() {
		current = (BombPlane) GameActor.obtain(PlaneKind.bomb);
		current.launch();
	}
}
