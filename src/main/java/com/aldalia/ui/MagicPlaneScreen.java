/*
 * Builds and plays the magic-plane upgrade scene. onShow loads three atlases and, only on a first
 * show where shouldPlayIntro holds, derives planeLevel from the day, clears progress flags up to
 * that level, and builds background, plane preview, slots, energy lane and back button, mostly
 * inside a paused rootGroup, plus a separate overlay; otherwise it switches straight to plane
 * select. The callback classes in this package read and write this screen's fields (progress,
 * planeLevel, flyingActor, planeGroup, bgAtlas, rootGroup and the static overlay), so these must
 * be set before queued actions run. WaitAction later unpauses both groups, and dispose unloads the
 * same three packs.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.core.AssetManager;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.ButtonFactory;
import com.aldalia.core.ClipGroup;
import com.aldalia.core.Layer;
import com.aldalia.core.PausableGroup;
import com.aldalia.core.StageManager;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.game.GameMain;
import com.aldalia.stage.AnimLibrary;

public class MagicPlaneScreen extends BaseScreen {
	/**
	 * Set by the constructor and cleared in dispose, so it refers to the last screen constructed.
	 */
	public static MagicPlaneScreen instance;
	/**
	 * Read at planeLevel for the preview and at planeLevel + 2 when a fly finishes, so six entries
	 * cover levels 0 to 3.
	 */
	String planeImageNames[] = { "001", "001", "002", "003", "004", "004" };
	/**
	 * One glow effect per slot index; three entries match slotCount.
	 */
	String planeEffectNames[] = { "ui_magic_bluepao", "ui_magic_greenpao",
			"ui_magic_redpao" };
	/**
	 * Indexed 0 to 3 by MagicBubbleAction's loop over progress flags.
	 */
	static String magicAnimNames[] = { "ui_magic_blue", "ui_magic_green",
			"ui_magic_red", "ui_magic_start" };
	Group innerGroup, slotGroup, topGroup, bottomGroup,planeGroup;
	PausableGroup rootGroup;
	TextureAtlas bgAtlas, magicAtlas, selectAtlas;
	Image planeImage;
	/**
	 * Static, so it outlives screen instances: once onShow or the back button clears it, every
	 * later onShow skips the intro and opens plane select.
	 */
	public static boolean firstShow = true;
	/**
	 * planeLevel starts at 0 and onShow raises it on days 2, 7 and 11.
	 */
	int planeLevel, percentSteps[] = { 25, 50, 75, 100 }, slotCount = 3;
	/**
	 * progress is where the reverse fly's clip stops, as a fraction of slot height; spacingRatio
	 * is the lane width granted per level, as a fraction of the base image width.
	 */
	float progress = 0, spacingRatio = 0.25f;
	/**
	 * Spark that rides the current level's slot; stays null when no slot index equals planeLevel,
	 * and is removed when a fly finishes.
	 */
	ActorButton flyingActor;
	ClipGroup[] slots;
	/**
	 * Replaced on every buildOverlay and created paused; WaitAction unpauses it.
	 */
	static PausableGroup overlay;

	public MagicPlaneScreen() {
		instance = this;
	}

	/**
	 * Added straight to the ui layer, outside the paused rootGroup: the two clouds slide 17 px
	 * toward each other, topGroup rises 168 px so the feather at -168 reaches 0, and bottomGroup
	 * drops 192 px from the top edge, all over 0.5 s.
	 */
	void buildBackground() {
		bottomGroup = new Group();
		topGroup = new Group();

		Image bgImage = new Image(MenuScreen.backgroundAtlas.findRegion("001"));
		bgImage.setPosition(0, 0);
		StageManager.addActorToLayer(Layer.ui,bgImage);

		Image cloudImage = new Image(selectAtlas.findRegion("003"));
		cloudImage.setScaleX(-1);
		cloudImage.setPosition(0, 0);
		cloudImage.addAction(Actions.moveBy(17, 0, 0.5f));
		StageManager.addActorToLayer(Layer.ui,cloudImage);

		cloudImage = new Image(selectAtlas.findRegion("003"));
		cloudImage.setPosition(480, 0);
		cloudImage.addAction(Actions.moveBy(-17, 0, 0.5f));
		StageManager.addActorToLayer(Layer.ui,cloudImage);

		Image featherImage = new Image(selectAtlas.findRegion("001"));
		featherImage.setPosition(0, 0 - 168);
		topGroup.addActor(featherImage);
		bottomGroup.setPosition(0, GameMain.screenHeight);
		featherImage = new Image(selectAtlas.findRegion("002"));
		bottomGroup.addActor(featherImage);

		featherImage = new Image(magicAtlas.findRegion("029"));
		featherImage.setPosition(5, -158);
		topGroup.addActor(featherImage);

		topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
		bottomGroup.addAction(Actions.moveBy(0, -192, 0.5f));
		StageManager.addActorToLayer(Layer.ui,bottomGroup);
		StageManager.addActorToLayer(Layer.ui,topGroup);
	}
	
	void buildBackButton() {
		Group grp = new Group();
		// The button sits 192 px above a group that starts at screenHeight - 94, so it begins off
		// the top and the 0.9 s move down by 192 px lands it at screenHeight - 94.
		grp.setPosition(0, GameMain.screenHeight - 94);
		Button backButton = ButtonFactory.createButton(new TextureRegion[] { MenuScreen.menuAtlas.findRegion("028") });
		backButton.setPosition(326, 192);
		backButton.addListener(new PlaneButtonListener(this,backButton));
		grp.addActor(backButton);
		grp.addAction(Actions.moveBy(0,-192,0.9f));
		StageManager.addActorToLayer(Layer.ui,grp);
	}

	@Override
	public void update() {
	}

	@Override
	public void dispose() {
		// Mirrors loadAtlases: the same three packs are unloaded, then the ui layer is emptied and
		// the static instance cleared.
		StageManager.clearLayer(Layer.ui);
		AssetManager.unload("ui/select_plane.pack");
		AssetManager.unload("ui/magic_plane.pack");
		AssetManager.unload("ui/magic_plane_bg.pack");
		GameMain.setGameState(-1);
		instance = null;
	}

	public DelegatedAction createFlyAction(final ActorButton plane, final ClipGroup lane,
			final float startX, final float targetY, final float laneWidth,
			final float laneY, final float totalTime, final boolean reverse) {
		// Arguments reach PlaneFlyAction in a different order; targetY is read only in forward
		// mode.
		return DelegatedAction.create(new PlaneFlyAction(this, reverse, lane, startX,
				laneY, totalTime, laneWidth, plane, targetY));
	}

	void addCenteredImage(int px, int py, Image img) {
		// Centers img horizontally on px, with py as its bottom edge.
		img.setPosition(px - img.getWidth() / 2, py);
		innerGroup.addActor(img);
	}

	/**
	 * Wraps img in a new ClipGroup centered on px and starts its glow effect at the image's
	 * center. Only the slot whose index equals planeLevel also gets the spark and a reverse fly
	 * run on slotGroup, which sweeps the clip over 0.9 s with width imgW and height imgH.
	 */
	void addSlot(int px, int py, Image img, final int idx) {
		slots[idx] = new ClipGroup();
		int imgW = (int) img.getWidth();
		int imgH = (int) img.getHeight();
		DelegatedAction effectAction = null;
		if (idx == planeLevel) {
			AnimDef animation = AnimLibrary.get(planeEffectNames[idx]);
			AnimDef sparkAnim = AnimLibrary.get("ui_magic_porengergy");
			effectAction = HudPanels.spawnActorAction(animation, imgW / 2,
					imgH / 2, slots[idx], 0);
			slots[idx].setPosition(px - imgW / 2, py);
			slots[idx].addActor(img);
			slots[idx].addAction(effectAction);
			// Created off-screen at (-100, -100); the fly sets its position each frame and
			// buildSlots adds it to rootGroup.
			flyingActor = sparkAnim.create(-100, -100);
			DelegatedAction fly = createFlyAction(flyingActor, slots[idx], 0f,
					imgH - progress * imgH, imgW, imgH, 0.9f, true);
			slotGroup.addAction(fly);
		} else {
			effectAction = HudPanels.spawnActorAction(AnimLibrary.get(planeEffectNames[idx]), imgW / 2, imgH / 2, slots[idx], 0);
			slots[idx].setPosition(px - imgW / 2, py);
			slots[idx].addActor(img);
			slots[idx].addAction(effectAction);
		}
	}

	Action createBubbleAction(final float px, final float py) {
		return DelegatedAction.create(new MagicBubbleAction(this, px, py));
	}

	/**
	 * planeGroup holds the frame and the current plane; later it receives the upgraded plane, the
	 * bubble spawns and, when no dialog is shown, the WaitAction.
	 */
	void buildPlanePreview() {
		Image pImg;
		planeGroup = new Group();
		pImg = new Image(selectAtlas.findRegion("007"));
		pImg.setOrigin(pImg.getWidth() / 2, pImg.getHeight() / 2);
		pImg.setPosition(25, 124);
		planeGroup.addActor(pImg);
		pImg = new Image(bgAtlas.findRegion(planeImageNames[planeLevel]));
		pImg.setOrigin(pImg.getWidth() / 2, pImg.getHeight() / 2);
		pImg.setPosition(35, 130);
		planeGroup.addActor(pImg);
		StageManager.addActorToLayer(Layer.ui,planeGroup);
	}

	void buildOverlay() {
		// Always replaced, but at planeLevel 3 it stays empty and is never staged.
		overlay = new PausableGroup();
		if (planeLevel == 3)
			return;

		Image rImg = new Image(magicAtlas.findRegion("0" + (10 + planeLevel)
				+ "-2"));

		// The current level's label, e.g. region 011-2 at level 1, starts 2.3 times enlarged near
		// the center and over 0.6 s shrinks to (planeLevel*150 + 30, 500), where buildSlots puts
		// earlier levels' labels, then plays a sound.
		rImg.setPosition(240 - rImg.getWidth() / 2 - 100, 200);
		rImg.setScale(2.3f);
		rImg.addAction(Actions.sequence(Actions.moveTo(
				planeLevel * 150 + 30, 500, 0.6f),HudPanels.playSoundAction("planebigtosmall.ogg")));
		rImg.addAction(Actions.scaleTo(1, 1, 0.6f));
		overlay.addActor(rImg);

		overlay.setPaused(true);
		StageManager.addActorToLayer(Layer.ui,overlay);
	}

	/**
	 * Column i is centered at leftPadding + i*150, giving 90, 240 and 390; slot art sits at
	 * centerY and labels at labelY.
	 */
	static final int centerY = 371, labelY = 485, leftPadding = 90;

	/**
	 * Needs rootGroup to exist, since slotGroup and the spark are added to it.
	 */
	void buildSlots() {
		TextureRegion img;
		int x;
		Image lockImage;
		innerGroup = new Group();
		slots = new ClipGroup[3];
		slotGroup = new Group();
		slotGroup.addActor(innerGroup);
		for (int i = 0; i < slotCount; i++) {
			img = magicAtlas.findRegion("005");
			addCenteredImage(leftPadding + i * 150, centerY, new Image(img));
			x = i + 10;
			img = magicAtlas.findRegion("0" + x);
			Image onImg = new Image(img);
			lockImage = null;
			// Flag set: the label is dimmed and no slot is built. Flag clear, as onShow leaves it
			// for indices up to planeLevel: lock art (006 for i = 0) goes into a glowing slot 4 px
			// above centerY.
			if (GameProgress.isUnlocked(i)) {
				onImg.setColor(0.5f, 0.5f, 0.5f, 1);
			} else {
				lockImage = new Image(magicAtlas.findRegion("00" + (i + 6)));
			}
			if (lockImage != null) {
				addSlot(leftPadding + i * 150, centerY + 4, lockImage, i);
				slotGroup.addActor(slots[i]);
			}
			addCenteredImage(leftPadding + i * 150, labelY, onImg);
			// Levels below planeLevel already show their small label at the spot the overlay's
			// label flies to.
			if (i < planeLevel) {
				Image lblImage = new Image(magicAtlas.findRegion("0" + (10 + i)
						+ "-2"));
				lblImage.setPosition(i * 150 + 30, 500);
				slotGroup.addActor(lblImage);
			}
		}
		// Starts transparent and fades in over 1.5 s; flyingActor is added after slotGroup so it
		// draws on top.
		slotGroup.setColor(1, 1, 1, 0);
		slotGroup.addAction(Actions.fadeIn(1.5f));
		rootGroup.addActor(slotGroup);
		if (flyingActor != null) {
			rootGroup.addActor(flyingActor);
		}
	}

	Action createTeachAction() {
		return DelegatedAction.create(new TeachDialogAction(this));
	}

	void buildLane(float px, float py) {
		float width;
		Image img;
		ClipGroup clipGroup;
		Group lane = new Group();
		Image lightImage = new Image(magicAtlas.findRegion("015"));
		lightImage.setPosition(px, py);
		Image baseImage = new Image(magicAtlas.findRegion("013"));
		baseImage.setPosition(px + 10, py + 5);
		lane.addActor(baseImage);
		img = new Image(magicAtlas.findRegion("014"));
		img.setPosition(px + 10, py + 5);
		lane.addActor(img);
		clipGroup = new ClipGroup();
		clipGroup.setVisible(false);
		// scene2d moves an actor to its new parent, so the fill now appears only through this
		// clip, which stays hidden until the fly makes it visible.
		clipGroup.addActor(img);
		lane.addActor(lightImage);
		// The fill grows to width*(planeLevel + 1): at level 1 that is 0.25*2, half the base
		// image's width.
		width = baseImage.getWidth()*spacingRatio;
		AnimDef laneAnim = AnimLibrary.get("ui_magic_lanenergy");
		Group laneWithEnergy = new Group();
		laneWithEnergy.addActor(lane);
		laneWithEnergy.addActor(clipGroup);
		// Started at px - 1000, away from the lane, until the fly sets its position.
		ActorButton energyActorButton = laneAnim.play(laneWithEnergy,px-1000, py);
		// After 0.9 s the forward fly widens the clip over 0.8 s; one second later the teach
		// action shows the tutorial or changes screen.
		laneWithEnergy.addAction(Actions.sequence(Actions.delay(0.9f),
				createFlyAction(energyActorButton, clipGroup, px + 10, py,
						width * ((float) planeLevel + 1),
						img.getHeight(), 0.8f, false),
				Actions.delay(1), createTeachAction()));
		SequenceAction laneInitAction = Actions
				.sequence(Actions.fadeIn(0.7f));
		laneWithEnergy.setColor(1, 1, 1, 0);
		laneWithEnergy.addAction(laneInitAction);
		rootGroup.addActor(laneWithEnergy);
	}

	Action createWaitAction(float time) {
		return DelegatedAction.create(new WaitAction(this,time));
	}

	void buildScene() {
		// buildPlanePreview must run before any fly ends, since finished flies add the new plane
		// to planeGroup.
		buildBackground();
		buildPlanePreview();
		buildSlots();
		// Lane row at y = 620, above the slot labels at 485.
		float y = 528 + 69 + 23;
		buildLane(53, y);
		buildBackButton();
	}

	@Override
	public void onShow() {
		GameMain.setGameState(5);
		loadAtlases();
		// Day 1 leaves planeLevel at 0; days 2, 7 and 11 raise it to 1, 2 and 3.
		if (firstShow && shouldPlayIntro()) {
			if (GameProgress.getDay() == 2)
				planeLevel = 1;
			if (GameProgress.getDay() == 7)
				planeLevel = 2;
			if (GameProgress.getDay() == 11)
				planeLevel = 3;
			// Clears the flag of each index from 0 to planeLevel, bounded by getUnlockedCount, so
			// those slots get lock art; e.g. day 7 clears 0, 1 and 2.
			for (int i = 0; i < GameProgress.getUnlockedCount(); i++) {
				if (i <= planeLevel) {
					GameProgress.setUnlocked(i, false);
				}
			}
			// Must exist and be paused before buildScene adds to it; WaitAction unpauses it.
			rootGroup = new PausableGroup();
			rootGroup.setPaused(true);
			buildScene();
			StageManager.addActorToLayer(Layer.ui,rootGroup);
			buildOverlay();
			// First visit shows story dialog 1 and marks it cleared; otherwise a 1.5 s WaitAction
			// on planeGroup unpauses the scene.
			if (!GameProgress.isCleared(1)) {
				MenuScreen.showStoryDialog(this, 1, new String[] {},
						null);
				GameProgress.setCleared(1, true);
			} else {
				planeGroup.addAction(createWaitAction(1.5f));
			}
		} else {
			setScreen(GameMain.createPlaneSelectScreen());
		}
		firstShow = false;
	}

	boolean shouldPlayIntro() {
		// True on day 1, or on day 2, 7 or 11 when flag 1, 2 or 3 respectively is set.
		return GameProgress.getDay() == 1
				|| (GameProgress.getDay() == 2 && GameProgress
						.isUnlocked(1))
				|| (GameProgress.getDay() == 7 && GameProgress
						.isUnlocked(2))
				|| (GameProgress.getDay() == 11 && GameProgress
						.isUnlocked(3));
	}

	void loadAtlases() {
		selectAtlas = AssetManager.loadAtlas("ui/select_plane.pack");
		magicAtlas = AssetManager.loadAtlas("ui/magic_plane.pack");
		bgAtlas = AssetManager.loadAtlas("ui/magic_plane_bg.pack");
	}

}
