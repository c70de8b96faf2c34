/*
 * Screen that lists achievement entries in a clipped, scrollable column, next to a stats panel
 * showing the kill count, total score and money. onShow builds it in a fixed order. loadAssets
 * creates the groups and atlases, the panel builders fill them and add them to the UI layer, and
 * finally the back button slides in. Each frame, update moves the list by its velocity, damps it,
 * stops it at limits and refreshes the score badge. dispose clears the UI layer and unloads both
 * atlases.
 */
package com.aldalia.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.aldalia.game.GameMain;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.actor.BadgeActor;
import com.aldalia.actor.ColorRect;
import com.aldalia.core.AssetManager;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.ButtonFactory;
import com.aldalia.core.ClipGroup;
import com.aldalia.core.Layer;
import com.aldalia.core.StageManager;

public class LevelSelectScreen extends BaseScreen {

	/**
	 * Points at the most recently constructed screen; dispose sets it back to null.
	 */
	public static LevelSelectScreen instance;
	Group topPanel;

	Group levelList;
	/**
	 * Created in buildStatsPanel and refreshed in update, so update relies on onShow having run.
	 */
	BadgeActor countLabel;
	TextureAtlas planeAtlas;
	TextureAtlas achievementAtlas;
	/**
	 * Allocated to levelCount entries in showLevelPanel before populateLevels fills one slot per
	 * row.
	 */
	Image levelIcons[];

	ClipGroup scrollPane;
	Group bottomPanel;
	Group statsGroup;
	/**
	 * Matches the hard-coded 70 in populateLevels. update's scroll limit uses this field, so
	 * change both together.
	 */
	int rowSpacing = 70;
	/**
	 * Set to 50 in loadAssets. It bounds both the row loop and the scroll limit in update.
	 */
	int levelCount;
	int unlockedLevels;
	/**
	 * Vertical scroll speed in list units per second, applied and damped by update.
	 */
	float velocity;

	public LevelSelectScreen() {
		instance = this;
	}

	/**
	 * Builds a message group: a dark translucent rectangle, images that grow from zero scale after
	 * 0.1 seconds, and text that fades in after 0.3 seconds. The group slides from (480,
	 * screenHeight - 300) to (15, screenHeight - 600). A CloseGroupListener on the group handles
	 * closing. Null or empty text adds nothing.
	 */
	public static void showMessage(String msgText) {
		if (msgText == null || msgText.equals("")) {
			return;
		}
		Group msgGroup = new Group();
		ColorRect r = new ColorRect();
		r.setRect(true, -480f, -400f, 1000f, 1500);
		r.setColor(0f, 0f, 0f, .8f);
		msgGroup.addActor(r);
		msgGroup.setPosition(480f, GameMain.screenHeight - 300);

		Image longwoodao = new Image(MenuScreen.menuAtlas.findRegion("014"));
		// With the origin at the top-right corner, the scale-up grows out of that corner.
		longwoodao.setOrigin(longwoodao.getWidth(), longwoodao.getHeight());
		longwoodao.setScale(0);
		longwoodao.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(1, 1, 0.2f)));

		Image wj = new Image(MenuScreen.menuAtlas.findRegion("001"));
		wj.setPosition(longwoodao.getWidth() - 2, 135);
		wj.setOrigin(wj.getWidth(), wj.getHeight());
		wj.setScale(0);
		wj.addAction(Actions.sequence(Actions.delay(0.1f), Actions.scaleTo(1, 1, 0.2f)));

		Image jb = new Image(MenuScreen.menuAtlas.findRegion("003-2"));
		jb.setPosition(170, 0);

		// Add order is draw order: jb is drawn first, then longwoodao, the label, and wj on top.
		msgGroup.addActor(jb);
		msgGroup.addActor(longwoodao);

		Label label = HudPanels.createLabel(msgText, Color.WHITE, 1f);
		label.setPosition(25, 48);
		label.setColor(1f, 1f, 1f, 0f);
		label.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeIn(0.1f)));
		msgGroup.addActor(label);

		msgGroup.addActor(wj);
		msgGroup.addAction(Actions.sequence(Actions.moveTo(15f, GameMain.screenHeight - 600, 0.3f)));

		StageManager.addActorToLayer(Layer.ui, msgGroup);
		msgGroup.addListener(new CloseGroupListener(msgGroup));
	}

	/**
	 * Every actor this screen builds was added to the UI layer, so clearing it removes them all
	 * before the atlases they draw from are unloaded.
	 */
	@Override
	public void dispose() {
		StageManager.clearLayer(Layer.ui);
		GameMain.setGameState(-1);
		instance = null;

		AssetManager.unload("ui/select_plane.pack");
		AssetManager.unload("ui/achievement.pack");

	}

	/**
	 * Builds one 70-unit row per entry: an icon, name, description and count in parentheses. A
	 * completed but unrewarded entry also gets a claim button with a StageSelectListener, and a
	 * rewarded one gets a "got" image. Row c starts at y = c * 70 + 6, so row 3's icon sits at
	 * 216.
	 */
	void populateLevels() {
		// 成就条目
		for (int c = 0; c < levelCount; c++) {
			levelIcons[c] = new Image(achievementAtlas.findRegion("015"));
			levelIcons[c].setPosition(0, c * 70 + 6);
			Label levelName = HudPanels.createLabel(AchievementTracker.getEntry(c).getName(),
					com.badlogic.gdx.graphics.Color.WHITE, .8f);
			levelName.setPosition(70, c * 70 + 33 + 6);
			Label descriptionLabel = HudPanels.createLabel(AchievementTracker.getEntry(c).getDescription(),
					com.badlogic.gdx.graphics.Color.WHITE, 1f);
			descriptionLabel.setPosition(65, c * 70 + 8 + 6);
			Label prog = HudPanels.createLabel("(" + AchievementTracker.getEntry(c).getCount() + ")", Color.ORANGE,
					.8f);
			prog.setPosition(175, c * 70 + 8 + 6);

			levelList.addActor(levelIcons[c]);
			if (AchievementTracker.getEntry(c).isCompleted()) {
				if (AchievementTracker.getEntry(c).isRewarded() == false) {
					Button claimButton = ButtonFactory.createButton(new TextureRegion[] { achievementAtlas.findRegion("018") });
					claimButton.setPosition(275, c * 70 + 10);
					claimButton.addListener(new StageSelectListener(this, c, claimButton));
					levelList.addActor(claimButton);
				} else {
					Image got = new Image(achievementAtlas.findRegion("017"));
					got.setPosition(290, c * 70);
					levelList.addActor(got);
				}
			}

			levelList.addActor(levelName);
			levelList.addActor(descriptionLabel);
			levelList.addActor(prog);
		}

	}

	void showLevelPanel() {

		// The clip window is 385 by 415 from (44, 265), while the list starts slightly lower, at y
		// 262.
		scrollPane.setClip(34 + 10, 265, 385, 415);

		levelList.setPosition(34 + 10, 262);
		levelList.setHeight(550);
		levelList.setWidth(430);

		levelIcons = new Image[levelCount];
		populateLevels();

		scrollPane.addActor(levelList);
		addScrollListener();

		StageManager.addActorToLayer(Layer.ui, scrollPane);

	}

	/**
	 * Slides every panel in over 0.5 seconds. The side planes move 17 inward. topPanel starts at
	 * screenHeight and drops 192. bottomPanel rises 168, so its images placed at -168 and -158 end
	 * at 0 and 10.
	 */
	void animatePanelsIn() {

		Image bgImg = new Image(MenuScreen.backgroundAtlas.findRegion("001"));
		bgImg.setPosition(0, 0);
		StageManager.addActorToLayer(Layer.ui, bgImg);

		// 左侧飞机
		Image leftAirplaneImg = new Image(planeAtlas.findRegion("003"));
		// A scale of -1 mirrors the image about its origin at x 0, so it extends left of the
		// screen edge before sliding in.
		leftAirplaneImg.setScaleX(-1);
		leftAirplaneImg.setPosition(0, 0);
		leftAirplaneImg.addAction(Actions.moveBy(17, 0, 0.5f));
		StageManager.addActorToLayer(Layer.ui, leftAirplaneImg);

		// 右侧飞机
		Image rightAirplaneImg = new Image(planeAtlas.findRegion("003"));
		rightAirplaneImg.setPosition(480, 0);
		rightAirplaneImg.addAction(Actions.moveBy(-17, 0, 0.5f));
		StageManager.addActorToLayer(Layer.ui, rightAirplaneImg);

		// 下方黄色台子
		Image bottomAirplaneImg = new Image(planeAtlas.findRegion("001"));
		bottomAirplaneImg.setPosition(0, -168);
		bottomPanel.addActor(bottomAirplaneImg);

		// 顶部飞机
		Image topAirplaneImg = new Image(planeAtlas.findRegion("002"));
		topPanel.setPosition(0, GameMain.screenHeight);
		topPanel.addActor(topAirplaneImg);

		// 底部黄色台子
		Image yellowImg = new Image(achievementAtlas.findRegion("001"));
		yellowImg.setPosition(5, -158);
		bottomPanel.addActor(yellowImg);

		bottomPanel.addAction(Actions.moveBy(0, 168, 0.5f));
		StageManager.addActorToLayer(Layer.ui, bottomPanel);

		topPanel.addAction(Actions.moveBy(0, -192, 0.5f));
		StageManager.addActorToLayer(Layer.ui, topPanel);
	}

	void addBackButton() {

		Button button = ButtonFactory.createButton(new TextureRegion[] { planeAtlas.findRegion("006") });
		// Starts at screenHeight + 126 and moves down 192 in step with topPanel, ending at
		// screenHeight - 66.
		button.setPosition(15, GameMain.screenHeight - 84 + 210);
		button.addListener(new BackClickListener2(this, button));
		button.addAction(Actions.moveBy(0, -192, 0.5f));
		StageManager.addActorToLayer(Layer.ui, button);

	}

	void buildStatsPanel() {
		statsGroup = new Group();

		Image pocketImg = new Image(achievementAtlas.findRegion("002"));
		pocketImg.setPosition(103, 110);

		// Shows completed entries over the total, for example 12/50.
		BadgeActor progressLabel = new BadgeActor(achievementAtlas.findRegion("003"), unlockedLevels + "/" + levelCount, "/", -10,
				0);
		progressLabel.setPosition(253, 135);

		int killCount = GameProgress.getKillCount();
		int globalKillScore = GameProgress.getTotalScore();
		int totalCoins = GameProgress.getTotalMoney();

		BadgeActor killCountLabel = new BadgeActor(achievementAtlas.findRegion("003"), killCount, "/", -10, 0);
		countLabel = new BadgeActor(achievementAtlas.findRegion("003"), globalKillScore, "/", -10, 0);
		BadgeActor coinCount = new BadgeActor(achievementAtlas.findRegion("003"), totalCoins, "/", -10, 0);

		killCountLabel.setPosition(135, 190);
		countLabel.setPosition(135, 215);
		coinCount.setPosition(135, 240);

		statsGroup.addActor(pocketImg);

		Image badgesImage = new Image(achievementAtlas.findRegion("014"));
		badgesImage.setPosition(26, 186);

		statsGroup.addActor(progressLabel);
		statsGroup.addActor(badgesImage);

		statsGroup.addActor(killCountLabel);
		statsGroup.addActor(countLabel);
		statsGroup.addActor(coinCount);
		StageManager.addActorToLayer(Layer.ui, statsGroup);
	}

	@Override
	public void onShow() {
		// loadAssets must run first, because the later builders use the groups, atlases and counts
		// it sets.
		GameMain.setGameState(0);
		loadAssets();
		animatePanelsIn();
		buildStatsPanel();
		showLevelPanel();
		addBackButton();
		HudPanels.addPlaneToTop();
	}

	void loadAssets() {
		bottomPanel = new Group();
		topPanel = new Group();
		scrollPane = new ClipGroup();
		levelList = new Group();

		planeAtlas = AssetManager.loadAtlas("ui/select_plane.pack");
		achievementAtlas = AssetManager.loadAtlas("ui/achievement.pack");
		levelCount = 50;
		unlockedLevels = AchievementTracker.getTotalCount();
	}

	/**
	 * Damping keeps 90% of the velocity per frame regardless of frame time, so 500 becomes 450,
	 * then 405. At y 200 or below, the score badge refreshes, and velocity is zeroed once y drops
	 * under 265 - 43 * 70 = -2745. Above 200, velocity is always zeroed, as at the starting y of
	 * 262.
	 */
	@Override
	public void update() {

		// Scroll the list by its inertia and damp it
		levelList.moveBy(0, velocity * Gdx.graphics.getDeltaTime());
		velocity = 9 * velocity / 10;

		if (levelList.getY() <= 200) {
			if (levelList.getY() < 265 - (levelCount - 7) * rowSpacing)
				velocity = 0;
			countLabel.setValue(GameProgress.getTotalScore());

		} else {
			velocity = 0;
		}

	}

	void addScrollListener() {

		levelList.addListener(new ScrollGestureListener(this));
	}

}
