/*
 * Blocks a sequence until the actor reports ready: each step casts the actor to GameActor and ends
 * the action once isReady returns true.
 */
package com.aldalia.action.move;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.aldalia.data.ObjectPool;
import com.aldalia.entity.GameActor;

public class ActorReadyAction extends Action {
	static ObjectPool POOL = ObjectPool.getPool(ActorReadyAction.class, 1000);

	public static ActorReadyAction create() {
		ActorReadyAction action = (ActorReadyAction) POOL.obtain();
		// Setting POOL here lets the action go back to that pool once it is removed from its
		// actor.
		action.setPool(POOL);
		return action;
	}

	public boolean act(float delta) {
		GameActor gameActor = (GameActor) this.actor;
		return gameActor.isReady();
	}
}
