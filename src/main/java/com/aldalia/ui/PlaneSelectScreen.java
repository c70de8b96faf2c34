/*
 * Builds and runs the plane selection screen. onShow applies unlock changes that depend on the day
 * and the enhance level, then builds the banners, an info panel with a live preview of the
 * selected plane, a floating platform, and a wheel of five plane images with back and enter
 * buttons. The wheel angle lives in the static field angle. Gestures and DelegatedAction callbacks
 * turn the wheel through rotateWheel, and when a turn ends applySelection copies pendingPlane into
 * selectedPlane and the preview is rebuilt. Each frame, update advances the preview and tick
 * cycles its upgrade level. Other classes reach the screen through the static instance, which the
 * constructor sets and dispose clears.
 */
package com.aldalia.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Sort;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.core.AssetManager;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.ButtonFactory;
import com.aldalia.core.ClipGroup;
import com.aldalia.core.Layer;
import com.aldalia.core.SaveManager;
import com.aldalia.core.StageManager;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.EnhanceManager;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.data.Texts;
import com.aldalia.game.GameMain;
import com.aldalia.plane.PlayerPlane;
import com.aldalia.stage.AnimLibrary;

import java.util.Comparator;

public class PlaneSelectScreen extends BaseScreen {
	Group topGroup;
	Group bottomGroup;
	public Image highlight;	
	ClipGroup detailGroup;
	TextureAtlas planeAtlas;
	TextureAtlas menuAtlas;
	public Image[] planeImages;
	Image centerRing;
	float lastPanX;
	/**
	 * Current wheel rotation in degrees, kept in [0, 360) by rotateWheel; it is static so
	 * RotateStepCallback can read it when it computes its speed.
	 */
	static float angle;
	
	float timer =0.0f;
	/**
	 * Used by rotateWheel to sort the wheel's children, so initComparator must run before the
	 * first rotateWheel call, as it does in onShow.
	 */
	static Comparator comparator;
	public void initComparator(){
		comparator = new PlaneScaleComparator(this);
	}
		
	/**
	 * These three arrays are indexed by plane id 0 to 4: wheel image regions, the platform image
	 * region and the rank toast text.
	 */
	String[] planeRegionNames = new String[]{"015","016","017","018","020"};
	String[] selectRegionNames = new String[]{"010","011","012","013","021"};
	String[] rankMessages = new String[]{Texts.rank1.getText(),Texts.rank2.getText(),Texts.rank6.getText(),Texts.rank10.getText(),Texts.rank12.getText()};
	
	Group wheel;
	Group platform;
	/**
	 * Set by the back listener to block repeated clicks and cleared at the end of onShow.
	 */
	static boolean busy;
	
	/**
	 * selectedPlane is the applied choice that drives the preview and the buttons; pendingPlane is
	 * the wheel's latest snap target. They differ from a snap until the rotate callback applies
	 * it, and several handlers refuse input until the two match.
	 */
	public static int selectedPlane;//老选中机型
	public static int pendingPlane;//新选中机型
	
	public PlaneSelectScreen(){
		instance=this;
	}
	/**
	 * Restarts the preview for selectedPlane. It makes that plane the active slot, zeros the
	 * upgrade level and the timer, sets bonus 6, and reinitialises the player plane at power 100
	 * and firing. It uses the static instance, so a screen must have been constructed first.
	 */
	public static void resetState(){
		GameProgress.setActiveSlot(selectedPlane);
		PlayerPlane plane=AnimLibrary.getPlayer();
			
		GameProgress.setUpgradeLevel(0);
		instance.timer=0;

		GameProgress.setBonus(6);
		
		plane.initPlane(selectedPlane);
		plane.setActive(true);
		plane.setPower(100);
		plane.fireAll();
		
		AnimLibrary.startPreview();
	}
	/**
	 * The side lights slide 17 px inward over 0.9 s. topGroup's content starts 168 px below its
	 * origin and slides up 168, and bottomGroup starts at screen height and slides down 192, so
	 * the banners fly in together.
	 */
	private void addBackgrounds(){
		Image bg = new Image(menuAtlas.findRegion("001"));
		bg.setPosition(0, 0);
		StageManager.addActorToLayer(Layer.ui, bg);		
		
		Image ltLight = new Image(planeAtlas.findRegion("003"));
		ltLight.setScaleX(-1);
		ltLight.setPosition(0, 0);
		ltLight.addAction(Actions.moveBy(17, 0, 0.9f));
		StageManager.addActorToLayer(Layer.ui, ltLight);		
		
		Image rtlight = new Image(planeAtlas.findRegion("003"));
		rtlight.setPosition(480, 0);
		rtlight.addAction(Actions.moveBy(-17, 0, 0.9f));
		StageManager.addActorToLayer(Layer.ui, rtlight);		
		
		Image bannertop = new Image(planeAtlas.findRegion("001"));
		bannertop.setPosition(0,-168);
		topGroup.addActor(bannertop);
		
		
		
		bottomGroup.setPosition(0, GameMain.screenHeight);
		Image bannerbtm = new Image(planeAtlas.findRegion("002"));
		bottomGroup.addActor(bannerbtm);
		
		Image infoBg = new Image(planeAtlas.findRegion("004"));
		infoBg.setPosition(5,-158);
		topGroup.addActor(infoBg);
		
		topGroup.addAction(Actions.moveBy(0, 168,0.9f));
		bottomGroup.addAction(Actions.moveBy(0,-192,0.9f));
		
		StageManager.addActorToLayer(Layer.ui, bottomGroup);		
		StageManager.addActorToLayer(Layer.ui, topGroup);		
	}
	/**
	 * Returns the signed shortest turn from a to b, within [-180, 180]. Java's % keeps the
	 * dividend's sign, so the raw difference lies in (-360, 360) and is folded by one full turn
	 * when its size exceeds 180. Example: a 350, b 10 gives -340, folded to 20.
	 */
	public static float angleDelta(float a,float b){
		float diff = (b-a)%360;
		if (Math.abs(diff)>180){
			if (diff>=0) { 
				diff-=360;
			}else{
				diff+=360;
			}
		}
		return diff;
	}
	
	/**
	 * True only when reward flag 0 is unset, the selected plane is not 0 and the day is above 1.
	 */
	boolean canPurchase(){
		if (!com.aldalia.core.GameProgress.rewardFlags[0]
				&& selectedPlane!=0 
				&& GameProgress.getDay()>1) {
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Checks run in order: plane 3 with reward flag 1, plane 4 when isUnlocked(4) is false, and
	 * plane 0 pass at once. For the other cases, isUnlocked returning true fails, and so does an
	 * id above 1 that exceeds the max enhance level. Example: with max level 2, plane 2 passes but
	 * plane 3 without flag 1 fails.
	 */
	boolean isPlaneAvailable(int planeID){
		if (planeID==3 && com.aldalia.core.GameProgress.rewardFlags[1]){
			return true;
		}else if (planeID==4 && !GameProgress.isUnlocked(4)){
			return true;			
		}else if (planeID== 0){
			return true;
		}else{
			if (GameProgress.isUnlocked(planeID)){
				return false;
			}
			if (EnhanceManager.getMaxLevel()<planeID && planeID>1){//咋都等级不够
				return false;
			}
		}
		return true;
	}
	/**
	 * infoGroup grows from scale 0 around its centre over 0.9 s. resetState starts the preview,
	 * and after 1.2 s the snap action runs. specialImage is created here, is visible only for
	 * plane 4, and is added to infoGroup by showDetail.
	 */
	void addInfoPanel(){
		Image info = new Image(planeAtlas.findRegion("007"));
		info.setPosition(25,124);
		infoGroup.addActor(info);
		
		infoGroup.setWidth(info.getWidth());
		infoGroup.setHeight(info.getHeight());
		
		infoGroup.setOrigin(infoGroup.getWidth()/2, infoGroup.getHeight()/2);
		infoGroup.setScale(0);
		
		Image chara = new Image(planeAtlas.findRegion("019"));
		chara.setPosition(35,130);
		
		infoGroup.addAction(Actions.scaleTo(1, 1, 0.9f));
		
		infoGroup.addActor(chara);
		resetState();
		infoGroup.addAction(Actions.sequence(Actions.delay(1.2f),createSnapAction(0)));
		
		specialImage = new Image(planeAtlas.findRegion("022"));
		specialImage.setPosition(35,130+chara.getHeight()-specialImage.getHeight());
		
		if (selectedPlane == 4){
			specialImage.setVisible(true) ;
		}else{
			specialImage.setVisible(false) ;
		}
		
		infoGroup.setTouchable(Touchable.disabled);
		StageManager.addActorToLayer(Layer.ui, infoGroup);		
	}
	
	/**
	 * Runs when a rotation ends. If the snap landed on a new plane, that plane becomes
	 * selectedPlane and the choose-text animation plays beside the platform image; in both cases
	 * the highlight is refreshed.
	 */
	void applySelection(){//选定某个机型

		if (pendingPlane == selectedPlane){
			updateHighlight();
		}else{
			selectedPlane = pendingPlane;
			chooseText =AnimLibrary.get("ui_choose_text");
			chooseText.play(platform, 50+selectedPlaneImage.getX(), 15+selectedPlaneImage.getY());

			updateHighlight();
			
		}		
	}
	
	
	Image selectedPlaneImage;
	
	/**
	 * The platform image starts at y 920 inside a platform group at y 20. It drops 370 over 1 s
	 * with a sound, then bobs 5 px forever. The wheel fades in after 1.2 s, matching the info
	 * panel's snap delay. The start angle is selectedPlane*72+90, which puts that plane at its
	 * front angle of 90; for example, plane 2 starts at 234.
	 */
	void buildWheel(){
		selectedPlaneImage = new Image(planeAtlas.findRegion(selectRegionNames[selectedPlane]));		
		selectedPlaneImage.setPosition(190,920);		
		platform.addActor(selectedPlaneImage);
		platform.setPosition(0,20);
		MoveByAction down = Actions.moveBy(0,-370,1);
		RepeatAction rp = Actions.forever(Actions.sequence(Actions.moveBy(0, 5,0.7f), Actions.moveBy(0, -5,0.7f)));//上下运动
		SequenceAction downs = Actions.sequence(HudPanels.playSoundAction("platrate.ogg"),down,rp);
		platform.addAction(downs);
		StageManager.addActorToLayer(Layer.ui, platform);
		wheel.addActor(centerRing);
		
		for(int k = 0; k < planeImages.length; k++) {
			planeImages[k] = new Image(planeAtlas.findRegion(planeRegionNames[k]));
			planeImages[k].setOrigin(planeImages[k].getWidth()/2, planeImages[k].getHeight()/2);			
			planeImages[k].setPosition(120-planeImages[k].getWidth()/2,490-planeImages[k].getHeight()/2);
			wheel.addActor(planeImages[k]);				
		}		
		
		wheel.setColor(1, 1, 1,0);
		wheel.addAction(Actions.sequence(Actions.delay(1.2f),Actions.alpha(1, 0.3f)));
		StageManager.addActorToLayer(Layer.ui, wheel);
		wheel.addListener(new WheelGestureListener(this));
		rotateWheel( selectedPlane * 360/5 +90);
		wheel.addActor(highlight);
		addButtons();
	}
	
	
	/**
	 * Turns the actor's wheel to pos over duration seconds. While such an action is on the wheel,
	 * the gesture listener ignores input.
	 */
	DelegatedAction createRotateAction(final float pos,final float duration){
		return DelegatedAction.create(new RotateStepCallback(this, duration, pos));	
	}
	
	Action createSnapAction(final float delay){
		return DelegatedAction.create(new ScrollTrigger(this, delay));		
	}
	
	
	/**
	 * Rebuilds the clipped preview each time. It drops the old group, stacks the back, effect,
	 * unit and front layers in that order so later layers draw above, and fades the group in after
	 * delay. specialImage is re-added last so it stays above the preview.
	 */
	void showDetail(float delay){
		if (detailGroup!=null){
			detailGroup.remove();
		}
		detailGroup = new ClipGroup();
		detailGroup.setColor(1, 1, 1,0);
		detailGroup.setPosition(25,124);
		detailGroup.setClip(10, 5, 413, 238);
		
		detailGroup.addActor(AnimLibrary.getBackLayer());	
		detailGroup.addActor(AnimLibrary.getEffectLayer());		
		detailGroup.addActor(AnimLibrary.getUnitLayer());	
		detailGroup.addActor(AnimLibrary.getFrontLayer());	
		AnimLibrary.getPlayer().setPosition(216, 150);	
		
		detailGroup.addAction(Actions.sequence(Actions.delay(delay),Actions.fadeIn(0.5f)));		
			
		resetState();
		detailGroup.setTouchable(Touchable.disabled);
		infoGroup.addActor(detailGroup);
		
		infoGroup.addActor(specialImage);
	}
	
	/**
	 * 回到初始状态
	 */
	public void resetToFirst(){
		// Plane 0 becomes the pending target and the wheel turns to 90 degrees, plane 0's front
		// angle. selectedPlane changes only when that rotation's callback calls applySelection.
		pendingPlane = 0;	
		centerRing.setScale(0);
		centerRing.addAction(Actions.scaleTo(1, 1, 0.2f));
		wheel.addAction(createRotateAction(90,0.2f));


	}
	
	/**
	 * The highlight is hidden (alpha 0) when selectedPlane passes isPlaneAvailable and shown
	 * otherwise.
	 */
	void updateHighlight(){
		if (isPlaneAvailable(selectedPlane)){
			highlight.setColor(1, 1, 1, 0);
		}else{
			highlight.setColor(1, 1, 1, 1);
		}
	}
	
	public static PlaneSelectScreen instance;

	@Override
	public void onShow() {
		// Days 2, 7 and 11 call setUnlocked(false) on planes 1, 2 and 3. Plane 4 needs a day above
		// 12 and max enhance level 4, otherwise a toast names the requirement. All of this runs
		// before initWidgets reads the active slot.
		if (GameProgress.getDay()>=2) GameProgress.setUnlocked(1, false);
		if (GameProgress.getDay()>=7) GameProgress.setUnlocked(2, false);
		if (GameProgress.getDay()>=11) GameProgress.setUnlocked(3, false);
		if (GameProgress.isUnlocked(3) == false){
			AchievementTracker.unlock(8);			
		}
		if (GameProgress.getDay()>12){
			if (EnhanceManager.getMaxLevel()>=4){
				GameProgress.setUnlocked(4, false);
				AchievementTracker.unlock(44);
			}else{
				HudPanels.showToastDefault(Texts.locked2.getText()+"4");	
			}
		}

		GameMain.setGameState(2);
		
		// Order matters: initWidgets sets selectedPlane and creates the groups that later steps
		// fill, and the comparator must exist before buildWheel calls rotateWheel.
		initWidgets();
		initComparator();
		addBackgrounds();
		addInfoPanel();	

		addPlatformEffects();
		buildWheel();//初始化转盘所有内容

		
		HudPanels.addPlaneToTop();
		HudPanels.placeEmpty(280, -127, topGroup, false);
		SaveManager.save(0, (SaveManager.SaveCallback) null);
		busy = false;//按钮初始化
		
	}
	@Override
	public void update() {
		AnimLibrary.updatePreview();
		PlayerPlane plane = AnimLibrary.getPlayer();
		plane.syncEffectGroup();	
		tick();
	}	
	
	
	Group infoGroup;
	Image specialImage;
	
	 /**
	  * Both plane fields start from the saved active slot, so the screen opens with no pending
	  * rotation. centerRing and highlight are centred at (240, 490), the wheel hub.
	  */
	 void initWidgets() {
		infoGroup = new Group();
		topGroup = new Group();
		bottomGroup = new Group();
		platform = new Group();
		wheel = new Group();
		selectedPlane = GameProgress.getActiveSlot();
		pendingPlane = selectedPlane;
		System.out.println("planeID::" + selectedPlane);
		planeAtlas = AssetManager.loadAtlas("ui/select_plane.pack");
		menuAtlas = AssetManager.loadAtlas("ui/menu_bg.pack");
		supplyAtlas = AssetManager.loadAtlas("ui/supply.pack");

		planeImages = new Image[planeRegionNames.length];
		
		centerRing = new Image(AssetManager.loadAtlas("ui/ui_public.pack").findRegion("014"));
		highlight = new Image(planeAtlas.findRegion("014"));
		updateHighlight();
		centerRing.setOrigin(centerRing.getWidth()/2,centerRing.getHeight()/2);
		highlight.setOrigin(highlight.getWidth()/2,highlight.getHeight()/2);			
				
		centerRing.setPosition(240-centerRing.getWidth()/2,490-centerRing.getHeight()/2);
		highlight.setPosition(240-highlight.getWidth()/2,490-highlight.getHeight()/2);		
	}
	 
	/**
	 * The effects play inside platform, so they drop and bob with it once buildWheel animates the
	 * group.
	 */
	void addPlatformEffects(){
		AnimDef smokeEffect = AnimLibrary.get("ui_plat_smoke");			
		smokeEffect.play(platform, 240, 785+200);

		 
		Image platformDown = new Image(planeAtlas.findRegion("009"));
		platformDown.setPosition(13,800);
		platform.addActor(platformDown);
		
		AnimDef lightEffect = AnimLibrary.get("ui_plat_light");			
		lightEffect.play(platform, 240, 785+185);
	}
	
	
	/**
	 * Both buttons sit in infoBorder, which starts 60 px below the top and slides down 192 in 0.9
	 * s, like bottomGroup.
	 */
	void addButtons(){
		Group infoBorder = new Group();
		infoBorder.setPosition(0, GameMain.screenHeight-60);	
		
		Button backBtn = ButtonFactory.createButton(new TextureRegion[]{planeAtlas.findRegion("006")});
		backBtn.setPosition(5,192);
		backBtn.addListener(new BackClickListener(this, backBtn));		
		infoBorder.addActor(backBtn);					
		
		Button enterBtn = ButtonFactory.createButton(new TextureRegion[]{planeAtlas.findRegion("005")});
		enterBtn.setPosition(300,164);
		enterBtn.addListener(new PlaneClickListener(this, enterBtn));	
		infoBorder.addActor(enterBtn);	
		infoBorder.addAction(Actions.moveBy(0,-192,0.9f));
		
		
		HudPanels.addBigButtonEffect(enterBtn,infoBorder);
		
		
		StageManager.addActorToLayer(Layer.ui, infoBorder);		
		
		
		
		HudPanels.addTuhaojinButton(230, 207, infoBorder);		
	}

	/**
	 * True whenever reward flag 1 is set; otherwise true when isUnlocked(plane) is false and
	 * isPlaneAvailable passes.
	 */
	boolean isLockedPlane(int plane){
		return com.aldalia.core.GameProgress.rewardFlags[1] || 
				(!GameProgress.isUnlocked(plane) && isPlaneAvailable(plane));
	}
	
	/**
	 * After instance is cleared, static helpers such as resetState need a newly constructed
	 * screen.
	 */
	@Override
	public void dispose() {

		AnimLibrary.getPlayer().reloadSkin();
		StageManager.clearLayer(Layer.ui);
		AssetManager.unload("ui/select_plane.pack");
		GameMain.setGameState(-1);
		chooseText = null;
		instance=null;
	}


	/**
	 * While no snap is pending, the preview's upgrade level advances every 0.8 s. When
	 * advanceUnlockLevel returns 4, planes other than 3 switch to an alternate animation state.
	 * Once the level has held at 4 and the timer passes 2 s, it resets to 0. Each step reloads the
	 * skin and fires again.
	 */
	public void tick(){
		if (pendingPlane == selectedPlane){
			timer+=Gdx.graphics.getDeltaTime();
			if (timer>=0.8f){
				
				PlayerPlane plane = AnimLibrary.getPlayer();
				
				if (GameProgress.getUpgradeLevel() == 4){
					if (timer>2){
						GameProgress.setUpgradeLevel(0);	
						if (selectedPlane != 3){
							plane.setAnimationFlip("g_13",(byte) 3);
							plane.setStateName("g_3");															
						}
						timer = 0;
						plane.reloadSkin();
						plane.fireAll();
					}
				}else{
					int nextLv = GameProgress.advanceUnlockLevel();
					if (nextLv == 4) {
						if (selectedPlane != 3){
							plane.setAnimationFlip("g_13",(byte) 2);
							plane.setStateName("g_8");							
						}
					}
					timer = 0;

					plane.reloadSkin();
					plane.fireAll();
				}
			}			
		}
	}
	
	/**
	 * Plane k sits at angle deg-72k on a circle of radius 120 about x 240. cos gives x, and sin
	 * gives a depth of 0 to 240 that sets scale from 0.5 to 1. Example: deg 90 centres plane 0
	 * with scale 1, and plane 1 at 18 degrees gets depth about 157 and scale about 0.83. Planes
	 * for which isUnlocked returns true are drawn dark grey.
	 */
	public void rotateWheel(float deg){
		angle = (360 + deg) % 360;
		// place the planes on an ellipse; front ones are drawn larger and brighter, locked ones dark
		for (int k = 0; k < 5; k++) {
			float sin = MathUtils.sinDeg(deg) * 120;
			float cos = MathUtils.cosDeg(deg) * 120;
			float depth = sin + 120;
			planeImages[k].setX(cos + (240 - planeImages[k].getWidth() / 2));
			planeImages[k].setScale(0.5f + depth / 240 / 2);
			float shade = depth / 240 + 0.2f;
			if (!GameProgress.isUnlocked(k)) {
				planeImages[k].setColor(shade, shade, shade, 1);
			} else {
				planeImages[k].setColor(0.2f, 0.2f, 0.2f, 1);
			}
			deg = (deg - 72) % 360;
		}
		// draw order follows the scale of each plane
		Sort.instance().sort(wheel.getChildren(), comparator);
	}
	
	AnimDef chooseText;
	TextureAtlas supplyAtlas;
	
}
