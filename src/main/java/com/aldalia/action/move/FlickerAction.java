/*
 * Blinks an actor: it shows for onTime, hides for offTime, and repeats until count hide phases
 * have run, then ends with the actor hidden.
 */
package com.aldalia.action.move;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class FlickerAction extends Action {
	private float timer;
	private float onTime;
	private float offTime;
	private int count;

	public static FlickerAction create(float onTime, float offTime, int count) {
		FlickerAction action = Actions.action(FlickerAction.class);
		action.timer = 0.0F;
		action.onTime = onTime;
		action.offTime = offTime;
		action.count = count;
		return action;
	}

	public boolean act(float delta) {
		boolean done = false;

		// The timer falls from 0 to -onTime while the actor is visible. Adding onTime + offTime
		// leaves it near offTime, and the actor stays hidden until it drops back to 0. A count of
		// 0 or less never finishes.
		if (this.timer >= -this.onTime) {
			if (this.timer <= 0.0F) {
				this.actor.setVisible(true);
			}
			this.timer -= delta;
		} else {
			this.actor.setVisible(false);
			if (this.count > 0) {
				this.count -= 1;
				if (this.count == 0) {
					done = true;
					return done;
				}

			}

			this.timer += this.onTime + this.offTime;
		}
		return done;
	}
}
