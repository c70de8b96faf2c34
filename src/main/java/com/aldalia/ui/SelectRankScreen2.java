/*
 * Builds and runs a scene2d level-select screen for 24 levels laid out on a horizontally paged
 * map, with three levels to each 480-pixel page across the eight pages that levelPositions spans.
 * loadResources queues the three atlases that loadAtlases later fetches, and dispose unloads the
 * same paths and clears the ui layer. onShow builds the groups in a fixed order, because later
 * steps reuse the atlases, groups, markers and page state made by earlier ones. The visible page
 * comes from the static pageIndex, which is first derived from the player's day; refreshView
 * re-applies it by sliding the list, map and cursor and updating the arrows and overlays. All
 * motion comes from timed scene2d actions, so update does nothing.
 */
package com.aldalia.ui;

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
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.BadgeActor;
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
import com.aldalia.data.AnimationData;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.data.LevelMapNames;
import com.aldalia.game.GameMain;
import com.aldalia.stage.AnimLibrary;

public class SelectRankScreen2 extends BaseScreen {

    static boolean levelStarting;
    /**
     * Index of the visible 480-pixel page, kept static. loadAtlases sets it to (day - 1) / 3, so
     * day 10 gives page 3.
     */
    static int pageIndex;
    /**
     * Set by the constructor and cleared in dispose.
     */
    public static SelectRankScreen2 instance;
    /**
     * One-based level shown on the level card. showLevelCard and drawStars index the per-level
     * tables with currentLevel - 1, so it must stay within 1 to 24.
     */
    public static int currentLevel;
    static String[] frameNames;
    /**
     * First page on which the coming-soon overlay is shown; buildPanel and refreshView hide it on
     * any lower page.
     */
    static int comingSoonPage;
    ActorButton rightArrow;
    TextureAtlas mainAtlas;
    TextureAtlas planeAtlas;
    TextureAtlas bgAtlas;
    Group numberGroup;
    Group bottomGroup;
    Group listGroup;
    ActorButton starMarker;
    ActorButton rankMarker;
    Group topGroup;
    Group comingSoonGroup;
    Group levelCard;
    ActorButton leftArrow;
    Group mapGroup;
    Group buttonGroup;
    Image cursorImage;
    /**
     * Left x of the cursor track inside topGroup, which centers the 041 image in the 480-pixel
     * width; the cursor sits 25 + pageIndex * 13 pixels to its right.
     */
    float cursorOffset;
    Group marqueeGroup;

    final int originX;
    final int originY;
    final int stageCount;

    /**
     * One row per level, indexed by level - 1: an x offset and a y offset, each added to 110 to
     * place the level's animation on the card, and a scale from which showLevelCard subtracts 0.1.
     */
    float[][] levelOffsets;
    /**
     * One row per level of three counts, each the number of star images drawn in one row under the
     * card caption by drawStars.
     */
    byte[][] starCounts;
    /**
     * While true, isPageLocked reports no lock; loadAtlases sets it once the day passes 12 or the
     * level passes 1.
     */
    private boolean bypassLock;
    /**
     * baseY is the shared vertical base of levelPositions. baseX is the width of four pages (4 *
     * 480), so levels 13 to 24 reuse page-local x values shifted by it.
     */
    int baseY;
    int baseX;
    /**
     * Center of each level button in list coordinates, one row per level. Dividing x by 480 gives
     * the page: level 16 at 1920 + 583 = 2503 lies on page 5, and at that page's list scroll of
     * -2400 it appears at x 103.
     */
    int[][] levelPositions;
    /**
     * Added to levelPositions to place the current-level markers and effects; all zero for the
     * first 12 levels.
     */
    int[][] levelTweaks;

    /**
     * Fills the per-level tables, each with 24 rows indexed by level - 1, and publishes this
     * object as instance.
     */
    public SelectRankScreen2() {
        originX = 0;
        originY = 0;
        stageCount = 8;
        levelOffsets = new float[][]{{40.0F, 0.0F, 0.65F}, {30.0F, -10.0F, 0.8F}, {40.0F, -3.0F, 0.65F}, {30.0F, 10.0F, 0.8F}, {30.0F, -10.0F, 0.8F}, {30.0F, 0.0F, 0.65F}, {30.0F, -10.0F, 0.65F}, {30.0F, -10.0F, 0.8F}, {30.0F, 0.0F, 0.65F}, {40.0F, 10.0F, 0.6F}, {30.0F, -10.0F, 0.6F}, {30.0F, 0.0F, 0.65F}, {40.0F, 0.0F, 0.65F}, {30.0F, -10.0F, 0.8F}, {40.0F, -3.0F, 0.65F}, {30.0F, 10.0F, 0.8F}, {30.0F, -10.0F, 0.8F}, {30.0F, 0.0F, 0.65F}, {30.0F, -10.0F, 0.65F}, {30.0F, -10.0F, 0.8F}, {30.0F, 0.0F, 0.65F}, {40.0F, 10.0F, 0.6F}, {30.0F, -10.0F, 0.6F}, {30.0F, 0.0F, 0.65F}};
        starCounts = new byte[][]{{2, 3, 2}, {2, 3, 3}, {4, 3, 2}, {4, 4, 3}, {4, 3, 4}, {5, 4, 3}, {4, 4, 5}, {5, 4, 4}, {5, 4, 5}, {5, 5, 4}, {4, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}, {5, 5, 5}};
        bypassLock = false;
        baseY = 405;
        baseX = 1920;
        levelPositions = new int[][]{{108, baseY + 149}, {248, baseY + 30}, {396, baseY + 178}, {563, baseY + 62}, {694, baseY + 174}, {855, baseY + 30}, {1053, baseY + 180}, {1196, baseY + 36}, {1358, baseY + 187}, {1527, baseY + 33}, {1682, baseY + 207}, {1836, baseY + 30}, {baseX + 110, baseY + 179}, {baseX + 248, baseY + 60}, {baseX + 380, baseY + 200}, {baseX + 583, baseY + 62}, {baseX + 700, baseY + 174}, {baseX + 825, baseY + 50}, {baseX + 1065, baseY + 200}, {baseX + 1200, baseY + 65}, {baseX + 1330, baseY + 200}, {baseX + 1570, baseY + 70}, {baseX + 1700, baseY + 207}, {baseX + 1820, baseY + 40}};
        levelTweaks = new int[][]{(new int[2]), (new int[2]), (new int[2]), (new int[2]), (new int[2]), (new int[2]), (new int[2]), (new int[2]), (new int[2]), (new int[2]), (new int[2]), (new int[2]), {15, -31}, {50, 20}, {58, 8}, {62, 21}, {85, 57}, {42, 29}, {54, -62}, {-27, -19}, {16, -10}, {20, -20}, {-15, -29}, {4, -10}};
        instance = this;
    }

    /**
     * Zero-pads a one- or two-digit value to three characters to build atlas region names, so 4
     * gives 004 and 15 gives 015; a value of 100 or more comes out four characters long.
     */
    static String formatThreeDigit(int value) {
        return (value >= 10) ? ("0" + value) : ("00" + value);
    }

    static {
        comingSoonPage = 8;
        frameNames = new String[]{"g_5", "stand1", "stand1", "stand1", "g_2", "stand1", "g_5", "stand1", "stand1", "stand1", "g_2", "stand1", "g_5", "stand1", "stand1", "stand1", "g_2", "stand1", "g_5", "stand1", "stand1", "stand1", "g_2", "stand1", "g_5", "stand1", "stand1", "stand1", "g_2", "stand1"};
        levelStarting = false;
    }

    /**
     * Queues the three atlas paths that loadAtlases fetches and dispose unloads, and loads the
     * level map names that showLevelCard reads.
     */
    public static void loadResources() {
        AssetManager.queueAtlas("ui/select_rank.pack");
        AssetManager.queueAtlas("ui/select_rank_bg.pack");
        AssetManager.queueAtlas("ui/select_plane.pack");
        LevelMapNames.load();
        System.out.println("GSelectRank.loadRes()");
    }

    /**
     * Puts the marquee, level list and coming-soon overlay into one clipping group, so they show
     * only between x 17 and 463. That strip is the space left open by the two side panels, which
     * buildBackdrop slides in by 17 pixels. A scene2d actor has a single parent, so adding
     * listGroup and comingSoonGroup here takes them out of wherever they were added earlier. This
     * method must run after buildMarquee, buildComingSoon and buildMap, which fill these groups.
     */
    void buildPanel() {
        ClipGroup clipGroup = new ClipGroup();
        clipGroup.setHeight(480F);
        clipGroup.setWidth(GameMain.screenHeight);
        clipGroup.setClip(17F, 0, 446, GameMain.screenHeight);
        clipGroup.addActor(marqueeGroup);
        clipGroup.addActor(listGroup);
        clipGroup.addActor(comingSoonGroup);
        // Initial visibility follows the same rules as refreshView: the marquee shows from page 4
        // on and the overlay from comingSoonPage on.
        if (pageIndex < 4) {
            marqueeGroup.setVisible(false);
        }
        if (pageIndex < comingSoonPage) {
            comingSoonGroup.setVisible(false);
        }
        StageManager.addActorToLayer(Layer.ui, clipGroup);
    }

    /**
     * Adds two invisible 70 by 80 hit areas around the arrows that buildArrows draws at x 48 and
     * 432, y screenHeight - 143. These areas are separate actors, so they stay in place whether or
     * not an arrow is shown.
     */
    void addNavButtons() {
        Actor leftArea = new Actor();
        leftArea.setPosition(20F, GameMain.screenHeight - 190);
        leftArea.setWidth(70F);
        leftArea.setHeight(80F);
        leftArea.addListener(new PrevPageClickListener(this));
        StageManager.addActorToLayer(Layer.ui, leftArea);
        Actor rightArea = new Actor();
        rightArea.setPosition(390F, GameMain.screenHeight - 190);
        rightArea.setWidth(70F);
        rightArea.setHeight(80F);
        rightArea.addListener(new NextPageClickListener(this));
        StageManager.addActorToLayer(Layer.ui, rightArea);
    }

    @Override
    public void dispose() {
        StageManager.clearLayer(Layer.ui);
        AssetManager.unload("ui/select_rank.pack");
        AssetManager.unload("ui/select_rank_bg.pack");
        AssetManager.unload("ui/select_plane.pack");
        GameMain.setGameState(-1);
        LevelMapNames.unload();
        instance = null;
    }

    /**
     * Slides the frame pieces into place. Each side panel exposes 17 pixels after its half-second
     * move, and bottomGroup rises 168 pixels so the 001 image ends at y 0. topGroup drops 192
     * pixels from the top edge over 0.9 seconds, carrying the cursor that buildMap has already put
     * in it.
     */
    void buildBackdrop() {
        Image sideLeft = new Image(planeAtlas.findRegion("003"));
        // With a scale of -1 about origin 0, the mirrored panel lies wholly left of x 0 until its
        // move brings 17 pixels on screen.
        sideLeft.setScaleX(-1F);
        sideLeft.setPosition(0F, 0F);
        sideLeft.addAction(Actions.moveBy(17F, 0F, .5F));
        StageManager.addActorToLayer(Layer.ui, sideLeft);
        Image sideRight = new Image(planeAtlas.findRegion("003"));
        sideRight.setPosition(480F, 0F);
        sideRight.addAction(Actions.moveBy(-17F, 0F, .5F));
        StageManager.addActorToLayer(Layer.ui, sideRight);
        Image bottomImage = new Image(planeAtlas.findRegion("001"));
        bottomImage.setPosition(0F, -168F);
        bottomGroup.addActor(bottomImage);
        Image topImage = new Image(planeAtlas.findRegion("002"));
        topGroup.setPosition(0F, GameMain.screenHeight);
        topGroup.addActor(topImage);
        Image bottomEdge = new Image(mainAtlas.findRegion("001"));
        bottomEdge.setPosition(5F, -158F);
        bottomGroup.addActor(bottomEdge);
        bottomGroup.addAction(Actions.moveBy(0F, 168F, .5F));
        StageManager.addActorToLayer(Layer.ui, bottomGroup);
        topGroup.addAction(Actions.moveBy(0F, -192F, .9F));
        Image weekendImage = new Image(mainAtlas.findRegion("zhoumu"));
        weekendImage.setPosition(335F, -150F);
        // The badge is built in every case, but it and the weekend image are attached only from
        // level 2 on.
        BadgeActor badge = new BadgeActor(MenuScreen.menuAtlas.findRegion("002"), GameProgress.getLevel(), -5, (byte) 4);
        badge.setPosition(375F, -120F);
        if (GameProgress.getLevel() > 1) {
            bottomGroup.addActor(weekendImage);
            bottomGroup.addActor(badge);
        }
        StageManager.addActorToLayer(Layer.ui, topGroup);
    }

    /**
     * Hides the left arrow on page 0 and the right arrow on page 7 or while isPageLocked holds;
     * refreshView repeats these rules after a page change. This depends on pageIndex and
     * bypassLock, which loadAtlases sets.
     */
    void buildArrows() {
        AnimDef leftDef = AnimLibrary.get("ui_leftarrow");
        AnimDef rightDef = AnimLibrary.get("ui_rightarrow");
        leftArrow = leftDef.create(48F, GameMain.screenHeight - 143);
        leftArrow.setLooping(true);
        rightArrow = rightDef.create(432F, GameMain.screenHeight - 143);
        rightArrow.setLooping(true);
        StageManager.addActorToLayer(Layer.ui, leftArrow);
        StageManager.addActorToLayer(Layer.ui, rightArrow);
        if (pageIndex == 0) {
            leftArrow.setVisible(false);
        } else {
            leftArrow.setVisible(true);
        }
        if (pageIndex == 7) {
            rightArrow.setVisible(false);
        } else if (isPageLocked()) {
            rightArrow.setVisible(false);
        } else {
            rightArrow.setVisible(true);
        }
        addNavButtons();
    }

    /**
     * The group starts at screenHeight - 60 and moves down 192 pixels. The back button at local y
     * 192 therefore ends at screenHeight - 60 and the confirm button at local y 164 ends at
     * screenHeight - 88, both entering from above the screen.
     */
    void buildConfirmButtons() {
        Group g = new Group();
        g.setPosition(0F, GameMain.screenHeight - 60);
        Button leftButton = ButtonFactory.createButton(new
                TextureRegion[]{planeAtlas.findRegion("006")});
        leftButton.setPosition(5F, 192F);
        leftButton.addListener(new BackButtonListener2(this, leftButton));
        g.addActor(leftButton);
        Button rightButton = ButtonFactory.createButton(new
                TextureRegion[]{planeAtlas.findRegion("005")});
        rightButton.setPosition(300F, 164F);
        rightButton.addListener(new ConfirmLevelListener(this, rightButton));
        g.addActor(rightButton);
        g.addAction(Actions.moveBy(0F, -192F, .5F));
        HudPanels.addBigButtonEffect(rightButton, g);
        StageManager.addActorToLayer(Layer.ui, g);
        HudPanels.addTuhaojinButton(230, 207, g);
    }

    /**
     * Builds the card for currentLevel and animates it in. The card starts at scale 0 and alpha 0.
     * The fade-in runs at once, while the scale-up waits for delay, then swings to full size in
     * 0.3 seconds and starts the looping scan animation. A level past the current day gets a
     * darkened animation, the locked title images and no stars.
     */
    void showLevelCard(float delay) {
        levelCard.setPosition(25F, 124F);
        levelCard.setWidth(433F);
        levelCard.setHeight(248F);
        levelCard.setOrigin(levelCard.getWidth() / 2F, levelCard.getHeight() / 2F);
        levelCard.setScale(0F);
        levelCard.setColor(1.0F, 1.0F, 1.0F, 0F);
        AnimationData.getBoss(currentLevel - 1);
        ClipGroup frame = new ClipGroup();
        // Position and scale come from the levelOffsets row; level 1 gives scale 0.65 - 0.1 = 0.55
        // at (150, 110).
        SimpleAnimation animation = new SimpleAnimation(LevelMapNames.names[currentLevel - 1] + "_2", "g_0");
        animation.setScale(levelOffsets[(currentLevel - 1)][2] - .1F);
        animation.setPosition(110F + levelOffsets[(currentLevel - 1)][0], 110F + levelOffsets[(currentLevel - 1)][1]);
        animation.setOrigin(animation.getWidth() / 2F, animation.getHeight() / 2F);
        animation.setTouchable(Touchable.disabled);
        if (currentLevel > GameProgress.getDay()) {
            animation.setColor(0.1F, 0.1F, 0.1F, 1F);
        }
        Image backImage = new Image(mainAtlas.findRegion("00"));
        DelayAction delayAction = Actions.delay(delay);
        AnimDef scanDef = AnimLibrary.get("ui_rank_scan");
        scanDef.setLooping(true);
        DelegatedAction scanAction = SelectRankScreen.runAnimation(scanDef, levelCard.getWidth() / 2F - 2, 124F, levelCard);
        SequenceAction scaleSequence = Actions.sequence(delayAction, Actions.scaleTo(1F, 1F, 0.3F, Interpolation.swingOut), scanAction);
        backImage.setOrigin(backImage.getWidth() / 2F, backImage.getHeight() / 2F);
        backImage.setPosition(0F, 0F);
        levelCard.addActor(backImage);
        Image titleImage, numberImage, captionImage;
        if (currentLevel > GameProgress.getDay()) {
            titleImage = new Image(mainAtlas.findRegion("047"));
            numberImage = new Image(mainAtlas.findRegion("050"));
            captionImage = new Image(mainAtlas.findRegion("049-1"));
        } else {
            titleImage = new Image(mainAtlas.findRegion("n" + currentLevel));
            numberImage = new Image(mainAtlas.findRegion(currentLevel + ""));
            captionImage = new Image(mainAtlas.findRegion("049"));
        }
        titleImage.setPosition(275F, 10F);
        numberImage.setPosition(265F, 60F);
        captionImage.setPosition(265F, 150F);
        levelCard.addActor(titleImage);
        levelCard.addActor(numberImage);
        levelCard.addActor(captionImage);
        frame.setWidth(433F);
        frame.setHeight(248F);
        // Clips the animation to the card's inner band, from 8 to 240 pixels high.
        frame.setClip(0F, 8F, 433F, 232F);
        frame.addActor(animation);
        levelCard.addActor(frame);
        levelCard.setTouchable(Touchable.disabled);
        levelCard.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1F), scaleSequence)));
        // Stars are added after the frame so they draw above the animation, and they are placed
        // relative to the caption image.
        drawStars(currentLevel - 1, captionImage.getX(), captionImage.getY());
        StageManager.addActorToLayer(Layer.ui, levelCard);
    }

    /**
     * Each create method wraps one of the screen's action classes in a DelegatedAction and returns
     * it as an Action for use in sequences.
     */
    Action createToggleAction(Image a, Image b) {
        ImageToggleAction action = new ImageToggleAction(this, a, b);
        return DelegatedAction.create(action);
    }

    Action createScrollAction(Actor actor, float offset, float from, float to) {
        // ScrollLoopAction receives the values in the order to, offset, from.
        ScrollLoopAction action = new ScrollLoopAction(this, to, offset, from);
        return DelegatedAction.create(action);
    }

    Action createSpawnAction(AnimDef def, int levelIndex, float delay) {
        PathSpawnAction action = new PathSpawnAction(this, levelIndex, def, delay);
        return DelegatedAction.create(action);
    }

    @Override
    public void onShow() {
        GameMain.setGameState(3);
        loadAtlases();
        buildMarquee();
        buildComingSoon();
        buildMap(0, 0);
        addTouchArea();
        buildPanel();
        showLevelCard(0.2F);
        buildBackdrop();
        buildConfirmButtons();
        buildArrows();
        levelStarting = false;
        HudPanels.addShopButton(280F, -127F, bottomGroup, false);
    }

    /**
     * Draws the starCounts[index] rows 22 pixels apart, with stars 12 pixels apart, starting 38
     * pixels right of and 6 pixels above (baseX, baseY). For level 1, {2, 3, 2} with the caption
     * at (265, 150) puts the first star at (303, 156). The parameters baseX and baseY shadow the
     * fields of the same names.
     */
    void drawStars(int index, float baseX, float baseY) {
        if (currentLevel <= GameProgress.getDay()) {
            for (int y = 0; y < starCounts[index].length; y++) {
                for (int x = 0; x < starCounts[index][y]; x++) {
                    Image img = new Image(mainAtlas.findRegion("048"));
                    img.setPosition(38F + baseX + x * 12, 6F + baseY + y * 22);
                    levelCard.addActor(img);
                }
            }

        }
    }

    /**
     * Creates four marquee images, each starting at the right edge, x 480, with a
     * ScrollLoopAction; the third and fourth start after 8 and 13 seconds. marquee1 is added last
     * so it draws on top. The group is untouchable, so taps do not land on it.
     */
    void buildMarquee() {
        marqueeGroup = new Group();
        marqueeGroup.setTouchable(Touchable.disabled);
        marqueeGroup.setPosition(17F, GameMain.screenHeight / 2);
        Image marquee1 = new Image(mainAtlas.findRegion("051"));
        marquee1.setPosition(480F, 20F);
        Action scroll1 = createScrollAction(marquee1, 50F, 480f + marquee1.getWidth(), marquee1.getX());
        marquee1.addAction(scroll1);
        Image marquee2 = new Image(mainAtlas.findRegion("052"));
        marquee2.setPosition(480F, 10F);
        Action scroll2 = createScrollAction(marquee2, 25F, 480f + marquee2.getWidth(), marquee2.getX());
        marquee2.addAction(scroll2);
        Image marquee3 = new Image(mainAtlas.findRegion("052"));
        marquee3.setPosition(480F, 15F);
        Action scroll3 = createScrollAction(marquee3, 25F, 480f + marquee3.getWidth(), marquee3.getX());
        marquee3.addAction(Actions.sequence(Actions.delay(8F), scroll3));
        Image marquee4 = new Image(mainAtlas.findRegion("052"));
        marquee4.setPosition(480F, 15F);
        Action scroll4 = createScrollAction(marquee4, 25F, 480f + marquee4.getWidth(), marquee4.getX());
        marquee4.addAction(Actions.sequence(Actions.delay(13F), scroll4));
        marqueeGroup.addActor(marquee2);
        marqueeGroup.addActor(marquee3);
        marqueeGroup.addActor(marquee4);
        marqueeGroup.addActor(marquee1);
    }

    /**
     * Builds the map, the page cursor and one button per level, then scrolls the map and list to
     * pageIndex. GameProgress.getDay() must lie in 1 to 24, because the markers are placed from
     * row day - 1.
     */
    void buildMap(int referenceX, int baseY) {
        GameProgress.getLastSignDay();
        Image mapLeft = new Image(bgAtlas.findRegion("002"));
        Image mapRight = new Image(bgAtlas.findRegion("001"));
        // mapLeft is scaled by 2 about its lower-left corner and mapRight starts at x 1024; the
        // looping divider animation plays at that same x.
        mapRight.setPosition(referenceX + 1024, baseY);
        mapLeft.setPosition(referenceX, baseY);
        mapLeft.setScale(2F);
        Image cursorBase = new Image(mainAtlas.findRegion("041"));
        cursorImage = new Image(mainAtlas.findRegion("042"));
        cursorOffset = (480F - cursorBase.getWidth()) / 2F;
        cursorBase.setPosition(referenceX + cursorOffset, baseY + 89);
        // Page 2, for example, puts the cursor 51 pixels into the track.
        cursorImage.setPosition(cursorOffset + referenceX + 25 + pageIndex * 13, baseY + 88);
        cursorImage.setOrigin(cursorImage.getWidth() / 2F, cursorImage.getHeight() / 2F);
        AnimDef dividerDef = AnimLibrary.get("ui_dituxianjie");
        dividerDef.setLooping(true);
        mapGroup.addActor(mapLeft);
        mapGroup.addActor(mapRight);
        dividerDef.play(mapGroup, referenceX + 1024, GameMain.screenHeight / 2);
        topGroup.addActor(cursorBase);
        topGroup.addActor(cursorImage);
        // Both markers start hidden at the current day's level; the sequence built in the loop
        // below shows one of them.
        createMarkers(levelPositions[GameProgress.getDay() - 1][0] + levelTweaks[GameProgress.getDay() - 1][0], levelPositions[GameProgress.getDay() - 1][1] + levelTweaks[GameProgress.getDay() - 1][1]);
        int i = 0;
        do {
            if (i >= levelPositions.length) {
                break;
            }
            Button levelButton = ButtonFactory.createButton(new
                    TextureRegion[]{mainAtlas.findRegion("s" + (i + 1))});
            levelButton.setPosition(levelPositions[i][0] - levelButton.getWidth() / 2F, levelPositions[i][1] - levelButton.getHeight() / 2F);
            Image lockImage = null;
            // For levels below 13, a cleared level shows its numbered image (level 3 uses
            // formatThreeDigit(6), that is 006), and the current or unreached level shows 003.
            // From level 13 on, only unreached levels get the 003 image.
            if (i < 12) {
                String name;
                if (GameProgress.getDay() > i + 1) {
                    name = formatThreeDigit(i + 4);
                } else {
                    name = "003";
                }
                lockImage = new Image(mainAtlas.findRegion(name));
                lockImage.setPosition(levelPositions[i][0] - lockImage.getWidth() / 2F, levelPositions[i][1] + levelButton.getHeight() / 2F);
            }
            if (GameProgress.getDay() < i + 1) {
                lockImage = new Image(mainAtlas.findRegion("003"));
                lockImage.setPosition(levelPositions[i][0] - lockImage.getWidth() / 2F, levelPositions[i][1] + levelButton.getHeight() / 2F);
            }
            Image numberImage = null;
            // For levels below 13 the number image starts hidden and is positioned above the
            // button only for the current level; the toggle action below receives it along with
            // the lock image.
            if (i < 12) {
                TextureRegion tr = mainAtlas.findRegion(formatThreeDigit(i + 4));
                numberImage = new Image(tr);
                numberImage.setVisible(false);
                if (GameProgress.getDay() == i + 1) {
                    numberImage.setPosition(levelPositions[i][0] - numberImage.getWidth() / 2F, levelPositions[i][1] + levelButton.getHeight() / 2F);
                }
            }
            if (GameProgress.getDay() > 0) {
                // Only the current level, where i + 1 equals the day, gets the unlock sequence.
                // After 0.8 seconds it runs a shine spawned at the previous level (left out for
                // level 1), the lock/number toggle, the unlock sound, the fragment and choose-text
                // spawns, and then the marker is made visible. From day 13 the choose text is left
                // out and the star marker replaces the rank marker.
                if (i + 1 == GameProgress.getDay()) {
                    if (GameProgress.getDay() > 12) {
                        AnimLibrary.get("ui_selectstar");
                    } else {
                        AnimLibrary.get("ui_current_rank");
                    }
                    AnimDef suipianDef = AnimLibrary.get("ui_rank_suipian");
                    AnimDef chooseDef = AnimLibrary.get("ui_choose_text");
                    AnimDef shineDef = AnimLibrary.get("ui_rank_shine");
                    float actorX = levelPositions[i][0] + levelTweaks[i][0];
                    float actorY = levelPositions[i][1] + levelTweaks[i][1];
                    // Effects spawn 15 pixels above the button's top edge, measured from the
                    // tweaked center.
                    float yOffset = levelButton.getHeight() / 2F + 15F;
                    DelegatedAction currentAction;
                    if (GameProgress.getDay() > 12) {
                        currentAction = HudPanels.visibleAction(starMarker);
                    } else {
                        currentAction = HudPanels.visibleAction(rankMarker);
                    }
                    DelegatedAction suipianAction = HudPanels.spawnActorAction(suipianDef, actorX, actorY + yOffset, buttonGroup, 0.3F);
                    DelegatedAction chooseAction = HudPanels.spawnActorAction(chooseDef, actorX, actorY + yOffset, buttonGroup, 0.4F);
                    Action toggleAction = createToggleAction(lockImage, numberImage);
                    Action unlockSound = HudPanels.playSoundAction("unlockrank.ogg");
                    if (i == 0) {
                        SequenceAction seq = Actions.sequence(Actions.delay(0.8F), toggleAction, unlockSound, suipianAction, chooseAction, currentAction);
                        buttonGroup.addAction(seq);
                    } else {
                        Action shineAction = createSpawnAction(shineDef, i - 1, 0.5F);
                        SequenceAction seq;
                        if (GameProgress.getDay() < 13) {
                            seq = Actions.sequence(Actions.delay(0.8F), shineAction, toggleAction, unlockSound, suipianAction, chooseAction, currentAction);
                        } else {
                            seq = Actions.sequence(Actions.delay(0.8F), shineAction, toggleAction, unlockSound, suipianAction, currentAction);
                        }
                        buttonGroup.addAction(seq);
                    }
                }
                // Lock and number images are attached only while the day is positive. The lock
                // image goes into buttonGroup before the button, so it draws beneath it.
                if (numberImage != null) {
                    numberGroup.addActor(numberImage);
                }
                if (lockImage != null) {
                    buttonGroup.addActor(lockImage);
                }
            }
            levelButton.addListener(new LevelSelectListener2(this, i));
            buttonGroup.addActor(levelButton);
            i++;
        } while (true);
        // numberGroup is added after buttonGroup so the numbers draw over the buttons.
        listGroup.addActor(buttonGroup);
        listGroup.addActor(numberGroup);
        // The list scrolls a full 480 pixels per page. The map scrolls more slowly: up to page 3
        // it moves -pageIndex * 544 / 3 in integer math, so page 3 gives -544. At page 4 it jumps
        // to -1024, and each later page adds (pageIndex - 4) * 32 / 3 more, so page 5 gives -(10 +
        // 1024) = -1034.
        listGroup.addAction(Actions.moveTo(pageIndex * -480, listGroup.getY(), 0.2F));
        if (pageIndex >= 4) {
            mapGroup.addAction(Actions.moveTo(-((-4 + pageIndex) * 32 / 3 + 1024), mapGroup.getY(), 0.3F));
        } else {
            mapGroup.addAction(Actions.moveTo(-pageIndex * 544 / 3, mapGroup.getY(), 0.3F));
        }
        StageManager.addActorToLayer(Layer.ui, mapGroup);
        StageManager.addActorToLayer(Layer.ui, listGroup);
    }

    /**
     * Fetches the queued atlases and creates fresh groups for this showing. It then derives the
     * page from the day: days 1 to 3 give page 0 and day 24 gives page 7. The day is also stored
     * as the last sign day and becomes currentLevel.
     */
    void loadAtlases() {
        mainAtlas = AssetManager.loadAtlas("ui/select_rank.pack");
        bgAtlas = AssetManager.loadAtlas("ui/select_rank_bg.pack");
        planeAtlas = AssetManager.loadAtlas("ui/select_plane.pack");
        levelCard = new Group();
        bottomGroup = new Group();
        topGroup = new Group();
        buttonGroup = new Group();
        numberGroup = new Group();
        listGroup = new Group();
        mapGroup = new Group();
        comingSoonGroup = new Group();
        pageIndex = (GameProgress.getDay() - 1) / 3;
        GameProgress.setLastSignDay(GameProgress.getDay());
        System.out.println(GameProgress.getLastSignDay() + "fuck");
        currentLevel = GameProgress.getLastSignDay();
        // From day 13 or level 2 on, pages past 3 stay open.
        if (GameProgress.getDay() > 12 || GameProgress.getLevel() > 1) {
            bypassLock = true;
        }
    }

    /**
     * Builds the hidden overlay: a 70 percent black shade over the list area and two animations
     * centered at x 240. It is added to the ui layer here and later moved into the clip group by
     * buildPanel.
     */
    void buildComingSoon() {
        comingSoonGroup.setPosition(0F, 100F);
        comingSoonGroup.setVisible(false);
        ColorRect shade = new ColorRect();
        shade.setColor(0.0F, 0.0F, 0.0F, 0.7F);
        shade.setRect(true, 0F, 0F, 480F, GameMain.screenHeight - 50);
        comingSoonGroup.addActor(shade);
        AnimDef soonDef1 = AnimLibrary.get("ui_comingsoon1");
        soonDef1.setLooping(true);
        soonDef1.play(comingSoonGroup, 240F, GameMain.screenHeight / 2);
        AnimLibrary.get("ui_comingsoon2").play(comingSoonGroup, 240F, GameMain.screenHeight / 2);
        soonDef1.setLooping(true);
        comingSoonGroup.addListener(new PageScrollListener(this));
        StageManager.addActorToLayer(Layer.ui, comingSoonGroup);
    }

    /**
     * Without bypassLock, page 3 (days 10 to 12) is the last open page. Any page at or past it
     * counts as locked, which hides the right arrow and makes refreshView clamp the page to 3.
     */
    boolean isPageLocked() {
        if (bypassLock) {
            return false;
        }
        return pageIndex >= 3;
    }

    /**
     * The hit area covers x 15 to 480 and y 372 to 672 and carries the page gesture listener;
     * listGroup gets its own separate gesture listener.
     */
    void addTouchArea() {
        Actor touchArea = new Actor();
        touchArea.setPosition(15F, 372F);
        touchArea.setWidth(465F);
        touchArea.setHeight(300F);
        touchArea.addListener(new PageGestureListener2(this));
        listGroup.addListener(new DebugPageGestureListener(this));
        StageManager.addActorToLayer(Layer.ui, touchArea);
    }

    @Override
    public void update() {

    }

    /**
     * Plays both marker animations into buttonGroup at one point and hides them, so they scroll
     * with the list; the current level's sequence in buildMap makes one of them visible.
     */
    void createMarkers(float x, float y) {
        AnimDef selectDef = AnimLibrary.get("ui_selectstar");
        AnimDef currentDef = AnimLibrary.get("ui_current_rank");
        starMarker = selectDef.play(buttonGroup, x, y);
        rankMarker = currentDef.play(buttonGroup, x, y);
        starMarker.setVisible(false);
        rankMarker.setVisible(false);
    }

    /**
     * Moves both markers to a level's button center plus its levelTweaks offset; levelIndex is
     * zero-based.
     */
    void moveMarkers(int levelIndex) {
        float targetX = levelPositions[levelIndex][0] + levelTweaks[levelIndex][0];
        float targetY = levelPositions[levelIndex][1] + levelTweaks[levelIndex][1];
        starMarker.setPosition(targetX, targetY);
        rankMarker.setPosition(targetX, targetY);
    }

    /**
     * Re-applies pageIndex after it changes. A locked page is first clamped to 3. The list and map
     * then slide to the page in 0.3 seconds using the same formulas as buildMap. Arrow, marquee
     * and overlay visibility follow the same page rules as at build time.
     */
    void refreshView() {
        if (isPageLocked()) {
            this.pageIndex = 3;
        }
        listGroup.addAction(Actions.moveTo(-this.pageIndex * 480, listGroup.getY(), 0.3F));
        if (pageIndex >= 4) {
            mapGroup.addAction(Actions.moveTo(-((-4 + pageIndex) * 32 / 3 + 1024), mapGroup.getY(), 0.3F));
        } else {
            mapGroup.addAction(Actions.moveTo(-this.pageIndex * 544 / 3, mapGroup.getY(), 0.3F));
        }
        // This moveTo has no duration, so the cursor jumps to its slot on the next act.
        cursorImage.addAction(Actions.moveTo(25F + cursorOffset + pageIndex * 13, cursorImage.getY()));
        if (pageIndex == 0) {
            leftArrow.setVisible(false);
        } else {
            leftArrow.setVisible(true);
        }
        if (pageIndex == 7) {
            rightArrow.setVisible(false);
        } else if (isPageLocked()) {
            rightArrow.setVisible(false);
        } else {
            rightArrow.setVisible(true);
        }
        if (pageIndex < 4) {
            marqueeGroup.setVisible(false);
        } else {
            marqueeGroup.setVisible(true);
        }
        if (pageIndex < comingSoonPage) {
            comingSoonGroup.setVisible(false);
        } else {
            comingSoonGroup.setVisible(true);
        }
    }


}
