/*
 * Builds and drives a level-selection screen on a scene2d stage: a horizontally paged map of 24
 * level buttons, three per 480-pixel page across eight pages, plus a detail card for the current
 * level, a difficulty overlay and framing decorations. onShow runs a fixed build order that starts
 * with initState, which loads the atlases, creates the shared groups, reads currentLevel and
 * derives page. The later build steps fill those groups and add them to the ui layer. Listener
 * objects receive the screen and act on its fields, and updatePage re-syncs list scroll, map
 * scroll, page cursor, arrows, marquee and coming-soon visibility from page. dispose clears the ui
 * layer, unloads the packs and clears the static instance.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.aldalia.game.GameMain;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.ColorRect;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.animation.SimpleAnimation;
import com.aldalia.core.AssetManager;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.ButtonFactory;
import com.aldalia.core.ClipGroup;
import com.aldalia.core.Layer;
import com.aldalia.core.StageManager;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.data.LevelMapNames;
import com.aldalia.stage.AnimLibrary;

public class SelectRankScreen extends BaseScreen {
   static String[] frameNames = {
      "", "stand1", "stand1", "stand1", "", "stand1", "", "stand1", "stand1", "stand1",
      "", "stand1", "", "stand1", "stand1", "stand1", "", "stand1", "", "stand1",
      "stand1", "stand1", "", "stand1"
   };
   /**
    * Left x of the page bar inside the 480-wide view, computed in buildMap as (480 - bar width) /
    * 2, so the bar is centred; updatePage reuses it to place the cursor.
    */
   float cursorOffset;
   /**
    * Set in initState when the day exceeds 12 or the level exceeds 1; while false,
    * isPageRestricted blocks every page from 3 onward.
    */
   private boolean bypassLock;
   /**
    * Zero-based page of three levels, derived as (currentLevel - 1) / 3, so level 7 opens on page
    * 2; valid pages run 0 to 7.
    */
   int page;
   final int anchorX = 0;
   final int anchorY = 0;
   /**
    * Vertical base for every level button; because it is a final constant it is already set when
    * levelPositions is initialised below.
    */
   final int baseY = 405;
   /**
    * Width of one map half; field initializers run in textual order, so this must stay above
    * levelPositions, which adds it to the x of levels 13 to 24.
    */
   int mapWidth = 1920;
   /**
    * One-based level shown by the card and markers; every table here is indexed with currentLevel
    * - 1, so it must be between 1 and 24.
    */
   public static int currentLevel;
   /**
    * Three rows of star counts per level, drawn by drawStars one row above another; level 1 {2, 3,
    * 2} gives seven stars.
    */
   byte[][] starCounts = new byte[][]{{2, 3, 2}, {2, 3, 3}, {4, 3, 2}, {4, 4, 3}, {4, 3, 4}, {5, 4, 3}, {4, 4, 5}, {5, 4, 4}, {5, 4, 5}, {5, 5, 4}, {4, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}};
   /**
    * Per level: x offset and y offset added to 110 for the preview position, and a scale from
    * which 0.1 is taken. Level 1 gives scale 0.55 at (150, 110).
    */
   float[][] levelData = new float[][]{
      {40.0F, 0.0F, 0.65F},
      {30.0F, -10.0F, 0.8F},
      {40.0F, -3.0F, 0.65F},
      {30.0F, 10.0F, 0.8F},
      {30.0F, -10.0F, 0.8F},
      {30.0F, 0.0F, 0.65F},
      {30.0F, -10.0F, 0.65F},
      {30.0F, -10.0F, 0.8F},
      {30.0F, 0.0F, 0.65F},
      {40.0F, 10.0F, 0.6F},
      {30.0F, -10.0F, 0.6F},
      {30.0F, 0.0F, 0.65F},
      {40.0F, 0.0F, 0.65F},
      {30.0F, -10.0F, 0.8F},
      {40.0F, -3.0F, 0.65F},
      {30.0F, 10.0F, 0.8F},
      {30.0F, -10.0F, 0.8F},
      {30.0F, 0.0F, 0.65F},
      {30.0F, -10.0F, 0.65F},
      {30.0F, -10.0F, 0.8F},
      {30.0F, 0.0F, 0.65F},
      {40.0F, 10.0F, 0.6F},
      {30.0F, -10.0F, 0.6F},
      {30.0F, 0.0F, 0.65F}
   };
   /**
    * First page index that shows the coming-soon cover; pages below it hide the cover.
    */
   int pageLimit = 6;
   /**
    * Centre of each level button in list coordinates; 480 pixels per page, so levels 1 to 3 fall
    * in x 0 to 480 and the list group scrolls by -480 per page.
    */
   int[][] levelPositions = new int[][]{{108, baseY + 149}, {248, baseY + 30}, {396, baseY + 178}, {563, baseY + 62}, {694, baseY + 174}, {855, baseY + 30}, {1053, baseY + 180}, {1196, baseY + 36}, {1358, baseY + 187}, {1527, baseY + 33}, {1682, baseY + 207}, {1836, baseY + 30}, {mapWidth + 110, baseY + 179}, {mapWidth + 248, baseY + 60}, {mapWidth + 380, baseY + 200}, {mapWidth + 583, baseY + 62}, {mapWidth + 700, baseY + 174}, {mapWidth + 825, baseY + 50}, {mapWidth + 1065, baseY + 200}, {mapWidth + 1200, baseY + 65}, {mapWidth + 1330, baseY + 200}, {mapWidth + 1570, baseY + 70}, {mapWidth + 1700, baseY + 207}, {mapWidth + 1820, baseY + 40}};
   /**
    * Extra shift applied to the star and rank markers over each button; the first twelve levels
    * use zero offsets.
    */
   int[][] levelOffsets = new int[][]{new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], new int[2], {15, -31}, {50, 20}, {58, 8}, {62, 21}, {85, 57}, {42, 29}, {54, -62}, {-27, -19}, {16, -10}, {20, -20}, {-15, -29}, {4, -10}};
   Group marqueeGroup;
   Group topGroup;
   Group bottomGroup;
   Group rankIcons;
   Group comingSoonGroup;
   Group mapGroup;
   Group detailGroup;
   Group listGroup;
   Group levelButtons;
   Group overlayGroup;
   Image pageCursor;
   TextureAtlas mainAtlas;
   TextureAtlas bgAtlas;
   TextureAtlas planeAtlas;
   ActorButton starMarker;
   ActorButton rankMarker;
   ActorButton leftArrow;
   ActorButton rightArrow;
   ColorRect mask;
   /**
    * Last constructed screen, set by the constructor and cleared by dispose.
    */
   public static SelectRankScreen instance = null;

   public SelectRankScreen() {
      instance = this;
   }

   /**
    * Wraps an animation in a DelegatedAction, so a sequence starts the animation at
    * parent-relative (x, y) only when the sequence reaches it.
    */
   static DelegatedAction runAnimation(AnimDef anim, float x, float y, Group parent) {
      ScaledActionCallback callback = new ScaledActionCallback(anim, parent, x, y);
      return DelegatedAction.create(callback);
   }

   // Pads the number with leading zeros to an atlas region name
   static String formatThreeDigit(int number) {
      // Numbers below 10 get two zeros and others one, so 5 becomes "005" and 15 becomes "015",
      // matching icon names 004 to 015 for levels 1 to 12.
      String result = "";
      if(number >= 10) {
         result = result + "0";
      } else {
         result = result + "00";
      }

      result = result + number;
      return result;
   }

   /**
    * Only queues the three atlases and the map names; onShow later blocks with finishLoading
    * before initState fetches the atlases.
    */
   public static void preloadPacks() {
      LevelMapNames.load();
      AssetManager.queueAtlas("ui/select_rank.pack");
      AssetManager.queueAtlas("ui/select_rank_bg.pack");
      AssetManager.queueAtlas("ui/select_plane.pack");
   }

   /**
    * Clips the marquee, level list and coming-soon cover to x 17 to 463, the strip between the two
    * edge pieces from addDecorations. All three groups must already exist, so this runs after
    * buildMap, buildComingSoon and addMarquee.
    */
   void buildPanel() {
      ClipGroup panel = new ClipGroup();
      panel.setHeight(480.0F);
      panel.setWidth((float)GameMain.screenHeight);
      panel.setClip(17.0F, 0.0F, 446.0F, (float)GameMain.screenHeight);
      panel.addActor(this.marqueeGroup);
      panel.addActor(this.listGroup);
      panel.addActor(this.comingSoonGroup);
      // Same visibility rules as updatePage: marquee from page 4, coming-soon cover from
      // pageLimit.
      if(this.page < 4) {
         this.marqueeGroup.setVisible(false);
      }

      if(this.page < this.pageLimit) {
         this.comingSoonGroup.setVisible(false);
      }

      StageManager.addActorToLayer(Layer.ui, panel);
   }

   /**
    * Invisible 70 by 80 hit areas near the two arrows, forwarding touches to the previous-page and
    * next-page listeners.
    */
   void addSwipeAreas() {
      Actor prevArea = new Actor();
      prevArea.setPosition(20.0F, (float)(GameMain.screenHeight - 190));
      prevArea.setWidth(70.0F);
      prevArea.setHeight(80.0F);
      prevArea.addListener(new PrevPageListener(this));
      StageManager.addActorToLayer(Layer.ui, prevArea);
      Actor nextArea = new Actor();
      nextArea.setPosition(390.0F, (float)(GameMain.screenHeight - 190));
      nextArea.setWidth(70.0F);
      nextArea.setHeight(80.0F);
      nextArea.addListener(new NextPageListener(this));
      StageManager.addActorToLayer(Layer.ui, nextArea);
   }

   @Override
   public void dispose() {
      // Clearing the ui layer drops every actor this screen added, before the atlases backing
      // their regions are unloaded.
      StageManager.clearLayer(Layer.ui);
      LevelMapNames.unload();
      AssetManager.unload("ui/select_rank.pack");
      AssetManager.unload("ui/select_rank_bg.pack");
      AssetManager.unload("ui/select_plane.pack");
      GameMain.setGameState(-1);
      instance = null;
   }

   /**
    * Creates looping arrow animations and sets their initial visibility from page; updatePage
    * later toggles these same two actors, so this must run before any page change.
    */
   void addArrows() {
      AnimDef leftAnim = AnimLibrary.get("ui_leftarrow");
      AnimDef rightAnim = AnimLibrary.get("ui_rightarrow");
      this.leftArrow = leftAnim.create(48.0F, (float)(GameMain.screenHeight - 143));
      this.leftArrow.setLooping(true);
      this.rightArrow = rightAnim.create(432.0F, (float)(GameMain.screenHeight - 143));
      this.rightArrow.setLooping(true);
      StageManager.addActorToLayer(Layer.ui, this.leftArrow);
      StageManager.addActorToLayer(Layer.ui, this.rightArrow);
      if(this.page == 0) {
         this.leftArrow.setVisible(false);
      } else {
         this.leftArrow.setVisible(true);
      }

      // The right arrow hides on the last page and on the last page allowed while the lock holds.
      if(this.page == 7 || this.isPageRestricted()) {
         this.rightArrow.setVisible(false);
      } else {
         this.rightArrow.setVisible(true);
      }

      this.addSwipeAreas();
   }

   /**
    * The group starts 60 below the top and slides down 192 over 0.5 s, bringing the back button,
    * at local y 192, to 60 below the screen top.
    */
   void addNavButtons() {
      Group navGroup = new Group();
      navGroup.setPosition(0.0F, (float)(GameMain.screenHeight - 60));
      Button backButton = ButtonFactory.createButton(new TextureRegion[]{this.planeAtlas.findRegion("006")});
      backButton.setPosition(5.0F, 192.0F);
      backButton.addListener(new BackButtonListener(this, backButton));
      navGroup.addActor(backButton);
      Button startButton = ButtonFactory.createButton(new TextureRegion[]{this.planeAtlas.findRegion("005")});
      startButton.setPosition(300.0F, 164.0F);
      startButton.addListener(new StartButtonListener(this, startButton));
      navGroup.addActor(startButton);
      navGroup.addAction(Actions.moveBy(0.0F, -192.0F, 0.5F));
      HudPanels.addBigButtonEffect(startButton, navGroup);
      StageManager.addActorToLayer(Layer.ui, navGroup);
      HudPanels.addTuhaojinButton(230, 207, navGroup);
   }

   /**
    * Builds the card for currentLevel in detailGroup. The card starts at scale 0 and alpha 0, then
    * fades in while, after the given delay, it swings to full scale and starts the looping scan
    * animation.
    */
   void showLevelCard(float delay) {
      this.detailGroup.setPosition(25.0F, 124.0F);
      this.detailGroup.setWidth(433.0F);
      this.detailGroup.setHeight(248.0F);
      // The origin is the card centre, so the scale-up grows outward from the middle rather than
      // from a corner.
      this.detailGroup.setOrigin(this.detailGroup.getWidth() / 2.0F, this.detailGroup.getHeight() / 2.0F);
      this.detailGroup.setScale(0.0F);
      this.detailGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
      ClipGroup clip = new ClipGroup();
      SimpleAnimation preview = new SimpleAnimation(LevelMapNames.names[currentLevel - 1] + "_2", "");
      preview.setScale(this.levelData[currentLevel - 1][2] - 0.1F);
      preview.setPosition(110.0F + this.levelData[currentLevel - 1][0], 110.0F + this.levelData[currentLevel - 1][1]);
      preview.setOrigin(preview.getWidth() / 2.0F, preview.getHeight() / 2.0F);
      preview.setTouchable(Touchable.disabled);
      // A level past the current day is shown as a near-black silhouette unless achievement entry
      // 49 is completed.
      if(currentLevel > GameProgress.getDay() && !AchievementTracker.getEntry(49).isCompleted()) {
         preview.setColor(0.1F, 0.1F, 0.1F, 1.0F);
      }

      Image frame = new Image(this.mainAtlas.findRegion("00"));
      DelayAction delayAction = Actions.delay(delay);
      AnimDef scanAnim = AnimLibrary.get("ui_rank_scan");
      scanAnim.setLooping(true);
      // The scan animation is a step in the show sequence, so it starts only after the delay and
      // scale-up finish.
      DelegatedAction scanAction = runAnimation(scanAnim, this.detailGroup.getWidth() / 2.0F - 2.0F, 124.0F, this.detailGroup);
      SequenceAction showAction = Actions.sequence(delayAction, Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.swingOut), scanAction);
      frame.setOrigin(frame.getWidth() / 2.0F, frame.getHeight() / 2.0F);
      frame.setPosition(0.0F, 0.0F);
      this.detailGroup.addActor(frame);
      Image nameImage;
      Image titleImage;
      Image statusImage;
      // Name, title and status images use the locked regions only when entry 49 is not completed
      // and the level is past the current day; otherwise the regions are named by the level
      // number.
      if(!AchievementTracker.getEntry(49).isCompleted()) {
         if(currentLevel > GameProgress.getDay()) {
            nameImage = new Image(this.mainAtlas.findRegion("047"));
            titleImage = new Image(this.mainAtlas.findRegion("050"));
            statusImage = new Image(this.mainAtlas.findRegion("049-1"));
         } else {
            nameImage = new Image(this.mainAtlas.findRegion("" + currentLevel));
            titleImage = new Image(this.mainAtlas.findRegion(currentLevel + ""));
            statusImage = new Image(this.mainAtlas.findRegion("049"));
         }
      } else {
         nameImage = new Image(this.mainAtlas.findRegion("" + currentLevel));
         titleImage = new Image(this.mainAtlas.findRegion(currentLevel + ""));
         statusImage = new Image(this.mainAtlas.findRegion("049"));
      }

      nameImage.setPosition(275.0F, 10.0F);
      titleImage.setPosition(265.0F, 60.0F);
      statusImage.setPosition(265.0F, 150.0F);
      this.detailGroup.addActor(nameImage);
      this.detailGroup.addActor(titleImage);
      this.detailGroup.addActor(statusImage);
      // A non-zero achievement picks a medal region by adding 42, so achievement 1 maps to "043-0"
      // and 3 to "045-0".
      if(GameProgress.getAchievement(currentLevel - 1) != 0) {
         Image medalImage = new Image(this.mainAtlas.findRegion("0" + (GameProgress.getAchievement(currentLevel - 1) + 42) + "-0"));
         medalImage.setPosition(13.0F, this.detailGroup.getHeight() - 10.0F - medalImage.getHeight());
         this.detailGroup.addActor(medalImage);
      }

      clip.setWidth(433.0F);
      clip.setHeight(248.0F);
      // The preview is clipped to y 8 to 240 inside the 433 by 248 card.
      clip.setClip(0.0F, 8.0F, 433.0F, 232.0F);
      clip.addActor(preview);
      this.detailGroup.addActor(clip);
      this.detailGroup.setTouchable(Touchable.disabled);
      this.detailGroup.addAction(Actions.sequence(new Action[]{Actions.parallel(Actions.fadeIn(0.1F), showAction)}));
      // Stars are placed relative to the status image, which is already at (265, 150).
      this.drawStars(currentLevel - 1, statusImage.getX(), statusImage.getY());
      StageManager.addActorToLayer(Layer.ui, this.detailGroup);
   }

   /**
    * Rebuilds the difficulty overlay from scratch each call, removing any previous overlay first
    * so two never stack.
    */
   void showDifficultyPanel() {
      if(this.overlayGroup != null) {
         this.overlayGroup.remove();
      }

      this.overlayGroup = new Group();
      this.overlayGroup.setWidth(480.0F);
      this.overlayGroup.setHeight((float)GameMain.screenHeight);
      this.overlayGroup.setOrigin(this.overlayGroup.getWidth() / 2.0F, this.overlayGroup.getHeight() / 2.0F);
      this.overlayGroup.setScale(0.0F);
      // The shared dimming mask goes under the buttons; scene2d's addActor detaches it from any
      // earlier parent.
      this.overlayGroup.addActor(this.mask);
      Image lowLock = new Image(this.mainAtlas.findRegion("046"));
      Image highLock = new Image(this.mainAtlas.findRegion("046"));
      // Both locks use the same region, so the low lock's width also centres the high lock. They
      // sit over the normal (y 468) and hard (y 564) buttons.
      lowLock.setPosition(240.0F - lowLock.getWidth() / 2.0F + 30.0F, 498.0F);
      highLock.setPosition(240.0F - lowLock.getWidth() / 2.0F + 30.0F, 587.0F);
      lowLock.setVisible(false);
      highLock.setVisible(false);
      Button easyButton = ButtonFactory.createButton(new TextureRegion[]{this.mainAtlas.findRegion("043")});
      Button normalButton = ButtonFactory.createButton(new TextureRegion[]{this.mainAtlas.findRegion("044")});
      Button hardButton = ButtonFactory.createButton(new TextureRegion[]{this.mainAtlas.findRegion("045")});
      // Achievement 0 darkens and locks normal and hard; 1 opens normal only; 2 or more opens all
      // three.
      if(GameProgress.getAchievement(currentLevel - 1) == 1) {
         normalButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
         hardButton.setColor(Color.DARK_GRAY);
         lowLock.setVisible(false);
         highLock.setVisible(true);
      } else if(GameProgress.getAchievement(currentLevel - 1) >= 2) {
         lowLock.setVisible(false);
         highLock.setVisible(false);
         normalButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
         hardButton.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      } else {
         lowLock.setVisible(true);
         highLock.setVisible(true);
         normalButton.setColor(Color.DARK_GRAY);
         hardButton.setColor(Color.DARK_GRAY);
      }

      this.placeLevelButton(hardButton, 2);
      this.placeLevelButton(normalButton, 1);
      this.placeLevelButton(easyButton, 0);
      this.overlayGroup.addActor(hardButton);
      this.overlayGroup.addActor(normalButton);
      this.overlayGroup.addActor(easyButton);
      this.overlayGroup.addActor(lowLock);
      this.overlayGroup.addActor(highLock);
      this.overlayGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F));
      StageManager.addActorToLayer(Layer.ui, this.overlayGroup);
   }

   /**
    * Centres the button at x 240 and stacks by index: 0 at y 392, 1 at 468, 2 at 564. The listener
    * receives the same index as the difficulty.
    */
   void placeLevelButton(Button button, int index) {
      button.setPosition(240.0F - button.getWidth() / 2.0F, (float)(index == 0?392:(index == 1?468:564)));
      button.addListener(new LevelButtonListener(this, index, button));
   }

   /**
    * Wraps a looping horizontal move that starts from startX at the given speed over the given
    * distance.
    */
   Action createSlideAction(Actor actor, float speed, float distance, float startX) {
      LoopMoveAction moveAction = new LoopMoveAction(this, startX, speed, distance);
      return DelegatedAction.create(moveAction);
   }

   @Override
   public void onShow() {
      LevelMapNames.load();
      AssetManager.finishLoading();
      GameMain.setGameState(4);
      this.initState();
      this.buildMap(0, 0);
      this.addTouchArea();
      this.buildComingSoon();
      this.addMarquee();
      this.buildPanel();
      this.addDecorations();
      this.addNavButtons();
      this.showLevelCard(0.8F);
      this.addArrows();
      // Places an empty HUD panel into bottomGroup, which addDecorations has already put on the
      // layer.
      HudPanels.placeEmpty(280.0F, -127.0F, this.bottomGroup, false);
   }

   /**
    * Mirrored and plain edge pieces slide 17 pixels inward over 0.9 s to frame x 17 to 463. The
    * top and bottom groups slide into view in step with them.
    */
   void addDecorations() {
      Image leftEdge = new Image(this.planeAtlas.findRegion("003"));
      // Scaling x by -1 about the default origin mirrors the piece to the left of x 0, so the
      // 17-pixel slide brings part of it on screen.
      leftEdge.setScaleX(-1.0F);
      leftEdge.setPosition(0.0F, 0.0F);
      leftEdge.addAction(Actions.moveBy(17.0F, 0.0F, 0.9F));
      StageManager.addActorToLayer(Layer.ui, leftEdge);
      Image rightEdge = new Image(this.planeAtlas.findRegion("003"));
      rightEdge.setPosition(480.0F, 0.0F);
      rightEdge.addAction(Actions.moveBy(-17.0F, 0.0F, 0.9F));
      StageManager.addActorToLayer(Layer.ui, rightEdge);
      Image bottomBar = new Image(this.planeAtlas.findRegion("001"));
      bottomBar.setPosition(0.0F, -168.0F);
      this.bottomGroup.addActor(bottomBar);
      Image topBar = new Image(this.planeAtlas.findRegion("002"));
      topBar.setTouchable(Touchable.disabled);
      this.topGroup.setPosition(0.0F, (float)GameMain.screenHeight);
      this.topGroup.addActor(topBar);
      Image bottomLabel = new Image(this.mainAtlas.findRegion("001"));
      bottomLabel.setPosition(5.0F, -158.0F);
      this.bottomGroup.addActor(bottomLabel);
      // The bottom bar starts at -168 inside the group, so the 168 rise lands it at y 0.
      this.bottomGroup.addAction(Actions.moveBy(0.0F, 168.0F, 0.9F));
      StageManager.addActorToLayer(Layer.ui, this.bottomGroup);
      this.topGroup.addAction(Actions.moveBy(0.0F, -192.0F, 0.9F));
      StageManager.addActorToLayer(Layer.ui, this.topGroup);
   }

   /**
    * Draws each level's star rows only if entry 3 is completed or the level has been reached. The
    * star at row r, column c sits at (baseX + 38 + 12c, baseY + 6 + 22r), so the first star of the
    * card is at (303, 156).
    */
   void drawStars(int levelIndex, float baseX, float baseY) {
      if(AchievementTracker.getEntry(3).isCompleted() || currentLevel <= GameProgress.getDay()) {
         for(int row = 0; row < this.starCounts[levelIndex].length; ++row) {
            for(int column = 0; column < this.starCounts[levelIndex][row]; ++column) {
               Image star = new Image(this.mainAtlas.findRegion("048"));
               star.setPosition(38.0F + baseX + (float)(column * 12), 6.0F + baseY + (float)(row * 22));
               this.detailGroup.addActor(star);
            }
         }
      }

   }

   /**
    * Items start at x 480, the right edge. Each one loops across width plus 480 pixels, so it
    * fully leaves the left edge. Delays of 8 and 13 seconds stagger the two later copies.
    */
   void addMarquee() {
      this.marqueeGroup = new Group();
      this.marqueeGroup.setTouchable(Touchable.disabled);
      this.marqueeGroup.setPosition(17.0F, (float)(GameMain.screenHeight / 2));
      Image largeItem = new Image(this.mainAtlas.findRegion("051"));
      largeItem.setPosition(480.0F, 20.0F);
      largeItem.addAction(this.createSlideAction(largeItem, 50.0F, largeItem.getWidth() + 480.0F, largeItem.getX()));
      Image smallItem = new Image(this.mainAtlas.findRegion("052"));
      smallItem.setPosition(480.0F, 10.0F);
      smallItem.addAction(this.createSlideAction(smallItem, 25.0F, smallItem.getWidth() + 480.0F, smallItem.getX()));
      Image delayedItem = new Image(this.mainAtlas.findRegion("052"));
      delayedItem.setPosition(480.0F, 15.0F);
      Action delayedSlide = this.createSlideAction(delayedItem, 25.0F, delayedItem.getWidth() + 480.0F, delayedItem.getX());
      delayedItem.addAction(Actions.sequence(new Action[]{Actions.delay(8.0F), delayedSlide}));
      Image lateItem = new Image(this.mainAtlas.findRegion("052"));
      lateItem.setPosition(480.0F, 15.0F);
      Action lateSlide = this.createSlideAction(lateItem, 25.0F, lateItem.getWidth() + 480.0F, lateItem.getX());
      lateItem.addAction(Actions.sequence(new Action[]{Actions.delay(13.0F), lateSlide}));
      this.marqueeGroup.addActor(smallItem);
      this.marqueeGroup.addActor(delayedItem);
      this.marqueeGroup.addActor(lateItem);
      this.marqueeGroup.addActor(largeItem);
   }

   /**
    * Builds the scrolling background, the page bar and cursor, the markers, and one button and
    * icon per level. It then animates list and map to the current page.
    */
   void buildMap(int originX, int originY) {
      Image mapLeft = new Image(this.bgAtlas.findRegion("002"));
      Image mapRight = new Image(this.bgAtlas.findRegion("001"));
      Image pageBar = new Image(this.mainAtlas.findRegion("041"));
      this.pageCursor = new Image(this.mainAtlas.findRegion("042"));
      this.cursorOffset = (480.0F - pageBar.getWidth()) / 2.0F;
      pageBar.setPosition((float)originX + this.cursorOffset, (float)(originY + 89));
      // The cursor sits 25 pixels into the bar plus 13 per page, so page 3 is 64 pixels past the
      // bar's left.
      this.pageCursor.setPosition((float)originX + this.cursorOffset + 25.0F + (float)(this.page * 13), (float)(originY + 88));
      this.pageCursor.setOrigin(this.pageCursor.getWidth() / 2.0F, this.pageCursor.getHeight() / 2.0F);
      mapLeft.setPosition((float)originX, (float)originY);
      mapRight.setPosition((float)(originX + 1024), (float)originY);
      mapLeft.setScale(2.0F);
      AnimDef borderAnim = AnimLibrary.get("ui_dituxianjie");
      borderAnim.setLooping(true);
      this.mapGroup.addActor(mapLeft);
      this.mapGroup.addActor(mapRight);
      borderAnim.play(this.mapGroup, (float)(originX + 1024), (float)(GameMain.screenHeight / 2));
      this.topGroup.addActor(pageBar);
      this.topGroup.addActor(this.pageCursor);
      // Markers are created at currentLevel's button plus its offset, inside levelButtons so they
      // scroll with the list.
      this.createMarkers(this.levelPositions[currentLevel - 1][0] + this.levelOffsets[currentLevel - 1][0], this.levelPositions[currentLevel - 1][1] + this.levelOffsets[currentLevel - 1][1]);
      String iconName = "";
      // Levels above 12 show the star marker; levels 1 to 12 show the rank marker.
      if(currentLevel > 12) {
         this.starMarker.setVisible(true);
         this.rankMarker.setVisible(false);
         AnimLibrary.get("ui_selectstar");
      } else {
         this.starMarker.setVisible(false);
         this.rankMarker.setVisible(true);
         AnimLibrary.get("ui_current_rank");
      }

      for(int levelIndex = 0; levelIndex < this.levelPositions.length; ++levelIndex) {
         Button levelButton = ButtonFactory.createButton(new TextureRegion[]{this.mainAtlas.findRegion("" + (levelIndex + 1))});
         levelButton.setPosition((float)this.levelPositions[levelIndex][0] - levelButton.getWidth() / 2.0F, (float)this.levelPositions[levelIndex][1] - levelButton.getHeight() / 2.0F);
         this.levelButtons.addActor(levelButton);
         // Only indices below 12 set iconName; for indices 12 and beyond it keeps the value last
         // set at index 11.
         if(levelIndex < 12) {
            if(AchievementTracker.getEntry(49).isCompleted()) {
               iconName = formatThreeDigit(levelIndex + 4);
            } else {
               // Reached levels get their numbered icon, index 0 becoming "004"; unreached ones
               // get "003".
               iconName = GameProgress.getDay() >= levelIndex + 1?formatThreeDigit(levelIndex + 4):"003";
            }
         }

         Image icon = new Image(this.mainAtlas.findRegion(iconName));
         icon.setPosition((float)this.levelPositions[levelIndex][0] - icon.getWidth() / 2.0F, (float)this.levelPositions[levelIndex][1] + levelButton.getHeight() / 2.0F);
         this.rankIcons.addActor(icon);
         // An unreached level also gets a lock image at the icon's position, unless entry 49 is
         // completed.
         if(GameProgress.getDay() < levelIndex + 1 && !AchievementTracker.getEntry(49).isCompleted()) {
            new Image(this.mainAtlas.findRegion("003"));
            Image lockIcon = new Image(this.mainAtlas.findRegion("003"));
            lockIcon.setPosition((float)this.levelPositions[levelIndex][0] - lockIcon.getWidth() / 2.0F, (float)this.levelPositions[levelIndex][1] + levelButton.getHeight() / 2.0F);
            this.rankIcons.addActor(lockIcon);
         }

         levelButton.addListener(new LevelSelectListener(this, levelIndex));
      }

      this.listGroup.addActor(this.levelButtons);
      this.listGroup.addActor(this.rankIcons);
      this.listGroup.addAction(Actions.moveTo((float)(this.page * -480), this.listGroup.getY(), 0.2F));
      if(this.page >= 4) {
         // The map scrolls 544/3 per page up to page 3 (0, -181, -362, -544), then jumps to -1024
         // and creeps about 10 per page: page 5 gives -(1 * 32 / 3 + 1024) = -1034 in integer
         // math.
         this.mapGroup.addAction(Actions.moveTo((float)(-((this.page - 4) * 32 / 3 + 1024)), this.mapGroup.getY(), 0.3F));
      } else {
         this.mapGroup.addAction(Actions.moveTo((float)(-(this.page * 544 / 3)), this.mapGroup.getY(), 0.3F));
      }

      StageManager.addActorToLayer(Layer.ui, this.mapGroup);
   }

   /**
    * Must run before the other build steps: it loads the atlases, creates the groups they fill,
    * and sets currentLevel, page and the overlay mask.
    */
   void initState() {
      this.mainAtlas = AssetManager.loadAtlas("ui/select_rank.pack");
      this.bgAtlas = AssetManager.loadAtlas("ui/select_rank_bg.pack");
      this.planeAtlas = AssetManager.loadAtlas("ui/select_plane.pack");
      this.bottomGroup = new Group();
      this.topGroup = new Group();
      this.levelButtons = new Group();
      this.rankIcons = new Group();
      this.listGroup = new Group();
      this.detailGroup = new Group();
      this.mapGroup = new Group();
      this.overlayGroup = new Group();
      currentLevel = GameProgress.getChallengeLevel();
      // Three levels per page, so levels 1 to 3 are page 0 and level 24 is page 7.
      this.page = (currentLevel - 1) / 3;
      this.mask = new ColorRect();
      this.mask.setRect(true, 0.0F, 0.0F, 480.0F, (float)GameMain.screenHeight);
      this.mask.setColor(0.0F, 0.0F, 0.0F, 0.5F);
      this.mask.addListener(new CloseListener(this));
      if(GameProgress.getDay() > 12 || GameProgress.getLevel() > 1) {
         this.bypassLock = true;
      }

   }

   void buildComingSoon() {
      this.comingSoonGroup = new Group();
      this.comingSoonGroup.setPosition(0.0F, 100.0F);
      ColorRect background = new ColorRect();
      background.setColor(0.0F, 0.0F, 0.0F, 0.7F);
      // The dark cover fills 480 by screenHeight - 50 starting 100 above the group's base.
      background.setRect(true, 0.0F, 0.0F, 480.0F, (float)(GameMain.screenHeight - 50));
      this.comingSoonGroup.addActor(background);
      AnimDef comingSoonAnim = AnimLibrary.get("ui_comingsoon1");
      comingSoonAnim.setLooping(true);
      comingSoonAnim.play(this.comingSoonGroup, 240.0F, (float)(GameMain.screenHeight / 2));
      AnimLibrary.get("ui_comingsoon2").play(this.comingSoonGroup, 240.0F, (float)(GameMain.screenHeight / 2));
      comingSoonAnim.setLooping(true);
      this.comingSoonGroup.addListener(new PageGestureListener(this));
   }

   /**
    * Without the bypass, pages 3 and above count as restricted. updatePage clamps page to 3, so
    * only levels 1 to 12 can be browsed.
    */
   boolean isPageRestricted() {
      return !this.bypassLock && this.page >= 3;
   }

   boolean hasNoAchievements() {
      // Returns false at the first non-zero achievement; true only when every entry is zero,
      // including when the count is zero.
      boolean result = false;
      for(int levelIndex = 0; levelIndex < GameProgress.getAchievementCount(); ++levelIndex) {
         if(GameProgress.getAchievement(levelIndex) != 0) {
            return result;
         }
      }

      result = true;
      return result;
   }

   /**
    * Adds a 465 by 320 hit area at (15, 370) for panning, plus a swipe listener on the list group
    * itself.
    */
   void addTouchArea() {
      Actor touchArea = new Actor();
      touchArea.setPosition(15.0F, 370.0F);
      touchArea.setWidth(465.0F);
      touchArea.setHeight(320.0F);
      touchArea.addListener(new PanListener(this));
      this.listGroup.addListener(new SwipeListener(this));
      StageManager.addActorToLayer(Layer.ui, touchArea);
   }

   @Override
   public void update() {
   }

   /**
    * Both marker animations start in levelButtons at the same point and hidden; buildMap then
    * shows the one that matches currentLevel.
    */
   void createMarkers(float markerX, float markerY) {
      AnimDef starAnim = AnimLibrary.get("ui_selectstar");
      AnimDef rankAnim = AnimLibrary.get("ui_current_rank");
      this.starMarker = starAnim.play(this.levelButtons, markerX, markerY);
      this.rankMarker = rankAnim.play(this.levelButtons, markerX, markerY);
      this.starMarker.setVisible(false);
      this.rankMarker.setVisible(false);
   }

   /**
    * Same position rule as in buildMap: button centre plus that level's offset.
    */
   void moveMarkers(int levelIndex) {
      float markerX = (float)(this.levelPositions[levelIndex][0] + this.levelOffsets[levelIndex][0]);
      float markerY = (float)(this.levelPositions[levelIndex][1] + this.levelOffsets[levelIndex][1]);
      this.starMarker.setPosition(markerX, markerY);
      this.rankMarker.setPosition(markerX, markerY);
   }

   /**
    * Call after changing page, once onShow has built every group and arrow. A page beyond the lock
    * is clamped to 3 before any movement is computed.
    */
   void updatePage() {
      if(this.isPageRestricted()) {
         this.page = 3;
      }

      this.listGroup.addAction(Actions.moveTo((float)(-this.page * 480), this.listGroup.getY(), 0.3F));
      // Past page 4 the background only scrolls slightly beyond its first 1024 pixels
      if(this.page >= 4) {
         this.mapGroup.addAction(Actions.moveTo((float)(-((this.page - 4) * 32 / 3 + 1024)), this.mapGroup.getY(), 0.3F));
      } else {
         this.mapGroup.addAction(Actions.moveTo((float)(-this.page * 544 / 3), this.mapGroup.getY(), 0.3F));
      }

      // moveTo without a duration moves the cursor to its new slot at once, 13 pixels per page.
      this.pageCursor.addAction(Actions.moveTo(25.0F + this.cursorOffset + (float)(this.page * 13), this.pageCursor.getY()));
      if(this.page == 0) {
         this.leftArrow.setVisible(false);
      } else {
         this.leftArrow.setVisible(true);
      }

      if(this.page == 7) {
         this.rightArrow.setVisible(false);
      } else if(this.isPageRestricted()) {
         this.rightArrow.setVisible(false);
      } else if(this.isPageRestricted()) {
         this.rightArrow.setVisible(false);
      } else {
         this.rightArrow.setVisible(true);
      }

      // Marquee and coming-soon visibility follow the same page thresholds used in buildPanel.
      if(this.page < 4) {
         this.marqueeGroup.setVisible(false);
      } else {
         this.marqueeGroup.setVisible(true);
      }

      if(this.page < this.pageLimit) {
         this.comingSoonGroup.setVisible(false);
      } else {
         this.comingSoonGroup.setVisible(true);
      }
   }
}
