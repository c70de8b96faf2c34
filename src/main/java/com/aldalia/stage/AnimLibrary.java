package com.aldalia.stage;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.SnapshotArray;
import com.aldalia.action.move.FlickerAction;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.animation.AnimationManager;
import com.aldalia.bullet.Bullet;
import com.aldalia.bullet.BulletLayer;
import com.aldalia.core.AssetManager;
import com.aldalia.core.Layer;
import com.aldalia.core.SoundManager;
import com.aldalia.core.StageManager;
import com.aldalia.data.GameProgress;
import com.aldalia.data.ObjectPool;
import com.aldalia.entity.GameActor;
import com.aldalia.game.GameMain;
import com.aldalia.plane.BombPlane;
import com.aldalia.plane.Plane;
import com.aldalia.plane.PlaneKind;
import com.aldalia.plane.PlayerPlane;
import com.aldalia.ui.GameScreen;

/**
 * The battle world: its layers, the player, enemies, bullets and named effects, the per-frame
 * update() of every GameActor, and the pause flag.
 */
public class AnimLibrary {
	private static final ObjectMap<String, AnimDef> defs = new ObjectMap<String, AnimDef>();
	/** World layers (scrolled with the 680-wide play field), back to front. */
	private static Group backLayer, enemyGroup, unitLayer, frontLayer, bulletGroup;
	private static BulletLayer effectLayer, overlayGroup;
	/** Screen layers (Layer.effect), for effects placed in screen coordinates. */
	private static BulletLayer bulletLayer, topLayer;
	private static PlayerPlane player;
	private static boolean paused, registered;

	public static AnimDef get(String name) {
		AnimDef def = defs.get(name);
		if (def == null)
			defs.put(name, def = new AnimDef(name, 4, 100));
		return def;
	}

	public static ActorButton playEffect(String name, Group parent, float x, float y, boolean loop) {
		AnimDef def = get(name);
		def.setLooping(loop);
		ActorButton effect = def.play(parent, x, y);
		effect.setName(name);
		return effect;
	}

	/** With single set, nothing is played (null) while this effect is still in parent. */
	public static ActorButton playEffect(String name, Group parent, float x, float y, boolean loop, boolean single) {
		return single && parent.findActor(name) != null ? null : playEffect(name, parent, x, y, loop);
	}

	public static PlayerPlane getPlayer() {
		return player;
	}

	public static Group getBackLayer() {
		return backLayer;
	}

	public static Group getEnemyGroup() {
		return enemyGroup;
	}

	public static BulletLayer getEffectLayer() {
		return effectLayer;
	}

	public static Group getUnitLayer() {
		return unitLayer;
	}

	public static Group getFrontLayer() {
		return frontLayer;
	}

	public static Group getBulletGroup() {
		return bulletGroup;
	}

	public static BulletLayer getOverlayGroup() {
		return overlayGroup;
	}

	public static BulletLayer getBulletLayer() {
		return bulletLayer;
	}

	public static BulletLayer getTopLayer() {
		return topLayer;
	}

	/** The player (targetPlayer) while it has health, else the live enemy nearest the player. */
	public static GameActor findTarget(boolean targetPlayer) {
		if (targetPlayer)
			return player.getHealth() > 0 ? player : null;
		GameActor target = null;
		float best = Float.MAX_VALUE;
		for (Actor a : enemyGroup.getChildren()) {
			GameActor enemy = (GameActor) a;
			float dx = enemy.getX() - player.getX(), dy = enemy.getY() - player.getY();
			if (enemy.isTargetable() && dx * dx + dy * dy < best) {
				best = dx * dx + dy * dy;
				target = enemy;
			}
		}
		return target;
	}

	/** The player's side goes to the front layer, the rest to the enemy bullet group. */
	public static void addBullet(Bullet bullet) {
		(bullet.isPlayerOwned() ? frontLayer : bulletGroup).addActor(bullet);
	}

	public static void addPlane(Plane plane) {
		enemyGroup.addActor(plane);
	}

	public static void addToStage(PlayerPlane plane) {
		unitLayer.addActor(plane);
	}

	public static boolean isAttached() {
		return player.getParent() == unitLayer && unitLayer.getStage() != null;
	}

	/** The actor blinks for the given seconds and ends visible. */
	public static void playEntry(GameActor actor, float seconds) {
		actor.addAction(Actions.sequence(FlickerAction.create(0.05f, 0.05f, (int) (seconds / 0.1f)), Actions.show()));
	}

	/** Releases every effect in the group and in its plain child groups. */
	public static void clearGroup(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		for (int i = children.size - 1; i >= 0; i--) {
			Actor a = children.get(i);
			if (a instanceof ActorButton)
				((ActorButton) a).release();
			else if (a instanceof Group)
				clearGroup((Group) a);
		}
	}

	public static void clearScreenEffects() {
		stopAll();
		clearGroup(overlayGroup);
		clearGroup(bulletLayer);
	}

	/** Releases every enemy bullet. */
	public static void stopAll() {
		releaseAll(bulletGroup);
	}

	private static void releaseAll(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		for (int i = children.size - 1; i >= 0; i--)
			((GameActor) children.get(i)).release();
	}

	/** Narrow screens keep the view fixed; otherwise it scrolls with the player. */
	public static boolean isWideScreen() {
		return GameMain.screenHeight < 800;
	}

	/** One flag: the battle is frozen by a popup (sprite and map layers stop, actors are not updated). */
	public static void setPaused(boolean pause) {
		paused = pause;
		StageManager.getLayer(Layer.sprite).setPaused(pause);
		StageManager.getLayer(Layer.map).setPaused(pause);
	}

	public static boolean isPopupShowing() {
		return paused;
	}

	public static void resumeBattle() {
		setPaused(false);
		SoundManager.resumeAll();
	}

	public static boolean isPlaying() {
		return registered && !paused;
	}

	public static boolean isGameOver() {
		return player.getHealth() <= 0;
	}

	public static void prepareLoading() {
		backLayer = new Group();
		enemyGroup = new Group();
		effectLayer = new BulletLayer();
		unitLayer = new Group();
		frontLayer = new Group();
		bulletGroup = new Group();
		overlayGroup = new BulletLayer();
		bulletLayer = new BulletLayer();
		topLayer = new BulletLayer();
	}

	public static void queueResources() {
		AssetManager.queueAtlas("dijiall.pack");
	}

	/** Loads the player's and wings' animation files. */
	public static void initParticles() {
		for (String skin : PlayerPlane.PLANE_SKINS)
			AnimationManager.load(skin);
		for (int i = 1; i <= 5; i++)
			AnimationManager.load("wing" + i);
	}

	public static void createRoles() {
		player = (PlayerPlane) GameActor.obtain(PlaneKind.user);
		addToStage(player);
		player.addToScene();
	}

	/** PlaneSelectScreen: the player (set up by initPlane) with fresh effect groups, in the unit layer. */
	public static void startPreview() {
		addToStage(player);
		player.clearEffects();
		player.addToScene();
	}

	public static void updatePreview() {
		updateActors();
	}

	/** Battle start: world layers into Layer.sprite, screen layers into Layer.effect, the player enters. */
	public static void register(GameScreen screen) {
		for (Actor layer : new Actor[] { backLayer, enemyGroup, effectLayer, unitLayer, frontLayer, bulletGroup, overlayGroup })
			StageManager.addActorToLayer(Layer.sprite, layer);
		StageManager.addActorToLayer(Layer.effect, bulletLayer);
		StageManager.addActorToLayer(Layer.effect, topLayer);
		registered = true;
		setPaused(false);
		player.clearEffects();
		player.spawn(GameProgress.getActiveSlot());
		player.enter();
	}

	/** Per frame in battle: update() on every actor, then the view follows the player across the 680-wide field. */
	public static void restore() {
		if (paused)
			return;
		updateActors();
		float x = isWideScreen() ? -100 : -player.getX() * 200 / 680;
		StageManager.getLayer(Layer.sprite).setX(x);
		StageManager.getLayer(Layer.map).setX(x);
	}

	private static void updateActors() {
		for (Group group : new Group[] { unitLayer, enemyGroup, frontLayer, bulletGroup }) {
			SnapshotArray<Actor> children = group.getChildren();
			Actor[] actors = children.begin();
			for (int i = 0, n = children.size; i < n; i++)
				if (actors[i] instanceof GameActor && actors[i].getParent() == group)
					((GameActor) actors[i]).update();
			children.end();
		}
	}

	/** Battle end: enemies, bullets, the bomb plane and effects go back; the player stays. */
	public static void clear() {
		releaseAll(enemyGroup);
		releaseAll(bulletGroup);
		for (Actor a : frontLayer.getChildren().toArray())
			if (a instanceof GameActor)
				((GameActor) a).release();
		for (Actor a : unitLayer.getChildren().toArray())
			if (a instanceof BombPlane)
				((GameActor) a).release();
		for (Group group : new Group[] { effectLayer, overlayGroup, bulletLayer, topLayer })
			clearGroup(group);
	}

	public static void recycle() {
		ObjectPool.freeAllPools();
	}

	public static void shutdown() {
		registered = false;
		for (Actor layer : new Actor[] { backLayer, enemyGroup, effectLayer, unitLayer, frontLayer, bulletGroup, overlayGroup, bulletLayer, topLayer })
			layer.remove();
		StageManager.getLayer(Layer.sprite).setX(0);
	}
}
