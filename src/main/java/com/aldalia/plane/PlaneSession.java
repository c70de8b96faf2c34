package com.aldalia.plane;

import com.aldalia.entity.GameActor;

/** The bomb strike a spent bomb starts (RewardPopup.useLife): one BombPlane at a time. */
public class PlaneSession {
	private static BombPlane current;

	public static boolean isBusy() {
		return current != null && current.getParent() != null;
	}

	public static void advance() {
		current = (BombPlane) GameActor.obtain(PlaneKind.bomb);
		current.launch();
	}
}
