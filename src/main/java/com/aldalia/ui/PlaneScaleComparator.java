/*
 * Orders wheel actors by horizontal scale, smallest first, so sorting the wheel's children puts
 * the larger, front planes last and draws them on top.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

class PlaneScaleComparator implements Comparator {
	final PlaneSelectScreen screen;

	PlaneScaleComparator(PlaneSelectScreen screen) {
		this.screen = screen;
	}

	public int compareScale(Actor a, Actor b) {
		if (a.getScaleX() < b.getScaleX())
			return -1;
		if (a.getScaleX() <= b.getScaleX()) {
			return 0;
		}
		return 1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareScale((Actor) o1, (Actor) o2);
	}
}
