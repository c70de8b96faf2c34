/*
 * Wraps a callback as a scene2d action. Each step passes the frame delta and the owning actor to
 * the callback, and the action ends when the callback returns true.
 */
package com.aldalia.action.move;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class DelegatedAction extends Action {
	private ActorCallback callback;

	public static DelegatedAction create(ActorCallback callback) {
		DelegatedAction action = Actions.action(DelegatedAction.class);
		action.callback = callback;
		return action;
	}

	public boolean act(float delta) {
		return this.callback.run(delta, this.actor);
	}

	public interface ActorCallback {
		boolean run(float delta, Actor actor);
	}
}
