/*
 * Runs one stage. loadStage queues the level's background, decor, spawn-table and bonus assets,
 * and enter builds the scrolling background, decor layer and bonus image from them.
 * updateSpawning, called each frame through update, places spawn-table entries as elapsed time
 * reaches their tick. Once every entry is placed and no enemy remains, updateStage starts an end
 * countdown whose thresholds trigger victory effects, the bonus phase and the final screen switch.
 * Most state is static and shared across these calls, so loadStage must run before enter, which
 * reads mapName, levelNumber and the decor built by the load callback. unloadStage then releases
 * the same asset names.
 */
package com.aldalia.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.aldalia.game.GameMain;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.ActionStep;
import com.aldalia.data.BonusMapSelector;
import com.aldalia.data.EnemyInfo;
import com.aldalia.data.GameProgress;
import com.aldalia.data.LevelMapNames;
import com.aldalia.entity.GameActor;
import com.aldalia.bullet.BulletLayer;
import com.aldalia.plane.Plane;
import com.aldalia.plane.PlaneFormation;
import com.aldalia.plane.PlaneKind;
import com.aldalia.plane.PlayerPlane;
import com.aldalia.ui.MenuScreen;
import com.aldalia.ui.MenuScreen2;
import com.aldalia.ui.RankUpScreen;
import com.aldalia.ui.WorldRankScreen;
import com.aldalia.animation.AnimationManager;
import com.aldalia.core.AssetManager;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.FileUtils;
import com.aldalia.core.Layer;
import com.aldalia.core.SaveManager;
import com.aldalia.core.SoundManager;
import com.aldalia.core.StageManager;
import com.umeng.analytics.game.UMGameAgent;

/** 关卡控制器。负责加载关卡资源、管理活动物体、处理刷新表。
  *  */

public class StageController {

	/**
	 * Single shared instance; its instance fields hold the atlases and bonus image that enter
	 * creates.
	 */
	public static StageController getInstance() {
		return instance;
	}

	/** 刷新表中每一格对应的时间（秒） */
	private static float timeStep = 0.01666667f;

	private TextureAtlas backgroundAtlas;
	private TextureAtlas decorAtlas;
	/**
	 * Indexed by getWorldGroup, which yields 0..5, so six entries are needed; group 3 repeats its
	 * decor every 800 px, the others every 2400.
	 */
	int[] decorWrapHeights = {2400, 2400, 2400, 800, 2400, 2400};


	/**
	 * Intro seconds before spawning begins; enter sets 6 and updateSpawning counts it down.
	 */
	public static float startDelay = 0;
	private int currentTick;
	private static StageController instance = new StageController();
	/**
	 * Mode 0 takes the story path keyed by sign day, any other value the challenge path;
	 * difficulty indexes the easy/normal/hard suffix, so it must be 0..2.
	 */
	private static byte difficulty, mode;
	private static int levelNumber;
	/**
	 * Switches updateStage from the completion check to the end countdown; enter clears it.
	 */
	public static boolean countdownStarted;
	/**
	 * Counted spawn time; it stops while an entry waits for the previous wave, which delays all
	 * later entries by the same amount.
	 */
	private static float elapsedTime;
	private static int nextEntryIndex;// 下一个应当添加到场景中的刷新表数据
	private static ActionStep[] entries;
	private static String mapName, bonusMapName;
	private static ActionStep[] bonusEntries;

	/**
	 * levelNumber % 2: even levels (0) fade in the bonus image, odd levels (1) replay a random
	 * bonus spawn table.
	 */
	private static byte levelParity;
	private static BaseScreen screenManager;

	private static ScrollingBackground background;
	private Image bonusImage;
	private static TileDecorLayer decor;

	/**
	 * totalEnemies sums getNum of every placed entry; if kills match it in mode 0, endStage
	 * unlocks achievement 4.
	 */
	private static int killCount, totalEnemies;
	/** 关卡结束后的倒计时（秒） */
	static float endCountdown;

	public static int sessionCount = 0;

	/**
	 * Replaces the shared decor layer when the decor file loads; its regions stay unset until
	 * enter calls setAtlas and refreshRegions.
	 */
	static void loadDecor(FileHandle decHandle) {
		decor = new TileDecorLayer();
		decor.loadTiles(decHandle);
	}

	/**
	 * Coin reward per level, 40 rising by 30 each level: level 3 gets 40 + 30 * 2 = 100. Indexed
	 * by levelNumber - 1, so it covers levels 1..24.
	 */
	static final int[] levelCoins;
	static {
		levelCoins = new int[24];
		for (int i = 0; i < levelCoins.length; i++) {
			levelCoins[i] = 40 + 30 * i;
		}
	}


	/**
	 * Passed to queueCustom for the decor file so that loading it fills decor.
	 */
	private static AssetManager.AssetLoadCallback loadCallback = new MapLoadCallback();

	private StageController() {
		super();
	}

	public static void countKill() {
		killCount++;
	}

	/** 关卡通关时记录成就与进度 */
	public static void endStage() {
		// Story mode unlocks achievements keyed to the current day, and days not listed unlock
		// nothing; other modes record difficulty + 1 for the challenge level and set an 8 s
		// countdown.
		if (mode == 0) {
			if (killCount == totalEnemies)
				AchievementTracker.unlock(4);
			switch (GameProgress.getDay()) {
			case 1:
				AchievementTracker.unlock(0);
				break;
			case 5:
				AchievementTracker.unlock(5);
				break;
			case 6:
				AchievementTracker.unlock(2);
				break;
			case 12:
				AchievementTracker.unlock(3);
				break;
			case 18:
				AchievementTracker.unlock(43);
				break;
			case 24:
				AchievementTracker.unlock(49);
				break;
			}
		} else {
			endCountdown = 8;
			GameProgress.setAchievement(GameProgress.getChallengeLevel() - 1, difficulty + 1);
		}
	}

	/**
	 * Called from updateSpawning on frames when no entry is waiting. Each countdown event fires
	 * once, on the frame where the countdown crosses its threshold from above, and only the first
	 * matching branch in the else-if order runs on a frame.
	 */
	public static void updateStage() {
		PlayerPlane player = AnimLibrary.getPlayer();

		if (!countdownStarted) {
			// With mode 0 and no pending sign the countdown starts at 22 s and passes the 17.5,
			// 17, 14, 13 and 3 s events; an 8 s start reaches only the fly-out at 3 s and the
			// screen switch.
			if (nextEntryIndex >= entries.length && AnimLibrary.getEnemyGroup().getChildren().size == 0) {
				countdownStarted = true;
				if (mode == 0) {
					if (!GameProgress.isSignPending()) {
						endCountdown = 22.0f;
					} else {
						// Coins come from levelCoins at levelNumber - 1, so level 1 pays 40.
						GameProgress.awardCoins(levelCoins[levelNumber - 1]);
						endCountdown = 8.0f;
					}
				} else {
					endStage();
				}
				player.setActive(false);
			} // end enemy == empty
		} else {// 倒计时
			BulletLayer bulletLayer = AnimLibrary.getBulletLayer();
			float effectY = GameMain.screenHeight/2;
			float prevTime = endCountdown;
			endCountdown -= Gdx.graphics.getDeltaTime();
			if (endCountdown > 0) {
				if (prevTime > 3 && endCountdown <= 3) {
					player.flyOut();
				} else if (prevTime > 13 && endCountdown <= 13 && levelParity == 0) {
					SoundManager.playSound("rush.ogg");
				} else if (prevTime > 14 && endCountdown <= 14) {
					// Even levels show the bonus image and clear effects. Odd levels swap in the
					// bonus spawn table and restart spawning from tick 0; completion is not
					// rechecked during the countdown, so the bonus wave simply runs until time is
					// up.
					if (levelParity == 0) {
						showBonusImage();
						AnimLibrary.clearScreenEffects();
						AnimLibrary.playEffect("super3", bulletLayer, 240.0f,
								effectY, true);
					} else {
						entries = bonusEntries;
						elapsedTime = 0;
						nextEntryIndex = 0;
						player.setActive(true);
						player.fireAll();
					}
				} else if (prevTime > 17 && endCountdown <= 17) {// 通关时机
					SoundManager.stopMusic();
					AnimLibrary.playEffect("victory", bulletLayer, 240.0f, effectY, false);
					SoundManager.playSound("mission_complete.ogg");
					endStage();
					UMGameAgent.finishLevel("level-" + GameProgress.getLastSignDay());
				} else if (prevTime > 17.5f && endCountdown <= 17.5f && mode == 0) {
					MenuScreen.showTutorial(9);
				}
			} else {
				// Countdown finished: save, then choose the next screen based on whether the rank
				// changed.
				WorldRankScreen.rankDirty = true;
				if (mode == 1) {
					SaveManager.save(0, null);
					if (rankChanged()) {
						screenManager.setScreen(GameMain.createRankUpScreen());
					} else {
						screenManager.setScreen(GameMain.createSelectRankScreen());
					}
				} else {// 故事模式
					// Progress advances only when the cleared level is the current day; replaying
					// an earlier level does not unlock the next one.
					if (levelNumber == GameProgress.getDay()) {
						// 解锁下一关
						GameProgress.advanceDay();
						GameMain.instance.reportLevel("第" + GameProgress.getLevel() + "周目" + "第"
								+ GameProgress.getLastSignDay() + "关");
					}
					AnimLibrary.setPaused(false);
					SaveManager.save(0, null);
					MenuScreen2.hasBonusDelay=true;
					if (!rankChanged()) {
						screenManager.setScreen(GameMain.createMenuScreen2());
					} else {
						screenManager.setScreen(GameMain.createRankUpScreen());
					}
				}
			}
		}
	}

	public static byte getDifficulty() {
		return difficulty;
	}

	public static byte getMode() {
		return mode;
	}

	/**
	 * Levels 1..12 cycle through groups 0..3 (level 1 gives 0, level 4 gives 3, level 5 gives 0),
	 * levels 13..18 give 4, and levels above 18 give 5.
	 */
	public static int getWorldGroup(int levelId) {
		return levelId <= 12 ? (levelId + 3) % 4 : levelId > 18 ? 5 : 4;
	}

	/**
	 * Only queues assets; enter fetches them later. The bonus map is drawn from bonus0..bonus3
	 * because MathUtils.random(3) includes 3.
	 */
	public static void loadStage() {
		PlayerPlane.missionCoins = 0;
		mapName = "";
		bonusMapName = "bonus" + MathUtils.random(3) + ".map";
		if (mode != 0) {
			levelNumber = GameProgress.getChallengeLevel();
			String suffixes[] = {"easy", "normal", "hard",};
			// Challenge level 7 on difficulty 1 gives "7normal.map", which the padding below turns
			// into "07normal.map".
			mapName = levelNumber + suffixes[difficulty] + ".map";
		} else {
			levelNumber = GameProgress.getLastSignDay();
			mapName = levelNumber + ".map";
		}
		// Level 12 also loads the animation sets named for levels 5..11, i.e. names indices 4..10.
		if (levelNumber == 12) {
			for (int i = 5; i < 12; i++) {
				LevelMapNames.loadMaps(new String[]{LevelMapNames.names[i - 1]});
			}
		}
		LevelMapNames.loadMaps(new String[]{LevelMapNames.names[levelNumber - 1]});
		if (levelNumber < 10)
			mapName = "0" + mapName;
		int bgIndex = getWorldGroup(levelNumber);
		levelParity = (byte) (levelNumber % 2);
		AssetManager.queueAtlas("scene/bg" + bgIndex + ".pack");
		AssetManager.queueAtlas("scene/dec" + bgIndex + ".pack");// 装饰
		AssetManager.queueCustom(FileUtils.mapPath(mapName), ActionStep.loader);
		// Even levels queue the bonus background and a bonus config chosen by levelNumber / 2 % 2
		// (level 2 gives 1, level 4 gives 0); odd levels queue the random bonus spawn table
		// instead.
		if (levelParity == 0) {
			String bonusConfigPath = FileUtils.bonusPath(
					levelNumber / 2 % 2 + "");
			AssetManager.queueAtlas("scene/bg_bonus.pack");
			BonusMapSelector.select(levelNumber / 2 % 2);
			AssetManager.queueCustom(bonusConfigPath, BonusMapSelector.loader);
		} else {
			AssetManager.queueCustom(FileUtils.mapPath(bonusMapName),
					ActionStep.loader);
		}
		AssetManager.queueCustom(FileUtils.decorPath(bgIndex + ""),
				loadCallback);
		AssetManager.queueMusic("bgm_boss.ogg");
	}

	/**
	 * Stores the current rank index as the last id on every call, then reports whether it differs
	 * from RankUpScreen.rank.
	 */
	static boolean rankChanged() {
		GameProgress.setLastId(WorldRankScreen.currentRankIndex());
		return GameProgress.getLastId() != RankUpScreen.rank;
	}

	public static void setDifficulty(byte i) {
		difficulty = i;
	}

	public static void setMode(byte i) {
		StageController.mode = i;
	}

	/**
	 * Needs both enter (for background) and the decor callback to have run.
	 */
	public static void setBackgroundVisible(boolean b) {
		background.setVisible(b);
		decor.setVisible(b);
	}

	/**
	 * 关底奖励图片的显示
	 */
	public static void showBonusImage() {
		// Cancels the map layer's x offset so the image sits at the visible left edge, then fades
		// alpha from 0 to 1 over 0.6 s.
		float startX = -StageManager.getLayer(Layer.map).getX();
		instance.bonusImage.setPosition(startX, 0);
		instance.bonusImage.setVisible(true);
		instance.bonusImage.setColor(1, 1, 1, 0);
		instance.bonusImage.addAction(Actions.fadeIn(0.6f));
	}

	/**
	 * Derives asset names from levelNumber, mapName, bonusMapName and levelParity, so these must
	 * be unchanged since loadStage; the bonus config name comes from BonusMapSelector.current().
	 */
	public void unloadStage() {
		StageManager.clearLayer(Layer.map);
		StageManager.getLayer(Layer.map).setPosition(0, 0);
		int bgImg = getWorldGroup(levelNumber);
		AssetManager.unload("scene/bg" + bgImg + ".pack");
		AssetManager.unload("scene/dec" + bgImg + ".pack");
		AssetManager.unload(FileUtils.mapPath(mapName));
		if (levelParity == 0) {// 地图
			AssetManager.unload("scene/bg_bonus.pack");
			AssetManager.unload(FileUtils.bonusPath(
					BonusMapSelector.current() + ""));
		} else {
			AssetManager.unload(FileUtils.mapPath(bonusMapName));
		}
		AssetManager.unload(FileUtils.decorPath(bgImg + ""));// 装饰物
		// Mirrors loadStage: level 12 also unloads the sets of levels 5..11.
		if (levelNumber == 12) {
			for (int i = 5; i < 12; i++) {
				AnimationManager.unload(LevelMapNames.names[i - 1]);
			}
		}
		AnimationManager.unload(LevelMapNames.names[levelNumber - 1]);
		AssetManager.finishLoading();// 等待卸载完成
		// Drops the spawn tables so updateSpawning cannot reuse them before the next enter.
		entries = null;
		bonusEntries = null;
	}

	/**
	 * Resets the per-stage counters and builds actors from the queued assets. They are added as
	 * background, then decor, then bonus image, so the bonus image draws on top.
	 */
	public void enter(BaseScreen manager) {
		screenManager = manager;
		currentTick = 0;
		elapsedTime = 0;
		nextEntryIndex = 0;
		countdownStarted = false;
		totalEnemies = 0;
		killCount = 0;

		int bgIndex = getWorldGroup(levelNumber);

		backgroundAtlas = AssetManager.loadAtlas("scene/bg" + bgIndex + ".pack");
		decorAtlas = AssetManager.loadAtlas("scene/dec" + bgIndex + ".pack");

		background = new ScrollingBackground(backgroundAtlas.findRegion("bg"));
		
		bonusImage = new Image(AssetManager.loadAtlas("scene/bg_bonus.pack").findRegion("0"));
		bonusImage.setVisible(false);
		bonusImage.setWidth(480.0f);
		bonusImage.setHeight(GameMain.screenHeight);
		
		entries = (ActionStep[]) AssetManager.loadCustom(FileUtils.mapPath(mapName), ActionStep.loader);
		// Only odd levels queued a bonus spawn table.
		if (levelParity == 1)
			bonusEntries = (ActionStep[]) AssetManager.loadCustom(FileUtils.mapPath(bonusMapName), ActionStep.loader);
		// Regions can be resolved only now that the decor atlas exists; the wrap height follows
		// the world group.
		decor.setAtlas(decorAtlas);
		decor.setWrapHeight(decorWrapHeights[bgIndex]);
		decor.refreshRegions();

		StageManager.addActorToLayer(Layer.map, background);
		StageManager.addActorToLayer(Layer.map, decor);
		StageManager.addActorToLayer(Layer.map, bonusImage);

		startDelay = 6.0f;
		SoundManager.resumeMusic();
	}

	/**
	 * Inner class, so it belongs to the controller instance. It scrolls its offset at speed px/s,
	 * wrapping within one tile height.
	 */
	public class ScrollingBackground extends Image {
		int speed = 100;
		/** 当前Y偏移量，取0~tileHeight */
		int offset, tileHeight;

		@Override
		public void act(float delta) {
			super.act(delta);
			// The int cast keeps only whole pixels each frame: at 60 fps, 100 / 60 ≈ 1.67 advances
			// by 1.
			offset = (int) ((offset + speed * delta) % tileHeight);
		}

		public ScrollingBackground(TextureRegion region) {
			super(region);
			tileHeight = region.getRegionHeight();
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			float preY = getY();
			// Starts one tile below the base y, shifted up by offset, and stacks tiles until y
			// reaches 848, then restores y. Example: tile 800 and offset 300 draw at -500 and 300.
			for (float y = preY - tileHeight + offset; y < 848.0f; y += tileHeight) {
				setY(y);
				super.draw(batch, parentAlpha);
			}
			setY(preY);// 恢复
		}

	}

	/**
	 * One decor tile read from the decor JSON; loadRegion uses its id as the atlas region name.
	 */
	public static class TileSprite {
		int id, x, y, transMode, rotation;
		String exData;
		TextureAtlas.AtlasRegion region;

		public TextureAtlas.AtlasRegion getRegion() {
			return region;
		}

		public int getRotation() {
			return rotation;
		}

		public int getTransMode() {
			return transMode;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public void setExData(String exData) {
			this.exData = exData;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void loadRegion(TextureAtlas atlas) {
			region = atlas.findRegion("" + id);
		}

		public void setRotation(int rotation) {
			this.rotation = rotation;
		}

		public void setTransMode(int transMode) {
			this.transMode = transMode;
		}

		public void setX(int X) {
			this.x = X;
		}

		public void setY(int Y) {
			this.y = Y;
		}
	}

	public static class TileDecorLayer extends Actor {

		TileSprite[] tiles;
		TextureAtlas atlas;
		int offset, speed = 200, wrapHeight = 800;

		/**
		 * Expects a root object with a "data" array whose elements carry int id, x, y, transMode
		 * and rotation, plus string exDat.
		 */
		private void loadTiles(FileHandle decFileHandle) {
			JsonReader json = new JsonReader();
			JsonValue root = json.parse(decFileHandle);
			JsonValue data = root.get("data");
			tiles = new TileSprite[data.size];

			for (int i = 0; i < data.size; i++) {
				tiles[i] = new TileSprite();
				JsonValue tileArray = data.get(i);
				tiles[i].setId(tileArray.getInt("id"));
				tiles[i].setX(tileArray.getInt("x"));
				tiles[i].setY(tileArray.getInt("y"));
				tiles[i].setTransMode(tileArray.getInt("transMode"));
				tiles[i].setRotation(tileArray.getInt("rotation"));
				tiles[i].setExData(tileArray.getString("exDat"));
			}
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			offset = (int) ((offset + speed * delta) % wrapHeight);
		}


		@Override
		public void draw(Batch batch, float parentAlpha) {
			int screenHeight=GameMain.screenHeight;
			// Repeats the whole tile set every wrapHeight px: with wrapHeight 800 and offset 100,
			// passes start at -700 and 100 and continue while below screenHeight.
			for (int globalY = offset - wrapHeight; globalY < screenHeight; globalY += wrapHeight) {
				for (int i = 0; i < tiles.length; i++) {
					TextureRegion region = tiles[i].getRegion();
					int drawX = tiles[i].getX();
					int drawY = globalY + tiles[i].getY();
					int drawWidth = region.getRegionWidth();
					int drawHeight = region.getRegionHeight();
					int rotation = tiles[i].getRotation();
					// Bit 0 of transMode mirrors horizontally and bit 1 vertically, via scale -1;
					// the origin at the tile centre makes flips and rotation pivot there.
					int tX = ((tiles[i].getTransMode() & 1) == 0) ? 1 : -1;
					int tY = ((tiles[i].getTransMode() & 2) == 0) ? 1 : -1; // 横向和竖向翻转
					// Skips tiles lying entirely above or below the screen.
					if (drawY + drawHeight < 0 || drawY > GameMain.screenHeight)
						continue;// 只有出现在画面中的才有必要绘制
					batch.draw(region, drawX, drawY, drawWidth / 2, drawHeight / 2, drawWidth, drawHeight, tX, tY, rotation);
				}

			}
			super.draw(batch, parentAlpha);
		}


		/**
		 * Requires loadTiles and setAtlas first; a missing id leaves region null, which draw then
		 * dereferences.
		 */
		public void refreshRegions() {
			for (TileSprite tile : tiles) {
				tile.loadRegion(atlas);
			}
		}

		public void setAtlas(TextureAtlas atlas) {
			this.atlas = atlas;
		}

		public void setWrapHeight(int wrapHeight) {
			this.wrapHeight = wrapHeight;
		}
	}

	public void update() {
		updateSpawning();
	}

	/**
	 * The intro fires the tutorial at 3.5 s remaining and the start cue at 3 s. After the intro,
	 * and only while the player is alive, at most one entry is placed per frame.
	 */
	public void updateSpawning() {
		if (startDelay > 0) {
			float preStartDelay = startDelay;
			startDelay -= Gdx.graphics.getDeltaTime();
			if ((preStartDelay >= 3.5f) & (startDelay < 3.5f) ) {
				if (mode == 0) {
					MenuScreen.showTutorial(3);
				}
			} else if ((preStartDelay >= 3.0f) & (startDelay < 3.0f)) {
				RewardPopup.showScoreFloat();
				SoundManager.playSound("mission_start.ogg");
				// Challenge mode returns here, skipping the day-2 achievement check.
				if (mode != 0)
					return;
				if (GameProgress.getLastSignDay() == 2) {
					AchievementTracker.unlock(1);
				}
			}
		} else if (AnimLibrary.getPlayer().getHealth() > 0) {
			// 等待前一批敌人清空时暂停计时
			boolean waitPrevious = false;
			currentTick = (int) (elapsedTime / timeStep);
			// 检查刷新表中有没有跟上当前游戏快照的（不能跳没出现过的）元素，有的话就放到地图层上
			if (nextEntryIndex < entries.length) {
				ActionStep curEntry = entries[nextEntryIndex];
				if (curEntry.getPos() <= currentTick) {// 已经到了应当开端的位置
					// A waitPrev entry holds both itself and the clock while any enemy remains.
					waitPrevious = curEntry.isWaitPrev() && AnimLibrary.getEnemyGroup().getChildren().size > 0;
					if (!waitPrevious) {// 将新的活动物体加到游戏快照
						int enemyId = curEntry.getModel();
						EnemyInfo info = EnemyInfo.of(enemyId);

						PlaneKind type = info.isBoss() ? PlaneKind.boss : PlaneKind.enemy;
						totalEnemies += curEntry.getNum();

						// Entries with several planes go to PlaneFormation; single planes are
						// built inline.
						if (curEntry.getNum() > 1) {// 批量生成
							
							new PlaneFormation().spawn(type, curEntry);
						} else {
							Plane plane = (Plane) GameActor.obtain(type);
							plane.setTypeId(enemyId);
							// 地图坐标转换到画布坐标
							plane.setX(1.307692f * curEntry.getX());
							plane.setY(curEntry.getY());
							// The plane waits for the entry's delay before running its movement
							// action.
							plane.addAction(Actions.sequence(Actions.delay(curEntry.getDelay()), LevelMapNames
									.actionFor(curEntry.getAction())));
							AnimLibrary.addPlane(plane);
						}

						// A boss plays the warning, switches to boss music and deactivates the
						// player.
						if (info.isBoss()) {// 显示警告特效
							AnimLibrary.playEffect("ui_warning", AnimLibrary.getBulletLayer(), 240.0f, 424.0f, false);
							SoundManager.playSound("warning.ogg");
							SoundManager.selectMusic("bgm_boss.ogg");
							SoundManager.resumeMusic();
							AnimLibrary.getPlayer().setActive(false);
						}
						nextEntryIndex++;
					}
				}
			}
			// The clock and the completion check advance only when no entry is waiting; a dead
			// player stops both.
			if (!waitPrevious) {
				elapsedTime += Gdx.graphics.getDeltaTime();
				updateStage();// 检测是否完成
			}
		}
	}


}
