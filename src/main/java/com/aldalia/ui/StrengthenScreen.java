/*
 * Runs the plane-enhancement screen. onShow loads the UI atlases, slides in the background bars
 * and shows the coin counter. It then lays out six enhancement slots with five level pips each,
 * adds the top buttons and, until stage 8 is cleared, a tutorial dialog. Choosing a slot stores
 * selectedIndex and rebuilds the info panel, which shows the upgrade cost, a bonus label for the
 * next level, and either the upgrade and item buttons or a max marker. upgradeSelected charges
 * coins for one level, playUpgradeEffects raises the slot straight to level 5, and both reveal
 * pips and pass the slot to checkUnlocks. The selection, slot groups, pips and coin label are
 * static, so they outlive a single screen instance, and update writes the coin total into that
 * label every frame.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.aldalia.game.GameMain;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.EnhanceManager;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.data.Texts;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.BadgeActor;
import com.aldalia.actor.ColorRect;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.core.AssetManager;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.ButtonFactory;
import com.aldalia.core.Layer;
import com.aldalia.core.SoundManager;
import com.aldalia.core.StageManager;

public class StrengthenScreen extends BaseScreen {
   /**
    * Holds the coin counter. showGemCounter removes the previous group before building a new one,
    * so only one counter is ever on the stage.
    */
   static Group gemGroup;
   static boolean loaded;
   static BadgeActor gemCountLabel;
   /**
    * Indexed [slot][pip], with pip 0 lowest (y = 32 + pip * 21). Pips are revealed from pip 4
    * downward as the level rises, so level n shows pips 4 down to 5 - n.
    */
   static Image[][] levelImages = new Image[6][5];
   /**
    * Each row is the (x, y) of one slot inside planeGroup. Its length drives every slot loop, so
    * it has to match the six entries of planeSlots and levelImages.
    */
   static int[][] slotPositions;
   /**
    * -1 means no slot is selected. Because it is static it keeps its value when the screen is
    * opened again, and loadAtlases forces it to 0 once stage 12 or 8 is cleared.
    */
   public static int selectedIndex = -1;
   static Image selectionMarker;
   static Group planeGroup;
   Group tipGroup;
   Group panelGroup;
   Group upgradeGroup;
   Group upgradeEffectGroup;
   Group footerGroup;
   ColorRect maskOverlay;
   Group levelGroup;
   Group infoGroup;
   Group dialogGroup;
   TextureAtlas selectAtlas;
   TextureAtlas strengthenAtlas;
   TextureAtlas bgAtlas;
   TextureAtlas supplyAtlas;
   TextureAtlas magicAtlas;
   static Group[] planeSlots = new Group[6];
   String[] iconCodes = new String[]{"05", "05", "03", "03"};
   /**
    * Supply-atlas region for each payType, so showPurchaseDialog needs payType to be between 0 and
    * 3.
    */
   String[] payIcons = new String[]{"009", "008", "012", "012"};
   Image[] planeImages = new Image[6];
   public static StrengthenScreen instance;

   /**
    * Publishes the live screen through instance; dispose sets it back to null.
    */
   public StrengthenScreen() {
      instance = this;
   }

   /**
    * Always unlocks achievement 19, and unlocks 20 + heroIndex once that slot reaches level 5.
    */
   static void checkUnlocks(int heroIndex) {
      AchievementTracker.unlock(19);
      if(EnhanceManager.slots[heroIndex].getLevel() >= 5) {
         AchievementTracker.unlock(heroIndex + 20);
      }

      int unlockIndex = 0;

      // all six slots at max level unlocks the last achievement
      while(unlockIndex < 6) {
         EnhanceManager slot = EnhanceManager.slots[unlockIndex];
         if(slot.getLevel() < 5) {
            break;
         }

         // The loop breaks at the first slot below level 5, so index 5 is reached only when slots
         // 0 to 4 all passed. For levels 5,5,3,5,5,5 it stops at index 2 and unlocks nothing.
         if(unlockIndex == 5) {
            AchievementTracker.unlock(26);
         }

         ++unlockIndex;
      }

   }

   /**
    * Builds a group with the same 109x144 size and (0, 27) button offset as a plane slot, placed
    * on slot 1, so it sits over that slot during the tutorial. onShow builds it only while stage 8
    * is not cleared.
    */
   private void buildTipPanel() {
      this.tipGroup = new Group();
      Button closeBtn = ButtonFactory.createButton(new TextureRegion[]{this.strengthenAtlas.findRegion("036")});
      closeBtn.setPosition(0.0F, 27.0F);
      Image highlight = new Image(this.strengthenAtlas.findRegion("036-2"));
      this.tipGroup.setPosition((float) slotPositions[1][0], (float) slotPositions[1][1]);
      this.tipGroup.setWidth(109.0F);
      this.tipGroup.setHeight(144.0F);
      this.tipGroup.setOrigin(240.0F, 424.0F);
      this.tipGroup.addActor(closeBtn);
      this.tipGroup.addActor(highlight);
   }

   private void buildBackground() {
      Image bgMain = new Image(this.bgAtlas.findRegion("024"));
      bgMain.setPosition(0.0F, 164.0F);
      StageManager.addActorToLayer(Layer.ui, bgMain);
      StageManager.addActorToLayer(Layer.ui, AnimLibrary.get("ui_strenth_dianci").create(240.0F, 350.0F));
      Image leftBorder = new Image(this.selectAtlas.findRegion("003"));
      // Flipped with scaleX -1 at x 0, the image extends left off the screen, and the 17 px move
      // over 0.9 s brings its edge into view. The right border mirrors this from x 480.
      leftBorder.setScaleX(-1.0F);
      leftBorder.setPosition(0.0F, 0.0F);
      leftBorder.addAction(Actions.moveBy(17.0F, 0.0F, 0.9F));
      StageManager.addActorToLayer(Layer.ui, leftBorder);
      Image rightBorder = new Image(this.selectAtlas.findRegion("003"));
      rightBorder.setPosition(480.0F, 0.0F);
      rightBorder.addAction(Actions.moveBy(-17.0F, 0.0F, 0.9F));
      StageManager.addActorToLayer(Layer.ui, rightBorder);
      Image bottomBar = new Image(this.selectAtlas.findRegion("001"));
      bottomBar.setPosition(0.0F, -168.0F);
      this.panelGroup.addActor(bottomBar);
      Image topBar = new Image(this.selectAtlas.findRegion("002"));
      // Starts at the top of the screen and is moved down 192 over the same 0.9 s used by the
      // other slide-ins.
      this.footerGroup.setPosition(0.0F, (float) GameMain.screenHeight);
      this.footerGroup.addActor(topBar);
      Image divider = new Image(this.strengthenAtlas.findRegion("001"));
      divider.setPosition(5.0F, -158.0F);
      this.panelGroup.addActor(divider);
      this.panelGroup.addAction(Actions.moveBy(0.0F, 168.0F, 0.9F));
      StageManager.addActorToLayer(Layer.ui, this.panelGroup);
      this.footerGroup.addAction(Actions.moveBy(0.0F, -192.0F, 0.9F));
      StageManager.addActorToLayer(Layer.ui, this.footerGroup);
   }

   /**
    * Besides the atlases, this creates the groups that buildBackground and buildPlaneSlots add to,
    * so onShow must call it first.
    */
   private void loadAtlases() {
      this.selectAtlas = AssetManager.loadAtlas("ui/select_plane.pack");
      this.bgAtlas = AssetManager.loadAtlas("ui/strenthen_plane_bg.pack");
      this.strengthenAtlas = AssetManager.loadAtlas("ui/strenthen_plane.pack");
      this.supplyAtlas = AssetManager.loadAtlas("ui/supply.pack");
      this.magicAtlas = AssetManager.loadAtlas("ui/magic_plane.pack");
      this.panelGroup = new Group();
      this.footerGroup = new Group();
      planeGroup = new Group();
      // Scaling to 0.9 about (240, screenHeight / 2) shrinks the slots toward the screen centre.
      // infoGroup is later added inside planeGroup, so it is scaled as well.
      planeGroup.setOriginX(240.0F);
      planeGroup.setOriginY((float) (GameMain.screenHeight / 2));
      planeGroup.setScale(0.9F);
      this.infoGroup = new Group();
      // If neither stage is cleared, selectedIndex keeps whatever value it had before.
      if(GameProgress.isCleared(12) || GameProgress.isCleared(8)) {
         selectedIndex = 0;
      }

   }

   @Override
   public void dispose() {
      // Clears the whole ui layer, unloads three of the atlases, resets the game state to -1 and
      // drops the static instance.
      StageManager.clearLayer(Layer.ui);
      AssetManager.unload("ui/select_plane.pack");
      AssetManager.unload("ui/strenthen_plane_bg.pack");
      AssetManager.unload("ui/strenthen_plane.pack");
      GameMain.setGameState(-1);
      instance = null;
   }

   void buildTopButtons() {
      Group topGroup = new Group();
      // The group starts 60 px below the top with its buttons about 192 px higher, then slides
      // down 192. That leaves the back button at screenHeight - 60 and the buy button at
      // screenHeight - 84.
      topGroup.setPosition(0.0F, (float) (GameMain.screenHeight - 60));
      Button backBtn = ButtonFactory.createButton(new TextureRegion[]{this.selectAtlas.findRegion("006")});
      backBtn.setPosition(5.0F, 192.0F);
      backBtn.addListener(new BackButtonListener3(this, backBtn));
      topGroup.addActor(backBtn);
      Button buyGemBtn = ButtonFactory.createButton(new TextureRegion[]{this.strengthenAtlas.findRegion("049")});
      buyGemBtn.setPosition(300.0F, 168.0F);
      buyGemBtn.addListener(new CrystalBuyListener(this, buyGemBtn));
      topGroup.addActor(buyGemBtn);
      HudPanels.addBigButtonEffect(buyGemBtn, topGroup);
      topGroup.addAction(Actions.moveBy(0.0F, -192.0F, 0.9F));
      StageManager.addActorToLayer(Layer.ui, topGroup);
      HudPanels.addTuhaojinButton(230, 207, topGroup);
   }

   /**
    * Adds the bonus label for the next level (level + 1) of the selected slot to infoGroup, and
    * refreshInfoPanel clears infoGroup first. The text and position depend on the slot index. It
    * needs selectedIndex to be 0–5, because getItem is called with it, and its only caller checks
    * that.
    */
   void addLevelLabel() {
      BadgeActor selectedLevelActor = null;
      BadgeActor planeLevelActor = null;
      Image levelSubLabel = null;
      Image countEffect = null;
      // For example, a slot at level 2 gives currentLevel 3.
      int currentLevel = EnhanceManager.getItem(selectedIndex).getLevel() + 1;
      switch(selectedIndex) {
      case 0:
         String bonusText = String.valueOf(GameProgress.getPowerBonus(currentLevel)) + "%";
         selectedLevelActor = new BadgeActor(this.strengthenAtlas.findRegion("013"), bonusText, "%", -5, 0);
         selectedLevelActor.setPosition(79.0F, 576.0F);
         break;
      case 1:
         int tierLevel;
         // Odd next levels and level 6 show getTierDouble at x 77. The other even levels show
         // getHalfTierBonus as a percentage, shifted right to x 144.
         if(currentLevel % 2 != 0) {
            String tierText = String.valueOf(GameProgress.getTierDouble(currentLevel));
            selectedLevelActor = new BadgeActor(this.strengthenAtlas.findRegion("013"), tierText, "%", -5, 0);
            selectedLevelActor.setPosition(77.0F, 546.0F);
         } else if(currentLevel == 6) {
            String tierText = String.valueOf(GameProgress.getTierDouble(currentLevel));
            planeLevelActor = new BadgeActor(this.strengthenAtlas.findRegion("013"), tierText, "%", -5, 0);
            planeLevelActor.setPosition(77.0F, 546.0F);
         } else {
            String halfBonusText = String.valueOf(GameProgress.getHalfTierBonus(currentLevel)) + "%";
            planeLevelActor = new BadgeActor(this.strengthenAtlas.findRegion("013"), halfBonusText, "%", -5, 0);
            planeLevelActor.setPosition(144.0F, 546.0F);
         }
         break;
      case 2:
         // Odd next levels show the tier count plus one, level 6 shows a fixed 4, and other even
         // levels show the ratio bonus with the tighter -8 spacing.
         if(currentLevel % 2 != 0) {
            tierLevel = GameProgress.getTierCount(currentLevel);
            selectedLevelActor = new BadgeActor(this.strengthenAtlas.findRegion("013"), tierLevel + 1, "%", -5, 0);
            selectedLevelActor.setPosition(205.0F, 546.0F);
         } else if(currentLevel == 6) {
            planeLevelActor = new BadgeActor(this.strengthenAtlas.findRegion("013"), 4, "%", -5, 0);
            planeLevelActor.setPosition(205.0F, 546.0F);
         } else {
            String countBonusText = String.valueOf(GameProgress.getRatioBonus(currentLevel)) + "%";
            planeLevelActor = new BadgeActor(this.strengthenAtlas.findRegion("013"), countBonusText, "%", -8, 0);
            planeLevelActor.setPosition(192.0F, 546.0F);
         }
         break;
      case 3:
         tierLevel = GameProgress.getRounds();
         selectedLevelActor = new BadgeActor(this.strengthenAtlas.findRegion("013"), tierLevel, "%", -5, 0);
         selectedLevelActor.setPosition(215.0F, 545.0F);
         break;
      case 4:
         // The text is capped at "5". The suffix image follows the digits at 25 px per character,
         // so "3" puts it at x 317.
         String positionText = currentLevel < 5?String.valueOf(currentLevel).trim():"5";
         planeLevelActor = new BadgeActor(this.strengthenAtlas.findRegion("013"), positionText, " ", -5, 0);
         planeLevelActor.setPosition(292.0F, 548.0F);
         levelSubLabel = new Image(this.strengthenAtlas.findRegion("zh_ge"));
         levelSubLabel.setPosition((float)(292 + positionText.length() * 25), 550.0F);
         break;
      case 5:
         // Shows currentLevel + 1, capped at "6": level 3 gives currentLevel 4 and the text "5";
         // level 5 gives "6".
         String secondPositionText = currentLevel <= 5?String.valueOf(currentLevel + 1).trim():"6";
         planeLevelActor = new BadgeActor(this.strengthenAtlas.findRegion("013"), secondPositionText, " ", -5, 0);
         planeLevelActor.setPosition(260.0F, 548.0F);
         countEffect = new Image(this.strengthenAtlas.findRegion("second"));
         countEffect.setPosition((float)(262 + secondPositionText.length() * 25), 550.0F);
      }

      // Each case fills at most two of the four actors, so only the non-null ones are added.
      if(selectedLevelActor != null) {
         this.infoGroup.addActor(selectedLevelActor);
      }

      if(planeLevelActor != null) {
         this.infoGroup.addActor(planeLevelActor);
      }

      if(levelSubLabel != null) {
         this.infoGroup.addActor(levelSubLabel);
      }

      if(countEffect != null) {
         this.infoGroup.addActor(countEffect);
      }

   }

   /**
    * Creates the five pips for one slot at x startX + 109, the slot's right edge when startX is 0.
    * The levelGroup field keeps only the last group built, and planeSlots[heroIndex] must already
    * exist.
    */
   void buildLevelImages(int startX, int startY, int heroIndex) {
      this.levelGroup = new Group();
      int totalSteps = EnhanceManager.getItem(heroIndex).getLevel();

      for(int pip = 4; pip >= 0; --pip) {
         levelImages[heroIndex][pip] = new Image(this.strengthenAtlas.findRegion("062"));
         levelImages[heroIndex][pip].setPosition((float)(startX + 109), (float)(startY + 32 + pip * 21));
         // With level 2, pips 0–2 are hidden and 3–4 shown. Level 0 hides all five, and level 5
         // hides none.
         if(pip <= 4 - totalSteps) {
            levelImages[heroIndex][pip].setVisible(false);
         }

         this.levelGroup.addActor(levelImages[heroIndex][pip]);
      }

      planeSlots[heroIndex].addActor(this.levelGroup);
   }

   /**
    * Raises the selected slot from its current level to 5 one step at a time. Each step spawns the
    * level-up animation over a pip, reveals it, increments the level, checks achievements and
    * rebuilds the info panel. The level is read from selectedIndex, while the pips and effects use
    * heroIndex.
    */
   public void playUpgradeEffects(int heroIndex) {
      if(selectedIndex != -1) {
         this.upgradeEffectGroup = new Group();
         EnhanceManager slot = EnhanceManager.getItem(selectedIndex);
         int currentLevel = slot.getLevel();
         if(currentLevel < 5) {
            AnimDef upgradeAnimDef = AnimLibrary.get("ui_strenth_uplevel");

            for(int i = 4; i >= currentLevel; --i) {
               // Starting from level 3: i = 4 gives y 45 over pip 0, and i = 3 gives y 66 over pip
               // 1, which makes two steps to reach 5. The offsets (122, 45) sit 13 px inside each
               // pip at (109, 32 + 21k).
               int effectY = (4 - i) * 21 + 45;
               DelegatedAction upgradeAnimAction = HudPanels.spawnActorAction(upgradeAnimDef, 122.0F, (float)effectY, this.upgradeEffectGroup, 0.0F);
               this.upgradeEffectGroup.addAction(upgradeAnimAction);
               planeSlots[heroIndex].addActor(this.upgradeEffectGroup);
               levelImages[heroIndex][4 - i].setVisible(true);
               slot.increment();
               checkUnlocks(heroIndex);
               this.refreshInfoPanel();
            }
         }
      }

   }

   /**
    * Upgrades the selected slot by a single level, unlocking achievement 19 first and the level
    * achievements after the increment.
    */
   void upgradeSelected(int heroIndex) {
      if(selectedIndex != -1) {
         this.upgradeGroup = new Group();
         AchievementTracker.unlock(19);
         EnhanceManager slot = EnhanceManager.getItem(selectedIndex);
         int currentLevel = slot.getLevel();
         if(currentLevel < 5) {
            // At level 2 this puts the effect at y 87 and reveals pip 2, the highest pip still
            // hidden.
            int effectY = (4 - currentLevel) * 21 + 45;
            DelegatedAction animAction = HudPanels.spawnActorAction(AnimLibrary.get("ui_strenth_uplevel"), 122.0F, (float)effectY, this.upgradeGroup, 0.0F);
            this.upgradeGroup.addAction(animAction);
            planeSlots[heroIndex].addActor(this.upgradeGroup);
            levelImages[heroIndex][4 - currentLevel].setVisible(true);
            // The cost is read with the level before the increment, so going from level l to l + 1
            // costs getCost(l), which matches the price refreshInfoPanel showed.
            GameProgress.subtractCoinTotal(slot.getCost(slot.getLevel()));
            gemGroup.remove();
            // A zero delay and zero duration make the new total appear at once, without the fade
            // used on entry.
            this.showGemCounter(0.0F, 0.0F);
            slot.increment();
            checkUnlocks(heroIndex);
         }
      }

   }

   /**
    * Builds the coin counter. The label pops from scale 1.5 to 1 with elasticOut over
    * animDuration, and the whole group fades in from alpha 0 after the given delay.
    */
   public void showGemCounter(float delay, float animDuration) {
      if(gemGroup != null) {
         gemGroup.remove();
      }

      gemGroup = new Group();
      int coinTotal = GameProgress.getCoinTotal();
      gemCountLabel = new BadgeActor(this.strengthenAtlas.findRegion("002"), coinTotal, -8, (byte)6);
      gemCountLabel.setPosition(437.0F, 10.0F);
      gemCountLabel.setOrigin(gemCountLabel.getWidth() / 2.0F, gemCountLabel.getHeight() / 2.0F);
      gemCountLabel.setScale(1.5F);
      gemCountLabel.addAction(Actions.scaleTo(1.0F, 1.0F, animDuration, Interpolation.elasticOut));
      gemGroup.addActor(gemCountLabel);
      Image gemIcon = new Image(this.strengthenAtlas.findRegion("052"));
      // The icon's x is 437 minus the label width minus the icon width.
      gemIcon.setPosition(437.0F - gemCountLabel.getWidth() - gemIcon.getWidth(), 3.0F);
      AnimDef shineAnimDef = AnimLibrary.get("ui_baoshi");
      // The gem shine loops and is centred on the icon.
      shineAnimDef.setLooping(true);
      DelegatedAction shineAction = HudPanels.spawnActorAction(shineAnimDef, gemIcon.getX() + gemIcon.getWidth() / 2.0F, gemIcon.getY() + gemIcon.getHeight() / 2.0F, gemGroup, 0.0F);
      gemGroup.addAction(shineAction);
      gemGroup.addActor(gemIcon);
      gemGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
      gemGroup.addAction(Actions.sequence(Actions.delay(delay), Actions.alpha(1.0F, animDuration)));
      StageManager.addActorToLayer(Layer.ui, gemGroup);
   }

   /**
    * Builds the six slots. Each one has a plane image that reacts to taps, a border, a lock icon
    * and five level pips.
    */
   void buildPlaneSlots() {
      selectionMarker = new Image(this.strengthenAtlas.findRegion("050"));

      for(int i = 0; i < slotPositions.length; ++i) {
         float slotX = (float)slotPositions[i][0];
         float slotY = (float)slotPositions[i][1];
         planeSlots[i] = new Group();
         // The region names follow the slot index: slot 0 uses "035" and "035-2", and slot 5 uses
         // "040".
         Image border = new Image(this.strengthenAtlas.findRegion("0" + (i + 35) + "-2"));
         Image lock = new Image(this.strengthenAtlas.findRegion("061"));
         this.planeImages[i] = new Image(this.strengthenAtlas.findRegion("0" + (i + 35)));
         this.planeImages[i].setOrigin(this.planeImages[i].getWidth() / 2.0F, this.planeImages[i].getHeight() / 2.0F);
         this.planeImages[i].setPosition(0.0F, 27.0F);
         planeSlots[i].setPosition(slotX, slotY);
         planeSlots[i].setWidth(109.0F);
         planeSlots[i].setHeight(144.0F);
         // A centred origin makes selectPlane's 1.15 scale grow the slot around its middle.
         planeSlots[i].setOrigin(planeSlots[i].getWidth() / 2.0F, planeSlots[i].getHeight() / 2.0F);
         lock.setPosition(this.planeImages[i].getWidth(), 25.0F);
         this.planeImages[i].addListener(new SlotSelectListener(this, i));
         planeSlots[i].addActor(this.planeImages[i]);
         planeSlots[i].addActor(border);
         planeSlots[i].addActor(lock);
         this.buildLevelImages(0, 0, i);
         if(i != selectedIndex) {
            planeGroup.addActor(planeSlots[i]);
         }
      }

      if(selectedIndex != -1) {
         // The marker sits 13 px left of and 8 px below the selected slot, and grows from 0.8 to 1
         // in 0.2 s.
         selectionMarker.setPosition((float)(slotPositions[selectedIndex][0] - 13), (float)(slotPositions[selectedIndex][1] - 8));
         selectionMarker.setScale(0.8F);
         selectionMarker.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.swingOut));
      } else {
         // Without a selection the marker is hidden and never added to planeGroup.
         selectionMarker.setVisible(false);
      }

      // the selected slot is added last so it is drawn above the others
      if(selectedIndex != -1) {
         planeGroup.addActor(selectionMarker);
         planeGroup.addActor(planeSlots[selectedIndex]);
      }

      planeGroup.setColor(1.0F, 1.0F, 1.0F, 0.0F);
      planeGroup.addAction(Actions.fadeIn(0.9F));
      // Runs before planeGroup is staged because it places infoGroup inside planeGroup.
      this.refreshInfoPanel();
      StageManager.addActorToLayer(Layer.ui, planeGroup);
   }

   /**
    * Rebuilds infoGroup from scratch. With no selection it stays empty.
    */
   void refreshInfoPanel() {
      if(this.infoGroup != null) {
         this.infoGroup.clear();
      }

      if(selectedIndex != -1) {
         this.infoGroup.setPosition(15.0F, (float)(GameMain.screenHeight - 750));
         this.infoGroup.setOrigin(290.0F, 610.0F);
         // The panel starts at scale 0 and is popped to full size by the action at the end of this
         // method.
         this.infoGroup.setScale(0.0F);
         Image banner = new Image(this.strengthenAtlas.findRegion("060"));
         banner.setPosition(10.0F, 517.0F);
         // Capping at 4 means a maxed slot at level 5 still looks up the cost of level 4.
         int cappedLevel = Math.min(4, EnhanceManager.getItem(selectedIndex).getLevel());
         int upgradeCost = EnhanceManager.getItem(selectedIndex).getCost(cappedLevel);
         this.infoGroup.addActor(banner);
         Image heroImage;
         // Slots 1 and 2 switch to the "-2" image at odd capped levels: slot 1 at level 1 or 3
         // uses "043-2". Other slots always use "0" + (index + 42).
         if(selectedIndex == 1 || selectedIndex == 2) {
            if(cappedLevel % 2 != 0) {
               heroImage = new Image(this.strengthenAtlas.findRegion("0" + (selectedIndex + 42) + "-2"));
            } else {
               heroImage = new Image(this.strengthenAtlas.findRegion("0" + (selectedIndex + 42)));
            }
         } else {
            heroImage = new Image(this.strengthenAtlas.findRegion("0" + (selectedIndex + 42)));
         }

         heroImage.setPosition(24.0F, 550.0F);
         this.infoGroup.addActor(heroImage);
         BadgeActor costLabel = new BadgeActor(this.strengthenAtlas.findRegion("025"), upgradeCost, -5, (byte)0);
         costLabel.setPosition(74.0F, 615.0F);
         Image slashImage = new Image(this.strengthenAtlas.findRegion("059"));
         slashImage.setPosition(44.0F, 610.0F);
         this.infoGroup.addActor(slashImage);
         this.infoGroup.addActor(costLabel);
         // A slot at level 5 or above shows the max image in place of the upgrade and item
         // buttons.
         if(EnhanceManager.getItem(selectedIndex).getLevel() >= 5) {
            Image maxImage = new Image(this.strengthenAtlas.findRegion("056"));
            maxImage.setPosition(235.0F, 600.0F);
            this.infoGroup.addActor(maxImage);
         } else {
            Button upgradeBtn = ButtonFactory.createButton(new TextureRegion[]{this.strengthenAtlas.findRegion("048")});
            upgradeBtn.setPosition(190.0F, 600.0F);
            upgradeBtn.addListener(new ShieldUpgradeListener(this, upgradeCost, upgradeBtn));
            this.infoGroup.addActor(upgradeBtn);
            HudPanels.addActorEffect(upgradeBtn, "ui_strengthen", this.infoGroup);
            Button itemBtn = ButtonFactory.createButton(new TextureRegion[]{this.strengthenAtlas.findRegion("058")});
            itemBtn.addListener(new ItemUseListener(this, itemBtn));
            itemBtn.setPosition(300.0F, 600.0F);
            this.infoGroup.addActor(itemBtn);
         }

         this.addLevelLabel();
         this.infoGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.3F, Interpolation.swingOut));
         // A libGDX group's addActor first removes the actor from its old parent, so this moves
         // infoGroup to the end of planeGroup and draws it above the slots.
         planeGroup.addActor(this.infoGroup);
      }

   }

   /**
    * Shows a purchase prompt for payType 0–3, or hands it to the purchase flow.
    */
   public void showPurchaseDialog(int planeIndex, int payType) {
      int level = EnhanceManager.getItem(planeIndex).getLevel();
      // Does nothing for payType 1 when the slot is already at level 5.
      if(payType != 1 || level < 5) {
         // Uses core.GameProgress, a different class from data.GameProgress. When canSkip is false
         // it only starts the purchase flow: payType 0 maps to 5, 1 to 6 and any other value to
         // 14.
         if(!com.aldalia.core.GameProgress.canSkip) {
            int dialogType = payType == 0?5:(payType == 1?6:14);
            com.aldalia.core.GameProgress.beginPurchase(dialogType);
         } else {
            this.maskOverlay = new ColorRect();
            // A full-screen rectangle of 80% black behind the dialog.
            this.maskOverlay.setRect(true, 0.0F, 0.0F, 480.0F, (float) GameMain.screenHeight);
            this.maskOverlay.setColor(0.0F, 0.0F, 0.0F, 0.8F);
            StageManager.addActorToLayer(Layer.ui, this.maskOverlay);
            Image dialogBg;
            if(payType != 0 && payType != 1) {
               dialogBg = new Image(this.supplyAtlas.findRegion("001"));
            } else {
               dialogBg = new Image(this.supplyAtlas.findRegion("002"));
            }

            this.dialogGroup = new Group();
            this.dialogGroup.setHeight(dialogBg.getHeight());
            this.dialogGroup.setWidth(dialogBg.getWidth());
            // Centres the dialog on the screen; a 400 px wide background, for example, gives x 40.
            this.dialogGroup.setPosition(240.0F - this.dialogGroup.getWidth() / 2.0F, (float)(GameMain.screenHeight / 2) - this.dialogGroup.getHeight() / 2.0F);
            this.dialogGroup.setOrigin(this.dialogGroup.getWidth() / 2.0F, this.dialogGroup.getHeight() / 2.0F);
            this.dialogGroup.setScale(0.0F);
            this.dialogGroup.addActor(dialogBg);
            Image purchaseIcon = new Image(this.supplyAtlas.findRegion(this.payIcons[payType]));
            purchaseIcon.setPosition(this.dialogGroup.getWidth() / 2.0F - purchaseIcon.getWidth() / 2.0F, 27.0F);
            this.dialogGroup.addActor(purchaseIcon);
            Image hintImage;
            // payType 1 shows the plane's image with its matching supply art ("020"–"025") to the
            // right. Types 0 and 3 get a fixed picture, and type 2 adds none.
            if(payType == 1) {
               hintImage = new Image(this.strengthenAtlas.findRegion("0" + (planeIndex + 35)));
               hintImage.setPosition(40.0F, 70.0F);
               this.dialogGroup.addActor(hintImage);
               Image levelImage = new Image(this.supplyAtlas.findRegion("0" + (planeIndex + 20)));
               levelImage.setPosition(hintImage.getWidth() + 30.0F + 10.0F, 85.0F);
               this.dialogGroup.addActor(levelImage);
            } else if(payType == 0) {
               hintImage = new Image(this.supplyAtlas.findRegion("019"));
               hintImage.setPosition(25.0F, 53.0F);
               this.dialogGroup.addActor(hintImage);
            } else if(payType == 3) {
               hintImage = new Image(this.supplyAtlas.findRegion("014"));
               hintImage.setPosition(50.0F, 63.0F);
               this.dialogGroup.addActor(hintImage);
            }

            hintImage = new Image(this.supplyAtlas.findRegion("pay_tip"));
            // For payType 3 the tip and the confirm button sit 70 px higher (300 and 342 instead
            // of 230 and 272).
            if(payType == 3) {
               hintImage.setPosition(43.0F, 300.0F);
            } else {
               hintImage.setPosition(43.0F, 230.0F);
            }

            this.dialogGroup.addActor(hintImage);
            Button confirmBtn = ButtonFactory.createButton(new TextureRegion[]{this.supplyAtlas.findRegion("big_button")});
            if(payType == 3) {
               confirmBtn.setPosition(80.0F, 342.0F);
            } else {
               confirmBtn.setPosition(80.0F, 272.0F);
            }

            confirmBtn.addListener(new ResultDialogListener(this, payType, confirmBtn));
            this.dialogGroup.addActor(confirmBtn);
            HudPanels.addActorEffect(confirmBtn, "ui_get", this.dialogGroup);
            Button closeBtn = ButtonFactory.createButton(new TextureRegion[]{this.supplyAtlas.findRegion("004")});
            if(payType == 3) {
               closeBtn.setPosition(343.0F, 25.0F);
            } else {
               closeBtn.setPosition(343.0F, 25.0F);
            }

            closeBtn.addListener(new PopupCloseListener(this, payType, planeIndex, closeBtn));
            this.dialogGroup.addActor(closeBtn);
            // The dialog pops from scale 0 to full size over 0.2 s with exp10Out.
            this.dialogGroup.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.exp10Out));
            StageManager.addActorToLayer(Layer.ui, this.dialogGroup);
         }
      }

   }

   @Override
   public void onShow() {
      // The order matters: loadAtlases creates the atlases and groups that every later builder
      // uses.
      GameMain.setGameState(6);
      this.loadAtlases();
      this.buildBackground();
      // Must run before any update, because update writes to gemCountLabel.
      this.showGemCounter(0.9F, 0.3F);
      this.buildPlaneSlots();
      this.buildTopButtons();
      // The tutorial dialog, anchored on tipGroup, appears only until stage 8 is cleared.
      if(!GameProgress.isCleared(8)) {
         this.buildTipPanel();
         MenuScreen.showStoryDialog(this, 8, Texts.teach13.getText().split("\n"), this.tipGroup);
      }

      // Once stage 8 is cleared, stage 12 is marked cleared too, and loadAtlases then preselects
      // slot 0 on later visits.
      if(GameProgress.isCleared(8)) {
         GameProgress.setCleared(12, true);
      }

      HudPanels.addPlaneToTop();
      HudPanels.placeEmpty(260.0F, -105.0F, this.panelGroup, false);
      HudPanels.addShopButton(430.0F, -75.0F, this.panelGroup, false);
   }

   @Override
   public void update() {
      gemCountLabel.setValue(GameProgress.getCoinTotal());
   }

   /**
    * Every tap hides the marker, shows slot 1 and plays the click sound. Only a different slot
    * changes the selection.
    */
   void selectPlane(int planeIndex) {
      selectionMarker.setVisible(false);
      planeSlots[1].setVisible(true);
      SoundManager.playSound("button.ogg");
      if(selectedIndex != planeIndex) {
         selectedIndex = planeIndex;

         // Resets every other slot to scale 1 before the new slot grows to 1.15 over 0.1 s.
         for(int i = 0; i < slotPositions.length; ++i) {
            if(i != selectedIndex) {
               planeSlots[i].setScale(1.0F);
            }
         }

         planeSlots[planeIndex].setColor(1.0F, 1.0F, 1.0F, 1.0F);
         planeSlots[planeIndex].addAction(Actions.scaleTo(1.15F, 1.15F, 0.1F, Interpolation.swingOut));
         this.refreshInfoPanel();
      }
   }

   static {
      // Two columns at x 20 and 320, with rows at y 70, 240 and 400.
      slotPositions = new int[][]{{20, 70}, {320, 70}, {20, 240}, {320, 240}, {20, 400}, {320, 400}};
   }
}
