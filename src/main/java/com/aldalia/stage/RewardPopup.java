/*
 * Builds and updates the in-game HUD. init loads three atlases and places the counters, buttons,
 * dimming overlay, progress bars, star row and tip on the UI layer; refresh then re-reads game
 * progress on each call to update counter values and progress clip widths. Static helpers serve
 * the bomb and shield buttons, the pause panel and reward popups, which either start a purchase
 * directly or show a confirm and back dialog. Most state is static and shared with the listener
 * and ticker classes of this package, so init must run before refresh, showReward or showGiftBox,
 * which read the atlases, overlay and groups it creates.
 */
package com.aldalia.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.action.move.ShakeAction;
import com.aldalia.bullet.BulletLayer;
import com.aldalia.config.VersionConfig;
import com.aldalia.core.AssetManager;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.ButtonFactory;
import com.aldalia.core.ClipGroup;
import com.aldalia.core.Layer;
import com.aldalia.core.SoundManager;
import com.aldalia.core.StageManager;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.game.GameMain;
import com.aldalia.plane.PlaneSession;
import com.aldalia.plane.PlaneStage;
import com.aldalia.plane.PlayerPlane;
import com.aldalia.actor.BadgeActor;
import com.aldalia.actor.ColorRect;
import com.aldalia.actor.anim.ActorButton;

public class RewardPopup {
	/**
	 * Full-screen black rect at 0.8 alpha, shown behind popups and hidden again by
	 * RewardClickListener for indices 2 and 3.
	 */
	public static ColorRect overlay;
	/**
	 * When true, RewardClickListener skips its purchase but still plays the click sound.
	 */
	public static boolean inputLocked;
	/**
	 * When true, ProgressTicker ends without opening a reward prompt.
	 */
	static boolean isPaused;
	/**
	 * Set to 1 when a revive purchase (index 2) starts, from either showReward or
	 * RewardClickListener.
	 */
	public static byte reviveState;
	/**
	 * When true, the back button of an index 3 popup opens an index 2 popup instead of shrinking
	 * away.
	 */
	public static boolean fromHome;

	static Group starGroup;
	public static Group popupGroup;
	/**
	 * Both flags are recomputed on every refresh call.
	 */
	static boolean hasTarget;
	static boolean hasSpeedBoost;
	public static Group giftGroup;
	public static Group tipGroup;
	public static BadgeActor gemCounter;
	public static BadgeActor coinCounter;
	public static BadgeActor bombCounter;
	public static BadgeActor shieldCounter;
	/**
	 * Indexed by popup index 0 to 4, parallel to rewardBodyRegions; indices 3 and 4 share regions,
	 * and any index outside 0 to 4 throws when the dialog is built.
	 */
	private static String[] rewardTitleRegions = { "018", "017", "016", "014",
			"014" };
	static String[] rewardBodyRegions = { "005", "006", "007", "012", "012" };

	public static BaseScreen screen;
	static TextureAtlas playAtlas;
	/**
	 * Created eagerly; getInstance also sets the game state to 7 on every call.
	 */
	private static RewardPopup instance = new RewardPopup();

	/**
	 * Queues the three packs that init later loads with loadAtlas.
	 */
	public static void queuePacks() {
		AssetManager.queueAtlas("ui/supply.pack");
		AssetManager.queueAtlas("ui/pause.pack");
		AssetManager.queueAtlas("ui/play.pack");
	}

	static TextureAtlas pauseAtlas;
	private ClipGroup goldBar;
	private Image goldIcon;
	private ClipGroup progressBar;
	TextureAtlas supplyAtlas;
	Image progressFull;
	Image progressEmpty;
	Group progressGroup;
	Image progressFrame;
	/**
	 * True when the next refresh that finds an active stage must restart the fill animation; init
	 * sets it, refresh clears it once the animation is queued and sets it again when the stage
	 * goes away.
	 */
	boolean barReset;

	/**
	 * The tip shows only when no open counts are left and the day is past 1; useBomb applies the
	 * same rule when the last one is spent.
	 */
	static void initTip() {
		tipGroup = new Group();
		if (GameProgress.getOpenCount() == 0 && GameProgress.getDay() > 1) {
			tipGroup.setVisible(true);
		} else {
			tipGroup.setVisible(false);
		}
		Image tipIcon = new Image(playAtlas.findRegion("026"));
		tipIcon.setPosition(3, GameMain.screenHeight - 110 + 5);
		ActorButton tip = AnimLibrary.get("tishi").play(tipGroup, 33,
				GameMain.screenHeight - 33 + 1);
		tip.setLooping(true);
		tipGroup.addActor(tip);
		tipGroup.addActor(tipIcon);
		StageManager.addActorToLayer(Layer.ui, tipGroup);
	}

	/**
	 * Indices 3 and 4 share regions and place the title at x 62 instead of 5.
	 */
	static boolean isPairIndex(int index) {
		return index == 3 || index == 4;
	}

	/**
	 * Mode 0 shows the last sign day, any other mode shows the challenge level. Timeline: 0.1s hidden,
	 * 0.5s rise by 150 while fading in and scaling 0.2 to 1, 1.1s hold, 0.5s slide right by 300,
	 * then removal, about 2.2s in all.
	 */
	public static void showScoreFloat() {
		// The label starts 150 below this y at x 340, rises to y, then slides 300 right to x 640
		// before removal.
		float y = GameMain.screenHeight / 2 - 50;
		BulletLayer layer = AnimLibrary.getTopLayer();
		AnimLibrary.playEffect("mission", layer, 240, y, false);
		int score = 0;
		if (StageController.getMode() == 0) {
			score = GameProgress.getLastSignDay();
		} else {
			score = GameProgress.getChallengeLevel();
		}

		BadgeActor scoreLabel = new BadgeActor(playAtlas.findRegion("14"),
				score, -15);
		scoreLabel.setScale(0.2f);
		scoreLabel.setAlignment(4);
		scoreLabel.setColor(1f, 1f, 1f, 0f);
		scoreLabel.setPosition(340, y - 150);
		layer.addActor(scoreLabel);
		SequenceAction sqc = Actions.sequence();
		sqc.addAction(Actions.delay(0.1f));
		sqc.addAction(Actions.parallel(Actions.moveBy(0f, 150f, 0.5f,
				Interpolation.pow3Out), Actions.fadeIn(0.5f),
				Actions.scaleTo(1f, 1f, 0.5f)));
		sqc.addAction(Actions.delay(1.1f));
		sqc.addAction(Actions.moveBy(300f, 0.0f, 0.5f));
		sqc.addAction(Actions.removeActor());
		scoreLabel.addAction(sqc);
	}

	public static DelegatedAction timedAction(float duration,
			Group group) {
		return DelegatedAction.create(new CountdownAction(duration, group));
	}

	public static RewardPopup getInstance() {
		GameMain.gameState = 7;
		return instance;
	}

	/**
	 * Rebuilds the row from scratch each call. A stage in progress lifts it by 30, to y 80 instead
	 * of 50. The icon region is picked by active slot from five regions. Above six lives it shows
	 * one icon and a yellow "X<count>" label; otherwise one icon per life, so 3 lives with 20-wide
	 * icons sit at x 0, 22 and 44. The shop button is re-added each time.
	 */
	public static void refreshStars() {
		if (starGroup != null) {
			// Clearing first keeps repeated calls from stacking icons and shop buttons.
			if (starGroup.getChildren().size > 0)
				starGroup.clear();
			String[] starRegions = { "022-2", "023-2", "024-2", "025-2", "027" };
			float offsetYAmount = 0;
			if (GameProgress.getStage() != null) {
				offsetYAmount = 30;
			}

			starGroup.setPosition(10, offsetYAmount + 50);
			int count = GameProgress.getLives();
			if (count > 6) {
				Image star = new Image(playAtlas.findRegion(starRegions[GameProgress
						.getActiveSlot()]));
				star.setPosition(2, 0);
				starGroup.addActor(star);
				// draw counter
				Color color = new Color(253f / 255, 218f / 255, 80f / 255, 1f);
				Label lives = HudPanels.createLabel("X" + count, color,
						1.0f);
				lives.setPosition(star.getWidth(), 10);
				starGroup.addActor(lives);
			} else {
				for (int i = 0; i < count; i++) {
					Image star = new Image(playAtlas.findRegion(starRegions[GameProgress
							.getActiveSlot()]));
					star.setPosition(i * (star.getWidth() + 2), 0);
					star.setOrigin(star.getWidth() / 2, star.getHeight() / 2);
					starGroup.addActor(star);
				}
			}
			HudPanels.addShopButton(443,50,starGroup,false);
		}
	}

	/**
	 * Does nothing beyond the sound while the plane session is busy. With charges left it spends
	 * one and launches a bomb; when the last charge goes on a day past 1 it shows the tip, the
	 * same rule initTip uses. With none left it pauses play and opens reward popup 1, or purchase
	 * 2 when ads are off.
	 */
	public static void useBomb() {
		SoundManager.playSound("sure.ogg");
		if (!PlaneSession.isBusy()) {
			if (GameProgress.getOpenCount() > 0) {
				if (GameProgress.getOpenCount() == 1
						&& GameProgress.getDay() > 1) {
					tipGroup.setVisible(true);
				}
				// 扣除开图机会
				GameProgress.setOpenCount(GameProgress.getOpenCount() - 1);
				PlaneSession.launchBomb();
				com.aldalia.data.GameProgress.recordSlotHit();
			} else {
				// 显示获取道具的弹出窗口
				if (VersionConfig.adsEnabled) {
					RewardPopup.showReward(1);
				} else {
					com.aldalia.core.GameProgress.beginPurchase(2);
				}
				AnimLibrary.setPaused(true);
				SoundManager.pauseAll();
			}
		}
	}

	/**
	 * Spending a shield count shakes the sprite layer for 0.5s, hides the background, sets the
	 * invincible timer to 1 and plays the effect at the player. With none left it pauses and falls
	 * back to reward 0 or purchase 3, the same pair ProgressTicker uses.
	 */
	public static void useShield() {
		SoundManager.playSound("shield.ogg");
		if (GameProgress.getPlayCount() > 0) {
			GameProgress.decrementPlayCount();
			// 增加[护盾]效果
			ShakeAction shake = ShakeAction.create(0.5f,
					new Layer[] { Layer.sprite });
			PlayerPlane player = AnimLibrary.getPlayer();
			StageController.setBackgroundVisible(false);
			player.addAction(shake);
			player.setInvincibleTimer(1);
			player.updateShield();
			AnimLibrary.playEffect("useshield", AnimLibrary.getOverlayGroup(),
					player.getX(), player.getY(), false);
		} else {
			AnimLibrary.setPaused(true);
			SoundManager.pauseAll();
			if (VersionConfig.adsEnabled) {
				RewardPopup.showReward(0);
			} else {
				com.aldalia.core.GameProgress.beginPurchase(3);
			}
		}
	}

	/**
	 * Opens the pause panel only while the game is running and the player has health. The 480x415
	 * group sits at y 100, starts at scale 0 and grows with elasticOut over 0.3s. It holds the
	 * confirm button at y 50 and five menu buttons stacked at y 150 + 80i, so 150 to 470, each
	 * given its index through MenuClickListener.
	 */
	public static void showGiftBox() {
		if (!AnimLibrary.isGameOver()) {
			if (AnimLibrary.getPlayer().getHealth() > 0) {
				giftGroup = new Group();
				if (giftGroup.getActions().size > 0) {
					giftGroup.remove();
				} else {
					giftGroup.addAction(Actions.scaleTo(1f, 1f, 0.3f,
							Interpolation.elasticOut));
					overlay.setVisible(true);
					AnimLibrary.setPaused(true);
					SoundManager.pauseAll();
					giftGroup.setPosition(0, 100);
					giftGroup.setWidth(480);
					giftGroup.setHeight(415);
					giftGroup.setOrigin(giftGroup.getWidth() / 2,
							giftGroup.getHeight() / 2);
					giftGroup.setScale(0.0f);
					HudPanels.placeEmpty(240, 0, giftGroup, false);
					HudPanels.addShopButton(190, 600, giftGroup, true);
					Button confirmButton = ButtonFactory.createButton(new TextureRegion[] { pauseAtlas
							.findRegion("007") });
					confirmButton.setPosition(
							240 - confirmButton.getWidth() / 2, 50);
					confirmButton.addListener(new ConfirmListener(confirmButton));
					giftGroup.addActor(confirmButton);
					HudPanels.addActorEffect(confirmButton, "ui_libao", giftGroup);
					for (int i = 0; i < 5; i++) {
						Button btn = null;
						// Button 2 gets four regions whose order swaps with the vibration setting,
						// so it starts on the opposite pair of images.
						if (i == 2) {
							if (!GameProgress.isVibrationEnabled()) {
								btn = ButtonFactory
										.createButton(new TextureRegion[] {
												pauseAtlas.findRegion("00"
														+ (i + 1) + "-3"),
												pauseAtlas.findRegion("00"
														+ (i + 1) + "-4"),
												pauseAtlas
														.findRegion("00" + (i + 1)),
												pauseAtlas.findRegion("00"
														+ (i + 1) + "-2") });
							} else {
								btn = ButtonFactory
										.createButton(new TextureRegion[] {
												pauseAtlas
														.findRegion("00" + (i + 1)),
												pauseAtlas.findRegion("00"
														+ (i + 1) + "-2"),
												pauseAtlas.findRegion("00"
														+ (i + 1) + "-3"),
												pauseAtlas.findRegion("00"
														+ (i + 1) + "-4") });
							}
						} else {
							btn = ButtonFactory.createButton(new TextureRegion[] { pauseAtlas
									.findRegion("00" + (i + 1)) });
						}
						btn.setPosition(240 - btn.getWidth() / 2, i * 80 + 150);
						btn.addListener(new MenuClickListener(i, btn));
						giftGroup.addActor(btn);
					}
					giftGroup.addAction(Actions.scaleTo(1f, 1f, 0.3f,
							Interpolation.elasticOut));
					overlay.setVisible(true);
					AnimLibrary.setPaused(true);
					SoundManager.pauseAll();
					StageManager.addActorToLayer(Layer.ui, giftGroup);
				}
			}
		}
	}

	/**
	 * Always shows the overlay and puts a new zero-scale group on the UI layer. If canSkip is
	 * false no dialog is built: the index picks a price (1 gives 2, 2 gives 4 and sets revive
	 * state, 3 gives 12, 4 gives 13, anything else 3) and the purchase begins at once. Callers
	 * that set canSkip true first, as ProgressTicker does, get the full dialog instead.
	 */
	public static void showReward(int index) {
		overlay.setVisible(true);
		popupGroup = new Group();
		popupGroup.setScale(0.0f);
		Image bg = null;
		// The billing flag picks the background region here and the back button x (370 or 341)
		// below.
		if (VersionConfig.mmBilling) {
			bg = new Image(instance.supplyAtlas.findRegion("001"));
		} else {
			bg = new Image(instance.supplyAtlas.findRegion("002"));
		}
		popupGroup.setHeight(bg.getHeight());
		popupGroup.setWidth(bg.getWidth());
		// Centres the popup on a 480-wide layout using the background's size, and the origin at
		// its centre so the scale action grows it in place.
		popupGroup.setPosition(240 - popupGroup.getWidth() / 2,
				GameMain.screenHeight / 2 - popupGroup.getHeight() / 2);
		popupGroup.setOrigin(popupGroup.getWidth() / 2,
				popupGroup.getHeight() / 2);
		StageManager.addActorToLayer(Layer.ui, popupGroup);
		if (!com.aldalia.core.GameProgress.canSkip) {
			int price = 0;
			if (index == 1) {
				price = 2;
			} else {
				if (index == 2) {
					price = 4;
					reviveState = 1;
				} else {
					if (index == 3) {
						price = 12;
					} else {
						if (index == 4) {
							price = 13;
						} else {
							price = 3;
						}
					}
				}
			}// 启动购买事物
			com.aldalia.core.GameProgress.beginPurchase(price);
		} else {
			popupGroup.addActor(bg);
			Image supplyBody = new Image(instance.supplyAtlas
					.findRegion(rewardBodyRegions[index]));
			supplyBody.setPosition(popupGroup.getWidth() / 2
					- supplyBody.getWidth() / 2, 27);
			popupGroup.addActor(supplyBody);
			Image supplyTitle = new Image(instance.supplyAtlas
					.findRegion(rewardTitleRegions[index]));

			if (isPairIndex(index)) {
				supplyTitle.setPosition(62, 53);
			} else {
				supplyTitle.setPosition(5, 53);
			}

			popupGroup.addActor(supplyTitle);
			Image title = new Image(instance.supplyAtlas
					.findRegion("pay_tip"));
			title.setPosition(43, 230);
			popupGroup.addActor(title);
			Button confirmButton = ButtonFactory.createButton(new TextureRegion[] { instance.supplyAtlas
					.findRegion("big_button") });
			if (isPairIndex(index)) {
				confirmButton.setPosition(80, 271);
			} else {
				confirmButton.setPosition(80, 271);
			}
			// Both listeners get the same index, so confirm and back act on the popup that was
			// shown.
			confirmButton.addListener(new RewardClickListener(index));

			Button backButton = ButtonFactory.createButton(new TextureRegion[] { instance.supplyAtlas
					.findRegion("004") });

			if (VersionConfig.mmBilling) {
				backButton.setPosition(370, 25);
			} else {
				backButton.setPosition(341, 25);
			}
			backButton.addListener(new RewardBackListener(index));
			// Grows from scale 0 to 1 over 0.3s with swingOut.
			popupGroup.addAction(Actions.scaleTo(1f, 1f, 0.3f,
					Interpolation.swingOut));
			popupGroup.addActor(confirmButton);
			HudPanels.addActorEffect(confirmButton, "ui_get", popupGroup);
			popupGroup.addActor(backButton);
		}
	}

	/**
	 * The counters are stored in static fields so that refresh can update them. The bomb and
	 * shield counters are placed relative to their buttons, 25 below the top edge.
	 */
	private void initButtons() {
		Image gemIcon = new Image(playAtlas.findRegion("10"));
		Image coinIcon = new Image(playAtlas.findRegion("9"));
		Button btnBottomRight = ButtonFactory.createButton(new TextureRegion[] { playAtlas
				.findRegion("13-2") });
		Button btnTopLeft = ButtonFactory.createButton(new TextureRegion[] { playAtlas
				.findRegion("5") });
		Button btnTopRight = ButtonFactory.createButton(new TextureRegion[] { playAtlas
				.findRegion("7") });
		gemCounter = new BadgeActor(playAtlas.findRegion("12"),
				GameProgress.getTotalMoney(), -3);
		coinCounter = new BadgeActor(playAtlas.findRegion("12"),
				GameProgress.getCoinTotal(), -3);
		bombCounter = new BadgeActor(playAtlas.findRegion("11"),
				GameProgress.getOpenCount(), 0, (byte) 0);
		shieldCounter = new BadgeActor(playAtlas.findRegion("11"),
				GameProgress.getPlayCount(), 0, (byte) 6);
		gemIcon.setPosition(1, 0);
		gemCounter.setPosition(gemIcon.getX() + 65, 13);
		coinIcon.setPosition(171, 0);
		coinCounter.setPosition(coinIcon.getX() + 65, 13);
		btnBottomRight.setPosition(426, 0);
		btnTopLeft.setPosition(6, GameMain.screenHeight - 65);
		btnTopRight.setPosition(383, GameMain.screenHeight - 65);
		bombCounter.setPosition(55 + btnTopLeft.getX(), GameMain.screenHeight
				- 25);
		shieldCounter.setPosition(40 + btnTopRight.getX(), GameMain.screenHeight
				- 25);
		StageManager.addActorToLayer(Layer.ui, gemIcon);
		StageManager.addActorToLayer(Layer.ui, coinIcon);
		StageManager.addActorToLayer(Layer.ui, coinCounter);
		StageManager.addActorToLayer(Layer.ui, gemCounter);
		StageManager.addActorToLayer(Layer.ui, btnBottomRight);
		StageManager.addActorToLayer(Layer.ui, btnTopLeft);
		StageManager.addActorToLayer(Layer.ui, btnTopRight);
		StageManager.addActorToLayer(Layer.ui, bombCounter);
		StageManager.addActorToLayer(Layer.ui, shieldCounter);
		// The three listeners receive this instance.
		btnBottomRight
				.addListener(new PauseClickListener(this, btnBottomRight));
		btnTopLeft.addListener(new TouchDownListener(this));
		btnTopRight.addListener(new TapListener(this));
	}

	/**
	 * Clears the whole UI layer, unloads the pause and play packs, waits for the loader, clears
	 * the current stage and nulls playAtlas, so init must run again before any method that reads
	 * it.
	 */
	public void dispose() {
		StageManager.clearLayer(Layer.ui);
		AssetManager.unload("ui/pause.pack");
		AssetManager.unload("ui/play.pack");
		AssetManager.finishLoading();
		GameProgress.setStage(null);
		playAtlas = null;
		GameMain.setGameState(-1);
	}

	/**
	 * progressFull starts in progressGroup at the bar's own position (66, 47), so moving it into
	 * the bar at (0, 0) keeps it in the same spot on screen. The frame and bar stay hidden until
	 * refresh or ProgressTicker shows them. The gold bar is a clip group holding one image whose
	 * visible width refresh sets.
	 */
	void initProgress() {
		progressGroup = new Group();
		progressFrame = new Image(playAtlas.findRegion("1"));
		progressFrame.setPosition(5 + 6, 3 + 43);
		progressFrame.setVisible(false);
		progressEmpty = new Image(playAtlas.findRegion("2-2"));
		progressFull = new Image(playAtlas.findRegion("2"));
		progressFull.setPosition(60 + 6, 4 + 43);
		progressFull.setVisible(false);
		progressBar = new ClipGroup();
		progressBar.setPosition(60 + 6, 4 + 43);
		progressBar.setWidth(progressEmpty.getWidth());
		progressBar.setHeight(progressEmpty.getHeight());
		progressBar.setVisible(false);
		progressGroup.addActor(progressFull);
		progressGroup.addActor(progressBar);
		StageManager.addActorToLayer(Layer.ui, progressFrame);
		goldIcon = new Image(playAtlas.findRegion("3"));
		goldIcon.setPosition(105 + 5, -3 + GameMain.screenHeight - 27);
		Image goldBarImage = new Image(playAtlas.findRegion("4"));
		goldBar = new ClipGroup();
		goldBar.setVisible(false);
		goldBar.setPosition(158 + 5, -3 + GameMain.screenHeight - 27 + 3);
		goldBar.setWidth(goldBarImage.getWidth());
		goldBar.setHeight(goldBarImage.getHeight());
		goldBar.addActor(goldBarImage);
		StageManager.addActorToLayer(Layer.ui, goldIcon);
		StageManager.addActorToLayer(Layer.ui, goldBar);
	}

	DelegatedAction progressAction(float duration,
			ClipGroup bar) {
		return DelegatedAction.create(new ProgressTicker(this, duration,bar));
	}

	/**
	 * Undoes ProgressTicker's second phase: progressFull returns to progressGroup at the bar
	 * position, hidden, and progressEmpty leaves the bar, so the next animation starts in phase
	 * one.
	 */
	void resetProgress() {
		progressFull.setPosition(60 + 6, 4 + 43);
		progressFull.setVisible(false);
		progressGroup.addActor(progressFull);
		progressBar.removeActor(progressEmpty);
	}

	/**
	 * Atlases must load first because initButtons, initProgress, refreshStars and initTip all read
	 * them; starGroup must exist before refreshStars fills it; the overlay is added after the
	 * other HUD parts.
	 */
	public void init(BaseScreen owner) {
		supplyAtlas = AssetManager.loadAtlas("ui/supply.pack");
		pauseAtlas = AssetManager.loadAtlas("ui/pause.pack");
		playAtlas = AssetManager.loadAtlas("ui/play.pack");
		barReset = true;
		starGroup = new Group();
		AnimLibrary.setPaused(false);
		screen = owner;
		initButtons();
		overlay = new ColorRect();
		overlay.setRect(true, 0, 0, 480, GameMain.screenHeight);
		overlay.setColor(0f, 0f, 0f, 0.8f);
		overlay.setVisible(false);
		initProgress();
		refreshStars();
		StageManager.addActorToLayer(Layer.ui, progressGroup);
		StageManager.addActorToLayer(Layer.ui, starGroup);
		initTip();
		StageManager.addActorToLayer(Layer.ui, overlay);
		HudPanels.addPlaneToTop();
	}

	/**
	 * The gold bar width is rate * width / rounds, at least 1: rate 3, 10 rounds and a 200-wide
	 * bar give 60.
	 */
	public void refresh() {
		gemCounter.setValue(GameProgress.getTotalMoney());
		coinCounter.setValue(GameProgress.getCoinTotal());
		bombCounter.setValue(GameProgress.getOpenCount());
		shieldCounter.setValue(GameProgress.getPlayCount());
		hasTarget = GameProgress.getStage() != null;
		hasSpeedBoost = GameProgress.getProgressRate() > 0;
		float progressSize = GameProgress.getProgressRate()
				* goldBar.getWidth() / GameProgress.getRounds();
		if (progressSize < 1f) {
			progressSize = 1f;
		}

		if (hasTarget) {
			// On the first refresh with a stage, the bar is reset and a 4s delay is queued,
			// followed by a 2s ProgressTicker run of 1s per half. The stars are redrawn for the
			// lifted position.
			if (barReset) {
				resetProgress();
				DelayAction delay = Actions.delay(4f);
				DelegatedAction action = progressAction(2f,
						progressBar);
				progressBar.addAction(Actions.sequence(delay, action));
				refreshStars();
				barReset = false;
			}

			progressBar.setVisible(true);
			PlaneStage level = GameProgress.getStage();
			// The bar fills twice: up to the first goal the clip is progress * width / firstGoal;
			// past it, (progress - firstGoal) * width / (finalGoal - firstGoal). With goals 100
			// and 300 and width 200, progress 50 and 200 both give 100.
			if (level.getProgress() > level.getFirstGoal()) {
				float amount = (level.getProgress() - level
						.getFirstGoal())
						* progressBar.getWidth()
						/ (level.getFinalGoal() - level
								.getFirstGoal());
				if (amount < 1) {
					amount = 1;
				}

				progressBar.setClip(0, 0, amount, progressBar.getHeight());
			} else {
				float amount = level.getProgress()
						* progressBar.getWidth()
						/ level.getFirstGoal();
				if (amount < 1) {
					amount = 1;
				}
				// Below the first goal the full image must sit inside the bar so the clip reveals
				// it.
				if (progressFull.getParent() != progressBar) {
					progressFull.setPosition(0, 0);
					progressBar.addActor(progressFull);
				}
				progressBar.setClip(0, 0, amount, progressBar.getHeight());
			}
		} else {
			// When the stage ends, stars are redrawn once, back at the lower position. The frame
			// and bar are hidden, and barReset is set so the next stage restarts the animation.
			if (!barReset) {
				refreshStars();
			}
			progressFrame.setVisible(false);
			progressBar.setVisible(false);
			barReset = true;
		}

		if (hasSpeedBoost) {
			goldIcon.setVisible(true);
			goldBar.setClip(0, 0, progressSize, goldBar.getHeight());
			goldBar.setVisible(true);
		} else {
			goldIcon.setVisible(false);
			goldBar.setVisible(false);
		}
	}
}
