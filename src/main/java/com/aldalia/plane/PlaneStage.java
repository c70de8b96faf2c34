package com.aldalia.plane;

/** Goal progress of a stage, drawn as RewardPopup's progress bar (data.GameProgress.getStage()). */
public class PlaneStage {
	private float progress, firstGoal, finalGoal;

	public float getProgress() {
		return progress;
	}

	public float getFirstGoal() {
		return firstGoal;
	}

	public float getFinalGoal() {
		return finalGoal;
	}
}
