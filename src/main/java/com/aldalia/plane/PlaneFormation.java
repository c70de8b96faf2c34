/*
 * Spawns one pooled plane per formation member. Each gets the step's model, a staggered position,
 * and a delay of the step delay plus i times waitTime before the step's event script runs.
 */
package com.aldalia.plane;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.aldalia.data.ActionStep;
import com.aldalia.data.LevelMapNames;
import com.aldalia.entity.GameActor;
import com.aldalia.stage.AnimLibrary;

/** A spawn-table entry with num > 1: num planes, each offset by offX/offY and delayed by waitTime. */
public class PlaneFormation {

	public void spawn(PlaneKind kind, ActionStep step) {
		for (int i = 0; i < step.getNum(); i++) {
			Plane plane = (Plane) GameActor.obtain(kind);
			plane.setTypeId(step.getModel());
			// Only the base x is scaled, not the offset: with x 100 and offX 30, plane 2 lands at
			// about 130.8 + 60 = 190.8.
			plane.setX(1.307692f * step.getX() + i * step.getOffX());
			plane.setY(step.getY() + i * step.getOffY());
			plane.addAction(Actions.sequence(Actions.delay(step.getDelay() + i * step.getWaitTime()),
					LevelMapNames.actionFor(step.getAction())));
			AnimLibrary.addPlane(plane);
		}
	}
}
