/*
 * Fixed drawing layers, each bound at run time to a PausableGroup that takes the layer's name and
 * touchable setting. Every constant falls into the switch in refreshComparator, so each layer ends
 * up with a null comparator.
 */
package com.aldalia.core;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.Comparator;

public enum Layer {
	bottom("bottom", Touchable.childrenOnly),
	map("map", Touchable.childrenOnly),
	sprite("sprite", Touchable.childrenOnly),
	effect("effect", Touchable.childrenOnly),
	ui("ui", Touchable.childrenOnly),
	top("top", Touchable.childrenOnly);

	private String layerName;
	private PausableGroup group;
	private Comparator comparator;
	private Touchable touchable;

	Layer(String name, Touchable touchable) {
		this.layerName = name;
		this.touchable = touchable;
	}

	private void refreshComparator() {
		YComparator c = new YComparator(this);
		switch (this) {
		case bottom:
		case effect:
		case map:
		case sprite:
		case top:
		case ui:
			c = null;
			break;
		}

		this.comparator = c;
	}

	public Comparator getComparator() {
		return comparator;
	}

	public PausableGroup getGroup() {
		return group;
	}

	/**
	 * Until this runs, getGroup and getComparator return null; a null group fails at setName.
	 */
	public void setGroup(PausableGroup group) {
		this.group = group;
		group.setName(layerName);
		group.setTouchable(touchable);

		refreshComparator();
	}
}
