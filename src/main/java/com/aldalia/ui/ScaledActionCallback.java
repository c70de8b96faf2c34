/*
 * Callback for a DelegatedAction. It plays the stored animation in group at the fixed (x, y),
 * ignores the actor passed in, and returns true.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.anim.AnimDef;

final class ScaledActionCallback implements DelegatedAction.ActorCallback {
	final AnimDef effect;
	final Group group;
	final float x;
	final float y;
	ScaledActionCallback(AnimDef anim, Group group, float x, float y) {
		this.effect = anim;
		this.group = group;
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean run(float delta, Actor widget) {
		this.effect.play(this.group, this.x, this.y);
		return true;
	}
}
