package com.aldalia.actor.anim;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pool;
import com.aldalia.animation.AnimationManager;
import com.aldalia.animation.SimpleAnimation;

/**
 * One live effect of an AnimDef: a Group holding one SimpleAnimation, anchored at the group's
 * position. A non-looping one plays once and releases itself after its last frame.
 */
public class ActorButton extends Group implements Pool.Poolable {
	private final AnimDef def;
	private final SimpleAnimation animation = new SimpleAnimation();
	private boolean looping;

	ActorButton(AnimDef def) {
		this.def = def;
		animation.setTouchable(Touchable.disabled);
		animation.setCallback(new AnimationManager.ActorAction() {
			@Override
			public void run(Actor actor) {
				if (!looping)
					release();
			}
		});
		addActor(animation);
	}

	void start(boolean looping, float x, float y) {
		this.looping = looping;
		// play mode 2 loops, 0 plays once and stays on the last frame
		animation.setAnimationWithSuffixFlip(def.file, AnimDef.ANIMATION, "", (byte) (looping ? 2 : 0));
		setPosition(x, y);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// an effect whose animation is missing never reaches a last frame
		if (!looping && animation.getFileName() == null)
			release();
	}

	public void setLooping(boolean looping) {
		if (looping != this.looping)
			start(looping, getX(), getY());
	}

	/** Ends a looping effect after its current cycle. */
	public void finish() {
		looping = false;
	}

	/** Removes the effect from its parent and returns it to its AnimDef's pool. */
	public void release() {
		def.free(this);
	}

	@Override
	public void reset() {
		clearActions();
		setScale(1);
		setRotation(0);
		setVisible(true);
		setColor(Color.WHITE);
		setTransform(true);
	}
}
