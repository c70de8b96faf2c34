/*
 * Orders actors by ascending y, with equal y comparing as 0; each comparator keeps the Layer it
 * was made for.
 */
package com.aldalia.core;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Comparator;

class YComparator implements Comparator {

	final Layer layer;

	YComparator(Layer layer) {
		this.layer = layer;
	}

	public int compareY(Actor a1, Actor a2) {
		return a1.getY() < a2.getY() ? -1 : a1.getY() <= a2.getY() ? 0 : 1;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareY((Actor) obj1, (Actor) obj2);
	}

}
