/*
 * Takes a sequence action from a shared pool, appends the given actions in order and sets that
 * pool on it, so the sequence can be returned there after removal.
 */
package com.aldalia.action.move;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.aldalia.data.ObjectPool;

public class PooledSequenceAction extends SequenceAction {
	private static ObjectPool POOL = ObjectPool.getPool(PooledSequenceAction.class, 1000);

	public static PooledSequenceAction create(Action[] actions) {
		PooledSequenceAction action = (PooledSequenceAction) POOL
				.obtain();
		for (Action subAction : actions) {
			action.addAction(subAction);
		}
		action.setPool(POOL);
		return action;
	}
}
