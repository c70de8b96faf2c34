/*
 * Post-mission result screen built in onShow. It loads three atlases, slides side frames, top and
 * bottom panels and a two-button bar into place, then pops in a mission panel whose badges count
 * up. onShow also updates progress: it records the rank id, may show story dialog 6 or 7, sets the
 * active slot on certain days and unlocks day-based achievements. The bar's buttons lead on
 * through MissionBackListener and MenuConfirmListener.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.BadgeActor;
import com.aldalia.core.AssetManager;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.ButtonFactory;
import com.aldalia.core.Layer;
import com.aldalia.core.SoundManager;
import com.aldalia.core.StageManager;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.game.GameMain;
import com.aldalia.stage.AnimLibrary;

public class MenuScreen2 extends BaseScreen {
    private TextureAtlas planeAtlas;
    /**
     * Set from GameProgress.getLastSignDay in onShow, before buildMissionPanel writes it into the
     * "Mission " label.
     */
    public int missionNumber;
    /**
     * Assigned only by buildCloseButton, so it stays null unless the story dialog 7 branch runs.
     */
    Group closeGroup;
    private TextureAtlas evaluationAtlas;
    private Group topPanel;
    private Group bottomPanel;
Group missionPanel;
    Group bottomBar;
/**
 * Set by the constructor and reset to null in dispose.
 */
public static MenuScreen2 instance;
    public MenuScreen2() {
        instance=this;

    }
    void buildCloseButton(){
        closeGroup=new Group();

        Button confirmButton= ButtonFactory.createButton(new TextureRegion[]{evaluationAtlas.findRegion("006")});
        // Matches the final position of the bottom bar's confirm button: screenHeight - 60 - 192 +
        // 168 = screenHeight - 84.
        confirmButton.setPosition(20,GameMain.screenHeight-84);
        confirmButton.addListener(new ConfirmClickListener(this));
        closeGroup.addActor(confirmButton);
        HudPanels.addBigButtonEffect(confirmButton,closeGroup);

    }


    @Override
    public void dispose() {
StageManager.clearLayer(Layer.ui);
        AssetManager.unload("ui/select_plane.pack");
        AssetManager.unload("ui/evaluation.pack");
        AssetManager.unload("ui/magic_plane.pack");

        GameMain.setGameState(-1);
instance=null;

    }

    void buildSidePanels(){



        Image leftSide=new Image(planeAtlas.findRegion("003"));
        // With the default origin at 0,0, scaleX -1 mirrors the image to the left of x = 0, so it
        // starts off-screen. The 17-unit move then slides it in from the left edge; rightSide does
        // the same from x = 480.
        leftSide.setScaleX(-1);
        leftSide.setPosition(0,0);
        leftSide.addAction(Actions.moveBy(17,0,0.5F));
        StageManager.addActorToLayer(Layer.ui,leftSide);
        Image rightSide=new Image(planeAtlas.findRegion("003"));
        rightSide.setPosition(480.0F,0);
        rightSide.addAction(Actions.moveBy(-17,0,0.5F));
        StageManager.addActorToLayer(Layer.ui,rightSide);


        Image topFrame=new Image(planeAtlas.findRegion("001"));
        // Placed 168 below the panel origin, so topPanel's 168-unit upward move brings the frame
        // to y = 0.
        topFrame.setPosition(0,-160-8);
        topPanel.addActor(topFrame);
        Image bottomFrame=new Image(planeAtlas.findRegion("002"));
        // Starts at the top edge and moves down 192, ending at screenHeight - 192.
        bottomPanel.setPosition(0,GameMain.screenHeight);
        bottomPanel.addActor(bottomFrame);


        Image evImg=new Image(evaluationAtlas.findRegion("001"));
        evImg.setPosition(5,-160+2);
        topPanel.addActor(evImg);
        topPanel.addAction(Actions.moveBy(0,168,0.5F));
        StageManager.addActorToLayer(Layer.ui,topPanel);
        bottomPanel.addAction(Actions.moveBy(0,-192,0.5F));
        StageManager.addActorToLayer(Layer.ui,bottomPanel);



    }
    void buildBottomBar(){
        bottomBar=new Group();
        // The bar starts at screenHeight - 60 and moves down 192, so its buttons at local y = 168
        // end at screenHeight - 84.
        bottomBar.setPosition(0,GameMain.screenHeight-60);
        Button nextButton=ButtonFactory.createButton(new TextureRegion[]{MenuScreen.menuAtlas.findRegion("029")});
        nextButton.setPosition(300,160+8);
        nextButton.addListener(new MissionBackListener(this,nextButton));
        bottomBar.addActor(nextButton);
        HudPanels.addBigButtonEffect(nextButton,bottomBar);
        Button confirmButton=ButtonFactory.createButton(new TextureRegion[]{evaluationAtlas.findRegion("006")});
        confirmButton.setPosition(20,160+8);
        confirmButton.addListener(new MenuConfirmListener(this,confirmButton));
        bottomBar.addActor(confirmButton);
        bottomBar.addAction(Actions.moveBy(0,-192,0.5F));
        HudPanels.addBigButtonEffect(confirmButton,bottomBar);
        StageManager.addActorToLayer(Layer.ui,bottomBar);
    }

    /**
     * Read by buildMissionPanel. When true, it adds a 1 s wait and a 1.5 s count. When false, the
     * count runs at once with duration 0, so the badges jump straight to their totals.
     */
    public static boolean hasBonusDelay;

    /**
     * The wrapped CountBurstAction adds its badges to missionPanel, so this action must only run
     * after buildMissionPanel has assigned that group.
     */
    public Action delayedCounter(final float delay){

        return DelegatedAction.create(new CountBurstAction(this,delay));

    }

    /**
     * Reorders from/to into CountAction's target-first constructor. A from greater than to counts
     * down, because the range is then negative.
     */
    public static Action countAction(BadgeActor badge,int from,int to,float duration){

        return DelegatedAction.create(new CountAction(to,from,duration,badge));
    }

    public TextureAtlas magicAtlas;
    @Override
    public void onShow() {
        missionNumber=GameProgress.getLastSignDay();
        WorldRankScreen.rankDirty=true;
        GameProgress.setLastId(WorldRankScreen.currentRankIndex());
        // Must precede the build calls. It creates the atlases, topPanel and bottomPanel that they
        // use, and it adds the background image to the ui layer before any of their actors.
        loadAtlases();
        buildSidePanels();
        buildBottomBar();
buildMissionPanel(0);
        MagicPlaneScreen.firstShow=false;
        // The two story checks exclude each other. Dialog 6 opens while isCleared(6) is false;
        // dialog 7 opens only once 6 is cleared and 7 is not. So at most one dialog opens.
        if(!GameProgress.isCleared(6)){
MagicPlaneScreen.firstShow=true;
            MenuScreen.showStoryDialog(this,6,new String[]{},null);
        }
        if(!GameProgress.isCleared(7)&&GameProgress.isCleared(6)){

            buildCloseButton();
                MenuScreen.showStoryDialog(this,7,new String[]{},closeGroup);
        }
        unlockStages();
        // Day 25 or later unlocks achievement 49 and resets the day to 1 before the next check, so
        // that call does not also unlock 43. Days 20 to 24 unlock only 43.
        if(GameProgress.getDay()>24){
AchievementTracker.unlock(49);
            GameProgress.setDay(1);

        }
        if(GameProgress.getDay()>19){
            AchievementTracker.unlock(43);


        }
        SoundManager.selectMusic("bgm_menu.ogg");
SoundManager.resumeMusic();
        GameMain.setGameState(8);
HudPanels.addPlaneToTop();

    }
    void buildMissionPanel(float delay){
        missionPanel=new Group();
        missionPanel.setPosition(25,250);
        missionPanel.setWidth(433);
        missionPanel.setHeight(248);
        // The centred origin (216.5, 124) makes the scale-from-0 pop grow outward from the panel's
        // middle.
        missionPanel.setOrigin(missionPanel.getWidth()/2,missionPanel.getHeight()/2);
        missionPanel.setScale(0);
        missionPanel.setColor(1,1,1,0);


        Image panel=new Image(planeAtlas.findRegion("007"));
        DelayAction delayAc=Actions.delay(delay);
        // Waits delay seconds, then scales the panel to full size over 0.3 s with a swingOut
        // overshoot.
        SequenceAction pop=Actions.sequence(delayAc,Actions.scaleTo(1,1,0.3F, Interpolation.swingOut));

        panel.setOrigin(panel.getWidth()/2,panel.getHeight()/2);
        panel.setPosition(0,0);
        missionPanel.addActor(panel);

        Image labelBg=new Image(planeAtlas.findRegion("019"));
        labelBg.setOrigin(labelBg.getWidth()/2,labelBg.getHeight()/2);

        labelBg.setPosition(10,6);
        missionPanel.addActor(labelBg);

        Label missionLabel=HudPanels.createLabel("Mission "+missionNumber,new Color(0.5450981F,0.9254902F,0.9490196F,1),1.0F);
        // Centres the label horizontally at x = 433/2 - labelWidth/2, and y = -110 puts it below
        // the panel origin.
        missionLabel.setPosition((missionPanel.getWidth()/2)-(missionLabel.getWidth()/2),-110);
        missionPanel.addActor(missionLabel);

        Image stamp=new Image(evaluationAtlas.findRegion("002"));
        stamp.setPosition(103,-80);

        missionPanel.addActor(stamp);

        Image killsIcon=new Image(evaluationAtlas.findRegion("003"));
        killsIcon.setPosition(72,60+50);
        missionPanel.addActor(killsIcon);
        Image moneyIcon=new Image(evaluationAtlas.findRegion("004"));
        moneyIcon.setPosition(72,60-5);
        missionPanel.addActor(moneyIcon);

        Image planeIcon=new Image(evaluationAtlas.findRegion("005"));
        planeIcon.setPosition(72,60+105);

        missionPanel.addActor(planeIcon);

        missionPanel.addActor(stamp);
        Button okButton=ButtonFactory.createButton(new TextureRegion[]{MenuScreen.menuAtlas.findRegion("01")});
         // Centred horizontally and placed 20 above the panel's top edge, at y = 268.
         okButton.setPosition(missionPanel.getWidth()/2-okButton.getWidth()/2,missionPanel.getHeight()+20);
        okButton.addListener(new ButtonClickListener(this,okButton));

        missionPanel.addActor(okButton);
AnimLibrary.get("ui_worldranking").play(missionPanel,okButton.getX()+45, okButton.getY()+25);
       DelayAction counterDelay=Actions.delay(1.0F);
      SequenceAction action = hasBonusDelay
              ? Actions.sequence(delayAc, counterDelay, delayedCounter(1.5F))
              : Actions.sequence(delayAc, delayedCounter(0));

      // The fade-in, the pop and the counter sequence run in parallel on missionPanel; the
      // one-element outer sequence adds no ordering.
      missionPanel.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1F),pop, action
      )));

        StageManager.addActorToLayer(Layer.ui,missionPanel);
    }

    void loadAtlases() {
        planeAtlas = AssetManager.loadAtlas("ui/select_plane.pack");
        evaluationAtlas = AssetManager.loadAtlas("ui/evaluation.pack");

        magicAtlas = AssetManager.loadAtlas("ui/magic_plane.pack");

        topPanel = new Group();
        bottomPanel = new Group();

        Image img = new Image(MenuScreen.backgroundAtlas.findRegion("001"));
        StageManager.addActorToLayer(Layer.ui, img);
    }

    @Override
    public void update() {

    }
    void unlockStages(){
    // Days 2, 7 and 11 switch the active slot to 1, 2 and 3; any other day leaves it unchanged.
    // MissionBackListener tests the same three days.
    if(GameProgress.getDay()==2){
GameProgress.setActiveSlot(1);



    }
        if(GameProgress.getDay()==7){
            GameProgress.setActiveSlot(2);



        }
        if(GameProgress.getDay()==11){
            GameProgress.setActiveSlot(3);



        }

    }
}
