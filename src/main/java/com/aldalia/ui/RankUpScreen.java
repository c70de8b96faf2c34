/*
 * Shows the rank-up result. onShow sets game state 9, stores the current rank index as the last
 * id, loads the rankup and openbg atlases and builds the background with two buttons. Only when a
 * saved player name exists does it add the growing rank-up effect and the two sliding rank panels.
 * Otherwise it asks the game for a name and shows just the buttons. The static instance is set
 * when the screen is built and cleared in dispose, which also clears the ui layer and unloads both
 * atlases.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.aldalia.action.move.ArcMoveByAction;
import com.aldalia.actor.BadgeActor;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.core.AssetManager;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.ButtonFactory;
import com.aldalia.core.Layer;
import com.aldalia.core.StageManager;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.game.GameMain;
import com.aldalia.stage.AnimLibrary;

public class RankUpScreen extends BaseScreen {
	public static RankUpScreen instance;
	/**
	 * Set to the last id in onShow; LogoScreen writes it too.
	 */
	public static int rank = 5000;

	Group rankGroup;
	TextureAtlas openBgAtlas;
	TextureAtlas rankAtlas;

	public RankUpScreen()
	{
		instance = this;
	}

	/**
	 * Unlocks achievement i + 30 for each threshold at or above the last id. For example,
	 * thresholds {10, 100} with last id 50 would unlock only 31.
	 */
	void checkRankRewards() {
		int[] rankThresholds = new int[] {};
		for (int i = 0; i < rankThresholds.length; i++)
			if (GameProgress.getLastId() <= rankThresholds[i])
				AchievementTracker.unlock(i + 30);
	}

	@Override
	public void dispose() {
		StageManager.clearLayer(Layer.ui);
		AssetManager.unload("ui/rankup.pack");
		AssetManager.unload("ui/openbg.pack");
		instance = null;
	}

	/**
	 * Builds the panel for rank last id + 1, with a random nickname and that rank's reward.
	 * flipScale mirrors only the background. The panel adds itself to rankGroup, so rankGroup must
	 * already exist. After 0.5 s it runs a 1.5 s arc move.
	 */
	Group buildRankPanel(float flipScale) {
		Group panel = new Group();

		Image bg = new Image(this.rankAtlas.findRegion("004"));
		// With the origin at the centre, the scaleX flip mirrors the image in place rather than
		// around its left edge.
		bg.setOrigin(bg.getWidth() / 2.0F, bg.getHeight() / 2.0F);
		HudPanels.fitGroupToActor(panel, bg);
		// Starts 100 below its fitted position, while buildRankPanels places the player's panel
		// 100 above.
		panel.setPosition(panel.getX(), panel.getY() - 100.0F);
		bg.setScaleX(flipScale);
		panel.addActor(bg);

		BadgeActor rankBadge = new BadgeActor(this.rankAtlas.findRegion("012"), GameProgress.getLastId() + 1, 0, (byte) 4);
		rankBadge.setPosition(335.0F, 50.0F);
		panel.addActor(rankBadge);

		Label nameLabel = HudPanels.createLabel(NameGenerator.randomNickname(), Color.WHITE, 1.0F);
		nameLabel.setPosition(45.0F, 75.0F);
		panel.addActor(nameLabel);

		Label amountLabel = HudPanels.createLabel(WorldRankScreen.rewardFor(GameProgress.getLastId() + 1) + "", Color.WHITE, 1.0F);
		amountLabel.setPosition(75.0F, 95.0F);

		Image highlight = new Image(this.rankAtlas.findRegion("005"));
		highlight.setPosition(320.0F, 120.0F);
		highlight.setOrigin(highlight.getX() / 2.0F, highlight.getY() / 2.0F);
		highlight.setVisible(false);
		highlight.addAction(Actions.sequence(Actions.delay(1.0F), Actions.visible(true)));
		panel.addActor(highlight);

		panel.addActor(nameLabel);
		panel.addActor(amountLabel);

		ArcMoveByAction slideAction = ArcMoveByAction.create(0.0F, 200.0F, 40.0F, 100.0F, 1.5F, Interpolation.swingIn);
		panel.addAction(Actions.sequence(Actions.delay(0.5F), slideAction));
		this.rankGroup.addActor(panel);

		return panel;
	}

	@Override
	public void onShow() {
		GameMain.gameState = 9;
		String savedName = GameProgress.getName();
		
		// Must run before the panels are built, because their badge, reward and the achievement
		// check all read the last id.
		GameProgress.setLastId(WorldRankScreen.currentRankIndex());
		rank = GameProgress.getLastId();

		loadAtlases();
		buildMenu();

		// With a null or empty name, the effect and panels are skipped but the buttons from
		// buildMenu still appear.
		if (savedName != null && !savedName.equals("")) {
			showRankUpEffect();
			buildRankPanels();
		} else {
			GameMain.instance.requestPlayerName();
		}

		checkRankRewards();
		HudPanels.addPlaneToTop();
	}

	void buildMenu() {
		Group background = new Group();
		Image bgImage = new Image(this.openBgAtlas.findRegion("001"));
		background.addActor(bgImage);

		Button okBtn = ButtonFactory.createButton(new TextureRegion[] { this.rankAtlas.findRegion("009") });
		// The OK button is centred on x = 240 and starts at screenHeight. After 2 s it slides 105
		// down over 0.3 s, ending level with the close button, which is placed at screenHeight -
		// 105 from the start.
		float centerX = 240.0F - okBtn.getWidth() / 2.0F;
		float startY = GameMain.screenHeight;
		okBtn.setPosition(centerX, startY);
		okBtn.addAction(Actions.sequence(new Action[] { Actions.delay(2.0F), Actions.moveBy(0.0F, -105.0F, 0.3F) }));
		RankUpButtonListener okListener = new RankUpButtonListener(this, okBtn);
		okBtn.addListener(okListener);
		background.addActor(okBtn);

		Button cancelBtn = ButtonFactory.createButton(new TextureRegion[] { this.rankAtlas.findRegion("010") });
		cancelBtn.setPosition(408.0F - cancelBtn.getWidth(), GameMain.screenHeight - 105);
		RankUpCloseListener cancelListener = new RankUpCloseListener(this, cancelBtn);
		cancelBtn.addListener(cancelListener);
		background.addActor(cancelBtn);
		StageManager.addActorToLayer(Layer.ui, background);
	}

	/**
	 * Builds the player's own panel, mirrored and 100 above its fitted spot, showing the current
	 * rank index, the saved name and total money. It then builds the neighbouring panel through
	 * buildRankPanel. After a 0.5 s delay both run 1.5 s arc moves with opposite signs.
	 */
	void buildRankPanels() {
		this.rankGroup = new Group();

		Group playerPanel = new Group();
		Image bgImage = new Image(this.rankAtlas.findRegion("004"));
		bgImage.setOrigin(bgImage.getWidth() / 2.0F, bgImage.getHeight() / 2.0F);
		bgImage.setScaleX(-1.0F);
		HudPanels.fitGroupToActor(playerPanel, bgImage);
		playerPanel.setPosition(playerPanel.getX(), 100.0F + playerPanel.getY());
		playerPanel.addActor(bgImage);

		BadgeActor rankBadge = new BadgeActor(this.rankAtlas.findRegion("012"), WorldRankScreen.currentRankIndex(), 0, (byte) 4);
		rankBadge.setPosition(65.0F, 50.0F);
		playerPanel.addActor(rankBadge);

		Label nameLabel = HudPanels.createLabel(GameProgress.getName(), Color.WHITE, 1.0F);
		nameLabel.setPosition(250.0F, 75.0F);
		playerPanel.addActor(nameLabel);

		Label amountLabel = HudPanels.createLabel(GameProgress.getTotalMoney() + "", Color.WHITE, 1.0F);
		amountLabel.setPosition(185.0F, 95.0F);

		Image highlight = new Image(this.rankAtlas.findRegion("006"));
		highlight.setPosition(30.0F, -60.0F);
		highlight.setVisible(false);
		highlight.addAction(Actions.sequence(Actions.delay(1.0F), Actions.visible(true)));
		playerPanel.addActor(highlight);

		playerPanel.addActor(nameLabel);
		playerPanel.addActor(amountLabel);

		ArcMoveByAction arc = ArcMoveByAction.create(0.0F, -240.0F, -40.0F, -120.0F, 1.5F, Interpolation.swingIn);
		playerPanel.addAction(Actions.sequence(Actions.delay(0.5F), arc));

		Group topPanel = buildRankPanel(1.0F);
		// buildRankPanel already added topPanel. Adding it again moves it to the end of
		// rankGroup's children rather than duplicating it, and playerPanel is added after it, so
		// it draws on top.
		this.rankGroup.addActor(topPanel);
		this.rankGroup.addActor(playerPanel);
		StageManager.addActorToLayer(Layer.ui, this.rankGroup);
	}

	/**
	 * bgImage only sets the group's size and is not added. The group starts at scale 0. After 2 s
	 * it plays a sound, spawns the looping animation into animGroup at the group's centre, and
	 * scales up to full size over 0.5 s, in that order.
	 */
	void showRankUpEffect() {
		Group effectGroup = new Group();
		Image bgImage = new Image(this.rankAtlas.findRegion("007"));
		HudPanels.fitGroupToActor(effectGroup, bgImage);
		effectGroup.setScale(0.0F);

		Image badge = new Image(this.rankAtlas.findRegion("008"));
		badge.setPosition(effectGroup.getWidth() / 2.0F - badge.getWidth() / 2.0F, effectGroup.getHeight() / 2.0F - badge.getHeight() / 2.0F);

		Group animGroup = new Group();
		AnimDef rankUpAnim = AnimLibrary.get("ui_rankingup");
		rankUpAnim.setLooping(true);
		DelegatedAction spawnAction = HudPanels.spawnActorAction(rankUpAnim, effectGroup.getWidth() / 2.0F, effectGroup.getHeight() / 2.0F, animGroup, 0.0F);

		// animGroup goes in first, so the animation draws behind the badge.
		effectGroup.addActor(animGroup);
		effectGroup.addActor(badge);

		Action soundAction = HudPanels.playSoundAction("planebigtosmall.ogg");
		effectGroup.addAction(Actions.sequence(Actions.delay(2.0F), soundAction, spawnAction, Actions.scaleTo(1.0F, 1.0F, 0.5F, Interpolation.swingOut)));
		StageManager.addActorToLayer(Layer.ui, effectGroup);
	}

	void loadAtlases() {
		this.rankAtlas = AssetManager.loadAtlas("ui/rankup.pack");
		this.openBgAtlas = AssetManager.loadAtlas("ui/openbg.pack");
	}

	@Override
	public void update() {}
}
