/*
 * Builds and runs the main menu screen. onShow creates fresh groups, lays out the menu buttons,
 * the bottom bar, the animated logo and a dimming mask, then either pops up a daily sign-in reward
 * grid or goes on to a story dialog or a delayed callback. The daily streak comes from the
 * calendar distance between today and a stored start date, and it is kept in static fields so it
 * survives screen rebuilds. Static helpers share one static overlay group: showTutorial, showGuide
 * and showStoryDialog each rebuild it, and addTip adds hint animations and touch areas to it.
 * dispose clears the UI layer and unloads the atlas that initStages loaded.
 */
package com.aldalia.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.aldalia.game.GameMain;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.BadgeActor;
import com.aldalia.actor.ColorRect;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.ButtonFactory;
import com.aldalia.core.AssetManager;
import com.aldalia.core.Layer;
import com.aldalia.core.PausableGroup;
import com.aldalia.core.SoundManager;
import com.aldalia.core.StageManager;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.data.Texts;
import com.aldalia.stage.AnimLibrary;

import java.util.Calendar;

/**
 * Menu screen that keeps itself in the static instance field while alive; layout uses a 480-wide
 * coordinate space with x=240 as the horizontal centre.
 */
public class MenuScreen extends BaseScreen {

	/**
	 * Set by the constructor and cleared in dispose, so it is null once the screen is disposed.
	 */
	public static MenuScreen instance;
	/**
	 * None of these atlases is loaded in this class, yet the builders read them, so they must be
	 * set before onShow runs.
	 */
	public static TextureAtlas menuAtlas;
	public static TextureAtlas commonAtlas;
	public static TextureAtlas mainAtlas;
	public static TextureAtlas backgroundAtlas;
	public static TextureAtlas extraAtlas;
	private static String versionText = "";
	static boolean tutorialShown;
	/**
	 * Reference date for the streak: updateStreak measures today against these three values with
	 * dayOffset. startMonth is one-based, matching the +1 applied to Calendar.MONTH.
	 */
	public static int startYear = 2014;
	public static boolean enabled = true;
	public static int startDay = 17;
	public static int startMonth = 2;
	Group helpGroup;
	ColorRect dimMask;
	PausableGroup logoPanel;
	public PausableGroup menuPanel;
	
	/**
	 * Atlas for the reward panel images, loaded in initStages and unloaded by path in dispose.
	 */
	private TextureAtlas getAtlas;

	private Group rewardGroup;
	/**
	 * Frame names for the seven reward days, indexed by streak; showRewardPanel appends "-2" to
	 * the entry for the current day.
	 */
	private String[] dayFrames = new String[] { "005", "006", "007",
			"008", "009", "010", "011" };
	private PausableGroup bottomPanel;
	private Group badgeGroup;
	public MenuScreen() {
		instance = this;
	}
	
	// days from the start date to today; 100 when they are too far apart
	static int dayOffset(Calendar calendar, int year, int month, int day)
  {
    // Calendar.MONTH is zero-based, so one is added to compare it with the one-based start month.
    int thisYear = calendar.get(Calendar.YEAR);
    int thisMonth = calendar.get(Calendar.MONTH) + 1;
    int today = calendar.get(Calendar.DAY_OF_MONTH);
    int months;
    // A gap of two or more calendar years returns 100 at once, before any month arithmetic.
    if (thisYear - year >= 2)
      return 100;
    months = thisYear - year;
    // Whole-month gap. For example, start month 11 of one year and month 1 of the next gives
    // 1*12+1-11 = 2, which falls through to the 100 below.
    months = months * 12 + thisMonth - month;
    // Only gaps of zero or one month are counted in days, by adding the length of the start month,
    // and a today earlier than the start gives a negative result. Example: start month 1 day 30
    // and today month 2 day 2 of the same year give 1*31+2-30 = 3.
    if (months < 2)
    {
      if ((month == 1) || (month == 3) || (month == 5) || (month == 7) || (month == 8) || (month == 10) || (month == 12))
        return months * 31 + today - day;
      // Months not matched above that appear here count 30 days; February and any other value fall
      // through to 28.
      if ((month == 4) || (month == 6) || (month == 8) || (month == 9) || (month == 11))
        return months * 30 + today - day;
      return months * 28 + today - day;
    }
    return 100;
  }
  /**
   * Static, so it outlives a screen instance: once true, onShow skips the reward panel and
   * updateStreak stops changing the streak, and nothing in this class sets it back to false.
   */
  private static boolean rewardShown;
  String[] itemNames = { Texts.shield1.getText(), Texts.bomb1.getText(), Texts.life1.getText() };
  /**
   * Static count of consecutive sign-in days, used as the index of today's cell in the reward
   * grid.
   */
  public static int streak = 0;

  /**
   * Builds the sign-in reward grid in rewardGroup and pops it in over 0.5 s. It needs dimMask and
   * getAtlas, so onShow calls it only after buildDimMask and initStages.
   */
  void showRewardPanel()
  {
    dimMask.setVisible(true);
    Image rewardGridTexture = new Image(getAtlas.findRegion("001"));
    rewardGridTexture.setPosition(0, 0);
    
    rewardGroup.setWidth(480);
    rewardGroup.setHeight(GameMain.screenHeight);
    // Origin at the centre makes the pop-in scale grow from the middle of the screen.
    rewardGroup.setOrigin(rewardGroup.getWidth()/2, rewardGroup.getHeight()/2);
    rewardGroup.setPosition(0, 0);
    rewardGroup.addActor(rewardGridTexture);

    // Cells sit in a three-column grid 133 px apart with rows 178 px apart; the seventh day (index
    // 6) gets its own x and a y 15 px higher.
    for (int i = 0;i < dayFrames.length;i++)
    {
      Image rewardCellTexture = new Image(getAtlas.findRegion("012"));
      if(i < 6){
    	  rewardCellTexture.setPosition(55 + (i % 3)*133, 215 + (i / 3)*178);
      }else{
    	  rewardCellTexture.setPosition(55 , 230 + (i / 3)*178);
      }

      // Days before the streak get the claimed cell image, and the day equal to the streak gets
      // the highlight frame and its day label. Example: streak 4 puts the highlight in column 1,
      // row 1, with its frame at (173, 348) and its label at (210, 369). With a streak of 7 every
      // cell is filled and no highlight is drawn.
      if (i < streak)
        rewardGroup.addActor(rewardCellTexture);

      if (i == streak)
      {
    	  Image labelImage;
    	  Image bgImage;

      	labelImage = new Image(getAtlas.findRegion(dayFrames[streak] + "-2"));
      	// the seventh day uses a wider frame
      	if(i != 6){
      		bgImage = new Image(getAtlas.findRegion("003"));
      		bgImage.setPosition(45+(i%3)*133-5, 180+(i/3)*178-10);
      		labelImage.setPosition(77+(i%3)*133, 191 + (i / 3)*178);
      	}else{
      		bgImage = new Image(getAtlas.findRegion("004"));
      		bgImage.setPosition(45+(i%3)*133+75, 155+(i/3)*178+10);
      		labelImage.setPosition(197, 186 + (i / 3)*178);
      	}
        rewardGroup.addActor(bgImage);
        rewardGroup.addActor(labelImage);
      }
    }
    Button claimButton = ButtonFactory.createButton(new TextureRegion[]{getAtlas.findRegion("002")});
    claimButton.setPosition(140, 688);
    claimButton.addListener(new RewardClickListener(this));
    // Start at scale 0 so the scaleTo below animates the panel up to full size.
    rewardGroup.setScale(0.0f);
    rewardGroup.addActor(claimButton);
    rewardGroup.addAction(scaleTo(1, 1, 0.5f));


    // Marked shown before the player claims anything, so reopening the menu in the same run does
    // not show it again.
    rewardShown = true;

    StageManager.addActorToLayer(Layer.ui, rewardGroup);
  }

  /**
   * Lays out the background, the title and the menu buttons. The background and title go straight
   * into the UI layer, while the buttons live in menuPanel so they move and fade as one.
   */
  private void buildMenuPanel()
  {
    Image texture = new Image(backgroundAtlas.findRegion("001"));
    texture.setPosition(0,0);
    StageManager.addActorToLayer(Layer.ui, texture);
    menuPanel.setPosition(0,0);
    texture = new Image(mainAtlas.findRegion("002"));
    // Title centred on x=240, starting transparent, then fading in while rising 10 px over 0.4 s.
    texture.setPosition(240 - texture.getWidth() / 2, 580);
    texture.setColor(1, 1, 1, 0);
    texture.addAction(fadeIn(0.4f));
    texture.addAction(moveBy(0, 10f, 0.4f));
    StageManager.addActorToLayer(Layer.ui, texture);
    Button mainButton;
    
    Button button = ButtonFactory.createButton(new TextureRegion[] { mainAtlas
			.findRegion("007") });
	button.setPosition(30, 250);
	button.addListener(new ConfirmStartClickListener(this, button));
	menuPanel.addActor(button);

    // The alternate image 009 is chosen while the day counter is at most 1 and either achievement
    // 49 or achievement 3 is not yet complete; otherwise 008 is used.
    if (GameProgress.getDay() <=1&&(
    		!AchievementTracker.getEntry(49).isCompleted()
            ||!AchievementTracker.getEntry(3).isCompleted())  )
        mainButton = ButtonFactory.createButton(new TextureRegion[] { mainAtlas
  			.findRegion("009")});
    else
    {
        mainButton = ButtonFactory.createButton(new TextureRegion[] { mainAtlas
  			.findRegion("008") });
    }
    mainButton.setPosition(150, 342);
    mainButton.addListener(new ChooseModeClickListener(this, mainButton));
    menuPanel.addActor(mainButton);
    HudPanels.addShopButton(190, 630, menuPanel, true);
    
    	// The same test, but on achievement 49 alone, picks 011 over 010 for the level select
    	// button.
    	if (GameProgress.getDay() <= 1&&(!AchievementTracker.getEntry(49).isCompleted())){
    		mainButton = ButtonFactory.createButton(new TextureRegion[] { mainAtlas
 				.findRegion("011")});
    	}else{
    		mainButton = ButtonFactory.createButton(new TextureRegion[] { mainAtlas
    				.findRegion("010") });
    	}
		
		mainButton.setPosition(150, 430);
		mainButton.addListener(new LevelSelectClickListener(this, mainButton));
		menuPanel.addActor(mainButton);


    mainButton = ButtonFactory.createButton(new TextureRegion[] { menuAtlas
		.findRegion("01") });
	mainButton.setPosition(240 - mainButton.getWidth() / 2, 510);
	mainButton.addListener(new BackToMenuClickListener(this, mainButton));
	menuPanel.addActor(mainButton);
	// The world-ranking animation plays inside menuPanel, 45 px right of and 25 px above the
	// button's corner, so it moves with the panel.
	AnimLibrary.get("ui_worldranking").play(menuPanel,
			45 + mainButton.getX(), mainButton.getY() + 25);

    SequenceAction page = Actions.sequence(
              parallel(fadeIn(0.4f),moveBy(0,-5f,0.4f                )));
    // After a 0.8 s delay the whole panel fades to full alpha and shifts 5 px down over 0.4 s.
    menuPanel.addAction(Actions.sequence(Actions.delay(0.8f),page));


    StageManager.addActorToLayer(Layer.ui, menuPanel);

  }

  /**
   * Builds the hidden help and about panel, 320 by 448 and centred on screen; nothing here makes
   * it visible, and its close button uses HidePanelClickListener.
   */
  private void buildHelpPanel()
  {
    helpGroup = new Group();
    helpGroup.setVisible(false);
    helpGroup.setHeight(448);
    helpGroup.setWidth(320);
    // Centring gives x = (480-320)/2 = 80, and y = (screenHeight-448)/2.
    helpGroup.setPosition((480 - helpGroup.getWidth()) / 2, (GameMain.screenHeight - helpGroup.getHeight()) / 2);
    helpGroup.setOrigin(240, GameMain.screenHeight / 2);
    Image aboutBackground = new Image(mainAtlas.findRegion("020"));
    // The background region is stretched 2x wide and 2.2x tall to fill the panel.
    aboutBackground.setScaleY(2.2f);
    aboutBackground.setScaleX(2);
    aboutBackground.setPosition(0, 0);
    helpGroup.addActor(aboutBackground);

    Image helpFrame = new Image(mainAtlas.findRegion("023"));
    helpFrame.setPosition(35, 3);
    helpGroup.addActor(helpFrame);

    Image helpTitle = new Image(mainAtlas.findRegion("021"));
    helpTitle.setPosition((helpGroup.getWidth() - helpTitle.getWidth()) / 2 , 38);
    
    Label helpText = HudPanels.createLabel(Texts.help.getText(), Color.WHITE,0.85f);
    helpText.setPosition(20,40);
    helpGroup.addActor(helpText);
    
    Image aboutTitle = new Image(mainAtlas.findRegion("021"));
    Image ribbonImage2 = new Image(mainAtlas.findRegion("022"));
    ribbonImage2.setPosition(30  , 300);
    helpGroup.addActor(ribbonImage2);
    // The about title is centred using the help title's width; both images use region 021.
    aboutTitle.setPosition((helpGroup.getWidth() - helpTitle.getWidth()) / 2 , 330);
    Label aboutText = HudPanels.createLabel(Texts.about.getText(), Color.WHITE,0.85f);
    aboutText.setPosition(20,350);
    
    Button helpCloseButton = ButtonFactory.createButton(new TextureRegion[] { menuAtlas
			.findRegion("006") });
    // The close button sits 20 px in from the right edge, and its top reaches 40 px above the
    // panel's top edge.
    helpCloseButton.setPosition((helpGroup.getWidth() - 20 - helpCloseButton.getWidth()), helpGroup.getHeight() - helpCloseButton.getHeight() +40);
    helpCloseButton.addListener( new HidePanelClickListener(this, helpCloseButton));
    helpGroup.addActor(helpCloseButton);
    
    helpGroup.addActor(aboutText);
    helpGroup.addActor(helpTitle);
    helpGroup.addActor(aboutTitle);

    StageManager.addActorToLayer(Layer.ui, helpGroup);
  }

  /**
   * Half-transparent black rect over the full 480-wide screen, hidden until showRewardPanel shows
   * it and hideRewardPanel hides it again.
   */
  private void buildDimMask()
  {
    dimMask=new ColorRect();
    dimMask.setRect(true, 0,0, 480, GameMain.screenHeight);
    dimMask.setVisible(false);
    dimMask.setColor(0,0,0,0.5f);
    StageManager.addActorToLayer(Layer.ui, dimMask);
  }
  /**
   * Shared by showTutorial, showGuide, showStoryDialog and addTip. addTip attaches to whatever
   * group is here, so call it only after one of the others has created that group.
   */
  static Group overlay;

  /**
   * Shows a story or tutorial overlay for the given level unless that level is already cleared.
   * Only levels 3, 4, 5 and 9 produce an overlay; the others return after replacing overlay with
   * an empty group that is never shown.
   */
  public static void showTutorial(int levelNumber)
  {
    if(GameProgress.isCleared(levelNumber))
    	return;
    overlay=new Group();
    ColorRect colorRect = new ColorRect();
    // The dim rect extends well past the 480-wide screen on every side, so no edge stays
    // uncovered.
    colorRect.setRect(true,-480, -240, 1000, 1500);
    colorRect.setColor(0, 0, 0, 0.4f);
    overlay.addActor(colorRect);

    String [] lines = null;
    TextureRegion fingerDown = AssetManager.loadAtlas("ui/magic_plane.pack").findRegion("finger_down");
    switch (levelNumber)
    {
    //故事部分
    case 3 :
      // The story text is looked up by name from the last sign-in day and split into lines on
      // newlines.
      lines = Texts.valueOf("storyBegin"+GameProgress.getLastSignDay()).getText().split("\n");
      AnimLibrary.setPaused(true);
      overlay.addListener(new CloseOverlayTouchListener());
      break;
    case 9 :
        lines = Texts.valueOf("storyEnd"+GameProgress.getLastSignDay()).getText().split("\n");
        AnimLibrary.setPaused(true);
        overlay.addListener(new ClosePopupTouchListener());
        break;
    //引导部分
    case 4:
    	GameProgress.incrementPlayCount();
    	AnimLibrary.setPaused(true);
    	// Marking the level cleared here makes the isCleared check at the top skip this hint on
    	// any later call.
    	GameProgress.setCleared(levelNumber, true);
    	lines = new String[] {Texts.teach9.getText()};
    	addTip(448, GameMain.screenHeight - 32, 4, null);
    	Image finger = new Image(fingerDown);
    	// The finger sits just left of and below the tip at the top-right corner, tilted 10
    	// degrees, and bobs 50 px down and back every 0.8 s forever.
    	int fingerX = 452 - fingerDown.getRegionWidth();
    	int fingerY = GameMain.screenHeight - 33 - fingerDown.getRegionHeight();
    	finger.setSize(fingerDown.getRegionWidth(), fingerDown.getRegionHeight());
    	finger.setPosition(fingerX, fingerY);
    	finger.setRotation(-10);
    	finger.addAction(repeat(-1,sequence(Actions.moveTo(fingerX, fingerY-50, 0.4f, Interpolation.sineIn),moveTo(fingerX, fingerY, 0.4f, Interpolation.sineIn))));
    	overlay.addActor(finger);
    	break;
    case 5:
    	lines = new String[] {Texts.teach8.getText()};
    	GameProgress.incrementOpenCount();
    	AnimLibrary.setPaused(true);
    	GameProgress.setCleared(levelNumber, true);
    	addTip(33, GameMain.screenHeight - 32, 5, null);
    	finger = new Image(fingerDown);
    	finger.setSize(fingerDown.getRegionWidth(), fingerDown.getRegionHeight());
    	// The finger starts 200 px below the top, then loops between fingerY-50 and fingerY, where
    	// fingerY is 40 px plus the finger height below the top.
    	fingerY = GameMain.screenHeight - 40 - fingerDown.getRegionHeight();
    	finger.setPosition(20, GameMain.screenHeight - 200);
    	finger.addAction(repeat(-1,sequence(Actions.moveTo(20, fingerY-50, 0.4f, Interpolation.sineIn),moveTo(20, fingerY, 0.4f, Interpolation.sineIn))));
    	overlay.addActor(finger);
    	break;
    case 7:
    	return;
    case 6:
    	return;
    case 8:
    	return;
    default:
      return;
    }

    // The dialog image slides up from y=-200 to y=5 over 0.3 s.
    Image image = new Image(menuAtlas.findRegion("003"));
    image.setPosition(5, -200);
    image.addAction(moveTo(5, 5, 0.3f));
    overlay.addActor(image);

    // Lines are stacked 25 px apart from a base that drops 15 px per line, and they appear after
    // 0.5 s. Example: two lines give a base of 105, so they sit at y=105 and y=130.
    float y = 135 - lines.length*15;
    for (int i = 0; i < lines.length; i++)
    {
      Label label = HudPanels.createLabel(lines[i], Color.WHITE, 1);
      label.setPosition(155, i * 25 + y);
      label.setVisible(false);
      label.addAction(sequence(delay(0.5f), visible(true)));
      overlay.addActor(label);
    }

    StageManager.addActorToLayer(Layer.ui, overlay);
  }

  /**
   * Replaces the overlay with a dim layer and, for each guide step, a hint animation, a bobbing
   * finger and a touch area. Steps 7 and 8 move target into the overlay so it shows above the dim
   * rect, because adding an actor to another group takes it out of its old parent.
   */
  static void showGuide(int step, Group target)
  {
    if(overlay!=null)
    {
      overlay.remove();
    }
    overlay=new Group();
    ColorRect colorRect = new ColorRect();
    ColorRect spotRect = new ColorRect();
    colorRect.setRect(true,-480, -220, 1000, 1520);
    colorRect.setColor(0, 0, 0, 0.5f);
    spotRect.setRect(true, 240, 600, 240, 200);
    spotRect.setColor(0, 0, 0, 0.5f);
    overlay.addActor(colorRect);

    TextureRegion fingerUp = AssetManager.loadAtlas("ui/magic_plane.pack").findRegion("finger_up");
    TextureRegion fingerDown = AssetManager.loadAtlas("ui/magic_plane.pack").findRegion("finger_down");
    // For step 9 the strengthen screen's info group is lifted into the overlay before the hint,
    // which needs StrengthenScreen.instance to be non-null.
    if (step == 9)
      overlay.addActor(StrengthenScreen.instance.infoGroup);
    switch (step)
    {
    case 4:
      AnimLibrary.setPaused(true);
      addTip(340, 140, 4, target);
      break;
    case 5:
      AnimLibrary.setPaused(true);
      addTip(391, GameMain.screenHeight - 42, 5, target);
      break;
    case 7:
    {
      overlay.addActor(target);
      Image finger = new Image(fingerDown);
      finger.setSize(fingerDown.getRegionWidth(), fingerDown.getRegionHeight());
      // In step 7 the finger bobs upward by 50 px from 100 px plus its height below the top.
      float fingerY = GameMain.screenHeight - 100 - fingerDown.getRegionHeight();
      finger.setPosition(70, fingerY);
      finger.addAction(repeat(-1,sequence(moveTo(70, fingerY + 50, 0.4f, Interpolation.sineIn),moveTo(70, fingerY, 0.4f, Interpolation.sineIn))));
      overlay.addActor(finger);
      addTip(95, GameMain.screenHeight - 50, 7, target);
      break;
    }
    case 8:
    {
      Image finger = new Image(fingerUp);
      finger.setSize(fingerUp.getRegionWidth(), fingerUp.getRegionHeight());
      float fingerY = fingerUp.getRegionHeight() + 50;
      finger.setPosition(360, fingerY);
      finger.addAction(repeat(-1,sequence(moveTo(360, fingerY + 50, 0.4f, Interpolation.sineIn),moveTo(360, fingerY, 0.4f, Interpolation.sineIn))));
      // Step 8 hides the second plane slot of the strengthen screen while the guide is up.
      StrengthenScreen.planeSlots[1].setVisible(false);
      overlay.addActor(target);
      overlay.addActor(finger);
      addTip(370, 147, 8, target);
      break;
    }
    case 9:
    {
      addTip(240, GameMain.screenHeight - 125, 9, target);
      Image finger = new Image(fingerDown);
      finger.setSize(fingerDown.getRegionWidth(), fingerDown.getRegionHeight());
      float fingerY = GameMain.screenHeight - 175 - fingerDown.getRegionHeight();
      finger.setPosition(235, fingerY);
      finger.addAction(repeat(-1,sequence(moveTo(235, fingerY + 50, 0.4f, Interpolation.sineIn),moveTo(235, fingerY, 0.4f, Interpolation.sineIn))));
      overlay.addActor(finger);
      break;
    }
    case 12:
    {
      // Step 12 draws a copy of the strengthen screen's 006 button at the top left, with no
      // listener added here; the touch is taken by the area that addTip adds around the tip.
      Button button = ButtonFactory.createButton(new TextureRegion[] { StrengthenScreen.instance.selectAtlas.findRegion("006") });
      button.setPosition(5, GameMain.screenHeight - 60);
      overlay.addActor(button);
      addTip(45, GameMain.screenHeight - 34, 12, target);
      Image finger = new Image(fingerDown);
      finger.setSize(fingerDown.getRegionWidth(), fingerDown.getRegionHeight());
      float fingerX = button.getX() + 15;
      // The finger sits 15 px right of the button and hangs its own height plus 30 px below it.
      float fingerY = button.getY() - fingerDown.getRegionHeight() - 30;
      finger.setPosition(fingerX, fingerY);
      finger.addAction(repeat(-1,sequence(moveTo(fingerX, fingerY + 50, 0.4f, Interpolation.sineIn),moveTo(fingerX, fingerY, 0.4f, Interpolation.sineIn))));
      overlay.addActor(finger);
      break;
    }
    default:
      break;
    }
    StageManager.addActorToLayer(Layer.ui, overlay);
  }


  /**
   * Slides a dim story dialog in from the right and routes touches to MenuButtonListener with the
   * level, screen and guide target. The previous overlay is removed first, even when the level
   * turns out to be cleared, so a cleared level leaves no overlay on screen.
   */
  static void showStoryDialog(BaseScreen baseScreen, int levelNumber,String[] lines, Group guideTarget)
  {
	  if(overlay!=null)
	  {
		  overlay.remove();
	  }
	  
    if(GameProgress.isCleared(levelNumber)){
    	return;
    }
    overlay=new Group();
    ColorRect colorRect = new ColorRect();
    // The dim rect moves with the overlay: at the start x=480 it spans x 0 to 1480, and at the
    // final x=15 it spans -465 to 535, so the 480-wide screen stays covered throughout the slide.
    colorRect.setRect(true,-480, -260, 1000, 1510);
    colorRect.setColor(0, 0, 0, 0.5f);
    overlay.addActor(colorRect);
    overlay.setPosition(480, 248);

    Image titleBackground = new Image(menuAtlas.findRegion("014"));
    // Scaling from 0 about the top-right corner makes the title and the second panel unfold from
    // that corner once the 0.5 s delay ends.
    titleBackground.setOrigin(titleBackground.getWidth(), titleBackground.getHeight());
    titleBackground.setScale(0);
    titleBackground.addAction(sequence(delay(0.5f),scaleTo(1, 1, 0.2f)));
        
    Image backgroundImage2 = new Image(menuAtlas.findRegion("001"));
    backgroundImage2.setPosition(titleBackground.getWidth()-2, 135);
    backgroundImage2.setOrigin(backgroundImage2.getWidth(),backgroundImage2.getHeight());
    backgroundImage2.setScale(0);
    backgroundImage2.addAction(sequence(delay(0.5f),scaleTo(1, 1, 0.2f)));
    
    Image backgroundImage = new Image(menuAtlas.findRegion("003-2"));
    backgroundImage.setPosition(170, 200);
    overlay.addActor(backgroundImage);
    
    overlay.addActor(titleBackground);
    // With null lines the overlay is built but never added to the stage and gets no listener, so
    // nothing is shown.
    if (lines == null)
    	return;
    SequenceAction sequenceAction=sequence();

    // Lines are centred on y=68 with 30 px spacing: three lines give an offset of 30 and rows at
    // 38, 68 and 98. An empty array, as onShow passes, adds no labels.
    int offset = (lines.length -1)*15;
    for (int i = 0; i < lines.length; i++)
    {
      //添加文字
      Label label = HudPanels.createLabel(lines[i], Color.WHITE, 1.0f);
      label.setPosition(25, 68 - offset + i * 30);
      label.setColor(1, 1, 1, 0);
      // Labels wait 0.9 s so they appear after the 0.5 s delay plus the 0.3 s slide have finished.
      label.addAction(sequence(delay(0.9f), fadeIn(0.1f)));
      overlay.addActor(label);
    }
    overlay.addActor(backgroundImage2);
    // Waits 0.5 s, then slides to x=15 with the top of the background image at the screen top; the
    // trailing sequence is empty.
    overlay.addAction(sequence(delay(0.5f), moveTo(15, GameMain.screenHeight -backgroundImage.getHeight(), 0.3f),sequenceAction));

    StageManager.addActorToLayer(Layer.ui, overlay);

    overlay.addListener(new MenuButtonListener(levelNumber,baseScreen, guideTarget));
  }

  /**
   * Plays the hint animation for the step on the shared overlay, nudged slightly for steps 8, 9
   * and 12. It also adds an invisible 92 by 200 touch area centred on (x, y) that passes step and
   * target to ButtonActionTouchListener. Only steps 4, 5, 7, 8, 9 and 12 have an animation; for
   * any other step tip stays null.
   */
  static void addTip(int x, int y, int step, Group target)
  {
    ActorButton tip = null;
    // Only steps 4 and 5 set their hint to loop here.
    if (step == 4 || step == 5)
    {
      tip = AnimLibrary.get("tishi").play(overlay, x, y);
      tip.setLooping(true);
    }
    if (step == 7)
      tip = AnimLibrary.get("ui_tishi2").play(overlay, x, y);
    if (step == 8)
      tip = AnimLibrary.get("ui_tishi1").play(overlay, x + 3, y + 10);
    if (step == 9 || step == 12)
      tip = AnimLibrary.get("ui_tishi3").play(overlay, x + 8, y);

    // invisible touch area around the hint
    Actor touchArea = new Actor();
    touchArea.setWidth(92);
    touchArea.setHeight(200);
    // Centring example: for x=340, y=140 the area spans x 294 to 386 and y 40 to 240.
    touchArea.setPosition(x - touchArea.getWidth() / 2, y - touchArea.getHeight() / 2);
    touchArea.addListener(new ButtonActionTouchListener(step, target));
    overlay.addActor(touchArea);
    overlay.addActor(tip);
    StageManager.addActorToLayer(Layer.ui, overlay);
  }

  /**
   * Rebuilds the whole menu each time the screen is shown, and the order matters. initStages
   * creates the groups and atlas the builders use, buildDimMask must run before showRewardPanel,
   * and updateStreak must run before the rewardShown test because it can set that flag.
   */
  @Override
  public void onShow()
  {
    // A day counter past 24 unlocks achievement 49 and starts the count over at 1.
    if(GameProgress.getDay()>24){
    	AchievementTracker.unlock(49);
    	GameProgress.setDay(1);
    }
    // Read before initStages, which puts this text in a label at the bottom left.
    versionText = GameMain.instance.getVersionText();
    GameMain.setGameState(1);

    initStages();
    buildMenuPanel();
    buildBottomBar();
    buildLogo();
    buildDimMask();
    updateStreak();

    // When the reward was already shown: if level 13 is cleared or the day counter is below 2,
    // HideAlertCallback runs after 0.8 s; otherwise the level 13 story dialog opens with no text
    // lines.
    if(rewardShown){
		if(GameProgress.isCleared(13)||GameProgress.getDay()<2)
			menuPanel.addAction(Actions.sequence(Actions.delay(0.8f), DelegatedAction.create(new HideAlertCallback(this))));
		else
			showStoryDialog(this, 13, new String[] {},null);
    }else{
    	showRewardPanel();
    }
    
    buildHelpPanel();
    HudPanels.initPlane();
    HudPanels.placeEmpty(390,280,menuPanel,false);
  }
  
  /**
   * Wraps LogoAddCallback for logoGroup in an action, so buildLogo can run it at a chosen point in
   * the logo panel's sequence.
   */
  Action createAction(final Group logoGroup) {
		return DelegatedAction.create(new LogoAddCallback(this,
				logoGroup));
	}
  /**
   * Shrinks and fades the reward panel together over 0.5 s, leaving it in the layer at scale and
   * alpha 0. It then unpauses the logo panel that buildLogo left paused and hides the dim mask.
   */
  void hideRewardPanel()
  {
    AlphaAction fade=alpha(0,0.5f);
    ParallelAction action2 =  parallel(scaleTo(0,0,0.5f), fade );
    rewardGroup.addAction(action2);
    logoPanel.setPaused(false);
    dimMask.setVisible(false);
  }
  
  /**
   * Nothing runs per frame; all motion on this screen is driven by scene2d actions.
   */
  @Override
  public void update()
  {
  }

  /**
   * Undoes onShow: clears the UI layer, unloads the reward atlas that initStages loaded, sets the
   * game state to -1 in place of the 1 set by onShow, and clears instance.
   */
  @Override
  public void dispose()
  {
    StageManager.clearLayer(Layer.ui);
    AssetManager.unload("ui/get.pack");
    GameMain.setGameState(-1);
    instance = null;
  }

  /**
   * Advances, keeps or resets the streak from today's distance to the start date; it does nothing
   * once the reward has been shown.
   */
  private void updateStreak()
  {
	  if(rewardShown)
		  return;
	  Calendar calendar = Calendar.getInstance();
	  // A gap of one day extends the streak. Past six it toggles between 6 and 7: 5 becomes 6
	  // (6%2+6 = 6), 6 becomes 7, and 7 becomes 8, which maps back to 6.
	  if(dayOffset(calendar, startYear, startMonth, startDay)==1){
		  streak++;
		  if(streak>=6)
			  streak=streak%2+6;
	  }else if(dayOffset(calendar, startYear, startMonth, startDay)==0){
		  rewardShown=true;
	  }else{
		  // Any other gap, including negative ones and the 100 returned for long gaps, resets the
		  // streak to 0.
		  streak=0;
	  }
  }

  /**
   * Loads the reward atlas and creates new menu, reward, logo and bottom groups for this show, so
   * every builder must run after it. It also starts the menu music and shows the version text at
   * (5, 5).
   */
  void initStages()
  {
    getAtlas = AssetManager.loadAtlas("ui/get.pack");
    menuPanel=new PausableGroup();
    rewardGroup=new Group();
    logoPanel=new PausableGroup();
    bottomPanel=new PausableGroup();
    HudPanels.loadTopIcons();
    
    SoundManager.selectMusic("bgm_menu.ogg");
    SoundManager.resumeMusic();
    Label label = HudPanels.createLabel(versionText, Color.WHITE, 0.8f);
    label.setPosition(5, 5);
    StageManager.addActorToLayer(Layer.ui, label);
  }

  /**
   * Builds the animated logo inside logoPanel, which starts paused and is unpaused by
   * hideRewardPanel. After 1.2 s the panel runs LogoAddCallback for logoGroup and then hides
   * itself. The looping ui_logo5 animation in logoGroup and the glow group go straight into the UI
   * layer.
   */
  void buildLogo()
  {
    logoPanel.setPosition(25, 27);
    logoPanel.setPaused(true);
    Image logo12Texture = new Image(mainAtlas.findRegion("logo012"));
    logo12Texture.setPosition(0, 1);
    logo12Texture.setColor(1,1,1,0);
    logo12Texture.setScale(0.69f);
    // This logo piece fades in after 0.7 s while sliding to (65, 25).
    logo12Texture.addAction(sequence(delay(0.7f), parallel(fadeIn(0.1f),  Actions.moveTo(65, 25, 0.2f))));
    logoPanel.addActor(logo12Texture);

    Image logo11Texture = new Image(mainAtlas.findRegion("logo011"));
    logo11Texture.setPosition(-1, -1);
    logo11Texture.setColor(1,1,1,0);
    logo11Texture.addAction(sequence(delay(0.5f), fadeIn(0.1f)));
    logoPanel.addActor(logo11Texture);

    AnimDef header=AnimLibrary.get("ui_logo");
    ActorButton tishi;
    AnimDef guangyun=AnimLibrary.get("ui_guangyun");
    guangyun.setLooping(true);
    Group glowGroup=new Group();
    tishi=guangyun.play(glowGroup, 190+105, 78+32);
    glowGroup.addActor(tishi);

    DelegatedAction action = HudPanels.spawnActorAction(header, 240, 400, glowGroup, 0);
    Image theme1Texture = new Image(mainAtlas.findRegion("logo006"));
    theme1Texture.setSize(350, 116);
    theme1Texture.setPosition(-400, 38);
    // The theme image bounces in from x=-400 to x=96 over 0.5 s; the sound and the header
    // animation spawn are attached as separate actions on the same image.
    theme1Texture.addAction(moveTo(96, 39, 0.5f, Interpolation.bounceOut));
    
    theme1Texture.addAction(HudPanels.playSoundAction("logo.ogg"));
    theme1Texture.addAction(action);
    logoPanel.addActor(theme1Texture);

    Image logo7Texture = new Image(mainAtlas.findRegion("logo007"));
    logo7Texture.setPosition(480 - 22, 20);
    logo7Texture.setScale(0.69f);
    // Enters from near the right edge (x=458) and moves to x=198 with the same bounce.
    logo7Texture.addAction(moveTo(198, 20, 0.5f, Interpolation.bounceOut));
    logoPanel.addActor(logo7Texture);
    
    Group logoGroup = new Group();

    logoPanel.addAction(sequence(delay(1.2f), createAction(logoGroup), delay(0.01f), visible(false)));
	tishi = AnimLibrary.get("ui_logo5").create(240,400);
	tishi.setLooping(true);
	logoGroup.addActor(tishi);
	StageManager.addActorToLayer(Layer.ui,logoGroup);

	StageManager.addActorToLayer(Layer.ui, glowGroup);
  }

  /**
   * Builds the bottom bar with exit, sound and settings buttons and the badge. The bar starts at
   * y=screenHeight and moves down by its texture height over 0.8 s, after which three sparkle
   * animations repeat every 3 s forever.
   */
  void buildBottomBar()
  {
    Image bottomPanelTexture = new Image(mainAtlas.findRegion("012"));
    // Centred on x=240 using the bar texture's width.
    bottomPanel.setPosition(240 - bottomPanelTexture.getWidth() / 2, GameMain.screenHeight);
    bottomPanelTexture.setTouchable( Touchable.disabled);
    Button exitButton=ButtonFactory.createButton(new TextureRegion[]{mainAtlas.findRegion("013-2")});
    exitButton.setPosition(bottomPanelTexture.getWidth()/2-exitButton.getWidth()/2, 5);
    exitButton.addListener(new SureButtonClickListener(this, exitButton));
    bottomPanel.addActor(exitButton);

    Button soundButton;
    // Both branches use the same four regions; the setting only decides which pair comes first.
    if (GameProgress.isVibrationEnabled())
    {
        soundButton=ButtonFactory.createButton(new TextureRegion[] { mainAtlas
        		.findRegion("016"), mainAtlas.findRegion("016-2"), mainAtlas.findRegion("015"),
        		mainAtlas.findRegion("015-2") });
    }
    else
    {
      soundButton=ButtonFactory.createButton(new TextureRegion[] { mainAtlas.findRegion("015"), mainAtlas.findRegion(
  			  "015-2"), mainAtlas.findRegion("016"), mainAtlas.findRegion("016-2") });
    } 
    soundButton.setPosition(23, 25);
    bottomPanel.addActor(soundButton);
    soundButton.addListener(new SoundToggleClickListener(this));

    Button settingsButton=ButtonFactory.createButton(new TextureRegion[]{mainAtlas.findRegion("014")});
    settingsButton.setPosition(230, 25);
    settingsButton.addListener(new ShowPanelClickListener(this, settingsButton));
    bottomPanel.addActor(settingsButton);
    bottomPanel.addActor(settingsButton);

    AnimDef fanguang=AnimLibrary.get("ui_fanguang");

    // Sparkles spawn together at (140, 65) at full size and at (40, 80) and (245, 80) at 0.8
    // scale.
    RepeatAction repeat = repeat(-1, sequence(parallel(HudPanels.spawnActorAction(fanguang, 140, 65, bottomPanel, 0),
    								  HudPanels.spawnActorAction(fanguang, 40, 80, 0.8f, 0.8f, bottomPanel, 0),
    								  HudPanels.spawnActorAction(fanguang, 245, 80, 0.8f, 0.8f, bottomPanel, 0)),
    								  delay(3)));
    bottomPanel.addAction(sequence(moveBy(0, -bottomPanelTexture.getHeight(), 0.8f),repeat));



    addBadge();
    // The bar texture is added last, on top of the buttons. Its touch is disabled above, so
    // scene2d, which hit-tests children from last to first, lets touches reach the buttons under
    // it.
    bottomPanel.addActor(bottomPanelTexture);
    StageManager.addActorToLayer(Layer.ui, bottomPanel);

  }
  /**
   * Adds a badge showing the achievement badge count to the bottom bar, or nothing when the count
   * is 0. It needs bottomPanel to exist, so buildBottomBar calls it after initStages.
   */
  public void addBadge()
  {
    if(AchievementTracker.getBadgeCount()==0)
  	  return;
	Image image;
    badgeGroup = new Group();
    badgeGroup.setPosition(185, -5);

    image = new Image(mainAtlas.findRegion("1"));
    badgeGroup.addActor(image);
    BadgeActor badge = new BadgeActor(mainAtlas.findRegion("2"), AchievementTracker.getBadgeCount(), -3,(byte) 4);
    badge.setPosition(15, 15);
    badgeGroup.addActor(badge);
    bottomPanel.addActor(badgeGroup);
  }

}
