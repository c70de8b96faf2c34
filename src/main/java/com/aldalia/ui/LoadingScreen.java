/*
 * Owns the static overlay shared by the loading and transition updaters: a root group, a
 * full-screen black rectangle, the percent label, the progress segments and the current effect.
 * createLoadingScene sets up the first load with LoadStage. enterScene starts a
 * FadeTransitionStage, queues the target's resources through prepareScreen and later reaches
 * navigate with the same screen id. Both entry points register their updater under the same key,
 * and the instance set by the constructor is what navigate and LoadStage use to change screens.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.aldalia.game.GameMain;
import com.aldalia.actor.BadgeActor;
import com.aldalia.actor.ColorRect;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.Layer;
import com.aldalia.core.SoundManager;
import com.aldalia.core.StageManager;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.stage.RewardPopup;
import com.aldalia.stage.StageController;

public class LoadingScreen extends BaseScreen {


    /**
     * A single group reused across every load; the updaters remove it and re-add it to different
     * layers.
     */
    static Group root = new Group();

    /**
     * Created only on the first createLoadingScene call, so enterScene depends on that call having
     * run.
     */
    static ColorRect background;

    static ActorButton transitionEffect;

    static Group digitGroup;

    static BadgeActor percentLabel;

    /**
     * Used twice: queued for loading by LoadStage and registered with SoundManager by
     * preloadSounds.
     */
    static final String[] soundFiles = {
            "bomb.ogg",
            "transform.ogg",
            "boom_l.ogg",
            "boom_m.ogg",
            "boom_s.ogg",
            "boom_user.ogg",
            "shield.ogg",
            "life.ogg",
            "powerup.ogg",
            "crystal.ogg",
            "laser.ogg",
            "warning.ogg",
            "rush.ogg",
            "boss_transform.ogg",
            "score.ogg",
            "entry.ogg",
            "mission_start.ogg",
            "mission_complete.ogg",
            "crash.mp3",
            "levelmax1.ogg",
            "levelmax2.ogg",
            "sg.ogg",
            "bullet1.ogg",
            "bullet2.ogg",
            "back.ogg",
            "sure.ogg",
            "planebigtosmall.ogg",
            "select.ogg",
            "logo.ogg",
            "button.ogg",
            "platrate.ogg",
            "pause.mp3",
            "word.ogg",
            "count.ogg",
            "unlockrank.ogg",
            "bs1.ogg",
            "bs2.ogg"

    };

    /**
     * Base names only; LoadStage appends ".pack" before queueing each atlas.
     */
    static final String[] atlasNames = new String[]{
            "air",
            "boss1",
            "boss10",
            "boss11",
            "boss12",
            "boss1-ef",
            "boss2",
            "boss3",
            "boss4",
            "boss5",
            "boss6",
            "boss7",
            "boss8",
            "boss9",
            "bossair1",
            "bossair10",
            "bossair2",
            "bossair4",
            "diji02",
            "liaoji2",
            "liaoji3",
            "particleAtlas0",
            "particleAtlas1",
            "particleAtlas2",
            "player1",
            "player2",
            "player3",
            "sparks1",
            "sucai",
            "transform1",
            "transform2",
            "transform3",
            "wing1",
            "zuheji",
            "erhaoji",


    };

    static final boolean debugFlag = GameMain.developmentMode;

    static final Color defaultColor = Color.WHITE;

    static final float baseDelay;

    static {
        // The flag does not change the value.
        if (GameMain.developmentMode) {
        }
        // Always 0.1, whatever GameMain.developmentMode is.
        baseDelay = 0.1F;
    }


    /**
     * Holds the updater most recently registered under "loadService".
     */
    static StageManager.Updater currentTask;


    /**
     * Set by the constructor and cleared in dispose; navigate and LoadStage change screens through
     * it, so they need a live instance.
     */
    static LoadingScreen instance;

    public LoadingScreen() {
        instance = this;
    }

    /**
     * The ids match navigate: 0 is the game screen, 1 the rank selection and 2 the second rank
     * selection. Any other id queues nothing.
     */
    private static void prepareScreen(int screenId) {
        switch (screenId) {
            case 0:
                StageController.loadStage();
                RewardPopup.queuePacks();
                break;
            case 1:
                SelectRankScreen.preloadPacks();
                break;
            case 2:
                SelectRankScreen2.loadResources();
                break;
        }
    }

    public static Group createLoadingScene() {

        // The effects and the label are anchored at half the screen height.
        int startY = GameMain.screenHeight / 2;
        // 初始化黑幕
        if (background == null) {
            background = new ColorRect();
            background.setRect(true, 0, 0, 480, GameMain.screenHeight);
        }
        // Reset to transparent so the updater can fade it in from zero.
        background.setColor(0, 0, 0, 0);
        root.addActor(background);
        currentTask = new LoadStage(startY);
        // Registration uses the same key as enterScene, so both paths use one "loadService" slot.
        StageManager.registerUpdater("loadService", currentTask);
        return root;
    }

    /**
     * 进入加载场景
     */
    public static Group enterScene(int nextScreenId, BaseScreen src) {

        int startY = GameMain.screenHeight / 2;


        currentTask = new FadeTransitionStage(startY, src, nextScreenId);


        background.setColor(0, 0, 0, 0);
        root.addActor(background);

        StageManager.addActorToLayer(Layer.top, root);

        prepareScreen(nextScreenId);

        AnimLibrary.playEffect("zairu1", root, 240, startY, false);


        StageManager.registerUpdater("loadService", currentTask);

        return root;
    }

    static void preloadSounds() {
        for (String name : soundFiles) {
            SoundManager.loadSound(name);
        }
    }

    /**
     * Ids 0 to 2 create the game, rank selection and second rank selection screens. Any other id
     * only triggers the collection request below.
     */
    static void navigate(int nextScreen) {

        switch (nextScreen) {
            case 0:
                instance.setScreen(GameMain.createGameScreen());
                break;
            case 1:
                instance.setScreen(GameMain.createSelectRankScreen());
                break;
            case 2:

                instance.setScreen(GameMain.createSelectRankScreen2());
                break;
        }

        // Requests a garbage collection after the screen switch.
        System.gc();
    }

    @Override
    public void onShow() {
        // The root overlay is placed on the ui layer whenever this screen is shown.
        StageManager.addActorToLayer(Layer.ui, root);
    }

    @Override
    public void update() {
    }

    @Override
    public void dispose() {

        // Clearing the ui layer also takes root off it, and instance is nulled so a disposed
        // screen is no longer used for navigation.
        StageManager.clearLayer(Layer.ui);
        instance = null;
    }


}
