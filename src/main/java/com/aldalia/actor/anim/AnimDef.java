package com.aldalia.actor.anim;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.aldalia.animation.AnimationManager;

/**
 * A named effect: animation "g_0" of the animation file of the same name (anim/<name>.json).
 * Hands out pooled ActorButtons playing it.
 */
public class AnimDef {
	static final String ANIMATION = "g_0";
	private static final Array<AnimDef> defs = new Array<AnimDef>();

	final String file;
	private boolean looping;
	private final Array<ActorButton> live = new Array<ActorButton>();
	private final Pool<ActorButton> pool;

	public AnimDef(String file, int initialCapacity, int max) {
		this.file = file;
		pool = new Pool<ActorButton>(initialCapacity, max) {
			@Override
			protected ActorButton newObject() {
				return new ActorButton(AnimDef.this);
			}
		};
		defs.add(this);
	}

	/** Drops the idle pooled instances of every definition. */
	public static void clearCache() {
		for (AnimDef def : defs)
			def.pool.clear();
	}

	public static void disposeAll() {
		for (int i = defs.size - 1; i >= 0; i--)
			defs.get(i).dispose();
	}

	/** Looping of the instances created from now on. */
	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public ActorButton play(Group group, float x, float y) {
		ActorButton button = create(x, y);
		group.addActor(button);
		return button;
	}

	public ActorButton create(float x, float y) {
		AnimationManager.load(file);
		ActorButton button = pool.obtain();
		live.add(button);
		button.start(looping, x, y);
		return button;
	}

	/** Releases every live instance. */
	public void clear() {
		for (int i = live.size - 1; i >= 0; i--)
			live.get(i).release();
	}

	public void dispose() {
		clear();
		pool.clear();
		defs.removeValue(this, true);
	}

	void free(ActorButton button) {
		if (live.removeValue(button, true)) {
			button.remove();
			pool.free(button);
		}
	}
}
