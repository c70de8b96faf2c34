package com.aldalia.plane;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.aldalia.action.move.ActorReadyAction;
import com.aldalia.animation.AnimationManager;
import com.aldalia.core.SoundManager;
import com.aldalia.game.GameMain;
import com.aldalia.stage.AnimLibrary;

/**
 * The bomb plane: flies up across the screen in 2 s (animation "bombplane"/"g_0"); every frame it
 * clears the enemy bullets and deals DAMAGE to each enemy in the play field.
 */
public class BombPlane extends Plane {
	static final int DAMAGE = 10;

	public void launch() {
		spawn(PlaneKind.bomb.ordinal());
		AnimationManager.load("bombplane");
		setAnimation("bombplane", "g_0");
		setPosition(340, GameMain.screenHeight + 100);
		addAction(Actions.sequence(Actions.moveTo(340, -200, 2f, Interpolation.pow2In), ActorReadyAction.create()));
		AnimLibrary.getUnitLayer().addActor(this);
		SoundManager.playSound("bomb.ogg");
	}

	@Override
	public void update() {
		super.update();
		AnimLibrary.stopAll();
		SnapshotArray<Actor> enemies = AnimLibrary.getEnemyGroup().getChildren();
		for (int i = enemies.size - 1; i >= 0; i--) {
			Plane plane = (Plane) enemies.get(i);
			if (plane.isActive())
				plane.applyDamage(Math.max(DAMAGE - plane.getHp(), 0));
		}
	}
}
