/*
 * Shows the title screen. onShow loads the shared menu atlases into MenuScreen's static fields,
 * stores the current rank, applies the audio setting, starts the menu music, builds the background
 * and then calls buildLogo. buildLogo needs menuAtlas, stage and root, so it must run after onShow
 * has set them. One click on the stage group, handled by LogoTouchListener, fades to the menu.
 * dispose clears the ui layer and unloads only the openbg pack, plus the pay pack when payAtlas is
 * set, then sets game state -1.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.core.AssetManager;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.Layer;
import com.aldalia.core.PausableGroup;
import com.aldalia.core.SoundManager;
import com.aldalia.core.StageManager;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.game.GameMain;
import com.aldalia.stage.AnimLibrary;

public class LogoScreen extends BaseScreen {

	/**
	 * Same object as MenuScreen.mainAtlas; dispose leaves ui/menu.pack loaded.
	 */
	TextureAtlas menuAtlas;
	TextureAtlas openBgAtlas;
	TextureAtlas payAtlas;
	/**
	 * stage holds the background and the click listener. root holds the logo pieces and is added
	 * to stage last in buildLogo, so it draws above the background.
	 */
	PausableGroup stage;
	PausableGroup root;

	@Override
	public void dispose() {
		StageManager.clearLayer(Layer.ui);
		AssetManager.unload("ui/openbg.pack");
		if (payAtlas != null)
			AssetManager.unload("ui/pay.pack");
		GameMain.setGameState(-1);
	}

	void buildLogo() {
		// Every logo piece below is placed relative to root, which is offset by (25, 27).
		this.root.setPosition(25.0F, 27.0F);
		this.root.setPaused(false);
		TextureAtlas.AtlasRegion logoBottomTex = this.menuAtlas.findRegion("logo_bottom");
		Image logoImg1 = new Image(logoBottomTex);
		logoImg1.setScale(0.65F);
		logoImg1.setPosition(0.0F, 38.0F);
		// Starts transparent. After 0.7 s it fades in over 0.1 s and, at the same time, slides
		// from (0, 38) to (60, 32) over 0.2 s.
		logoImg1.setColor(1.0F, 1.0F, 1.0F, 0.0F);
		logoImg1.addAction(Actions.sequence(Actions.delay(0.7F), Actions.parallel(Actions.fadeIn(0.1F), Actions.moveTo(60.0F, 32.0F, 0.2F))));
		this.root.addActor(logoImg1);
		Image logoImg2 = new Image(this.menuAtlas.findRegion("logo011"));
		logoImg2.setPosition(-1.0F, -1.0F);
		logoImg2.setColor(1.0F, 1.0F, 1.0F, 0.0F);
		logoImg2.addAction(Actions.sequence(Actions.delay(0.5F), Actions.fadeIn(0.1F)));
		this.root.addActor(logoImg2);
		AnimDef logoAnim = AnimLibrary.get("ui_logo");
		AnimDef idleAnim = AnimLibrary.get("ui_guangyun");
		idleAnim.setLooping(true);
		DelegatedAction guangyunAction = HudPanels.spawnActorAction(idleAnim, 295.0F, 120.0F, null, 0.0F);
		DelegatedAction logoAnimAction = HudPanels.spawnActorAction(logoAnim, 240.0F, 400.0F, null, 0.0F);
		Image menuLogoTitle = new Image(this.menuAtlas.findRegion("logo_title"));
		menuLogoTitle.setPosition(-198.0F, 38.0F);
		menuLogoTitle.setScale(0.65F);
		// The title slides from x = -198 to 80 over 0.5 s with a bounce. The sound and logo
		// animation are added as separate actions, so they run alongside the slide, not after it.
		menuLogoTitle.addAction(Actions.moveTo(80.0F, 38.0F, 0.5F, Interpolation.bounceOut));
		menuLogoTitle.addAction(HudPanels.playSoundAction("logo.ogg"));
		menuLogoTitle.addAction(logoAnimAction);
		this.root.addActor(menuLogoTitle);
		Image logoImg3 = new Image(this.menuAtlas.findRegion("logo007"));
		logoImg3.setPosition(458.0F, 20.0F);
		logoImg3.addAction(Actions.moveTo(198.0F, 20.0F, 0.5F, Interpolation.bounceOut));
		this.root.addActor(logoImg3);
		Group animLayer2 = new Group();
		ActorButton logoActor = AnimLibrary.get("ui_logo5").create(240.0F, 400.0F);
		logoActor.setLooping(true);
		animLayer2.addActor(logoActor);
		ActorButton touchActor = AnimLibrary.get("ui_touchcontinue").create(240.0F, GameMain.screenHeight - 250);
		touchActor.setLooping(true);
		animLayer2.addAction(guangyunAction);
		// These go straight onto the ui layer, not into root, so root's (25, 27) offset does not
		// apply to them.
		StageManager.addActorToLayer(Layer.ui, touchActor);
		StageManager.addActorToLayer(Layer.ui, animLayer2);
		this.stage.addActor(this.root);
	}

	@Override
	public void onShow() {
		// The atlases are kept in MenuScreen's static fields for the menu screen that the click
		// opens.
		MenuScreen.menuAtlas = AssetManager.loadAtlas("ui/ui_public.pack");
		MenuScreen.commonAtlas = AssetManager.loadAtlas("ui/supply.pack");
		this.openBgAtlas = AssetManager.loadAtlas("ui/openbg.pack");
		MenuScreen.mainAtlas = AssetManager.loadAtlas("ui/menu.pack");
		this.menuAtlas = MenuScreen.mainAtlas;
		MenuScreen.backgroundAtlas = AssetManager.loadAtlas("ui/menu_bg.pack");
		MenuScreen.extraAtlas = AssetManager.loadAtlas("ui/magic_plane.pack");
		GameProgress.setLastId(WorldRankScreen.currentRankIndex());
		RankUpScreen.rank = GameProgress.getLastId();
		HudPanels.initPlane();
		SoundManager.setMusicMuted(!GameMain.instance.isAudioEnabled());
		SoundManager.setSoundsMuted(!GameMain.instance.isAudioEnabled());
		GameProgress.setVibrationEnabled(!GameMain.instance.isAudioEnabled());
		SoundManager.selectMusic("bgm_menu.ogg");
		SoundManager.resumeMusic();
		Image menuBody = new Image(this.openBgAtlas.findRegion("001"));
		// scene2d gives an actor only one parent, so adding menuBody to stage below moves it off
		// the ui layer and into stage.
		StageManager.addActorToLayer(Layer.ui, menuBody);
		this.stage = new PausableGroup();
		this.root = new PausableGroup();
		this.stage.addActor(menuBody);
		// Click events bubble up from the logo pieces in root, so a click on any of them also
		// leaves the screen.
		this.stage.addListener(new LogoTouchListener(this));
		StageManager.addActorToLayer(Layer.ui, this.stage);
		buildLogo();
	}

	@Override
	public void update() {
	}
}
