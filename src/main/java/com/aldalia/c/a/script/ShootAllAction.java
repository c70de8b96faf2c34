/*
 * Built by "shootAll": run calls shootAll on the actor, cast to GameActor, and returns true.
 */
package com.aldalia.c.a.script;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.entity.GameActor;

final class ShootAllAction implements DelegatedAction.ActorCallback {

	@Override
	public boolean run(float delta, Actor actor) {
		((GameActor)actor).shootAll();
		return true;
	}

}
