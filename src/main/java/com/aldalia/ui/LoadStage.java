/*
 * Performs the initial load behind the shared LoadingScreen overlay in three passes of update. The
 * first pass builds the percent label, a row of twenty progress segments and a logo. It also
 * queues atlases, sounds, a font, menu music and two custom entries handled by the two callbacks,
 * then starts loading and several data loads. Later passes poll the asset manager and fill the bar
 * until loading finishes. A final pass builds game data from the loaded assets, applies save-based
 * progress, switches to the logo screen and returns true to end the updater.
 */
package com.aldalia.ui;

import android.util.Log;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.SnapshotArray;
import com.aldalia.game.GameMain;
import com.aldalia.actor.BadgeActor;
import com.aldalia.core.AssetManager;
import com.aldalia.core.FileUtils;
import com.aldalia.core.SaveManager;
import com.aldalia.core.StageManager;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.BulletPattern;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.data.LevelMapNames;
import com.aldalia.bullet.BulletType;
import com.aldalia.stage.AnimLibrary;

final class LoadStage implements StageManager.Updater {

    final int startY;

    /**
     * Builds the loaded value for the script entry queued in the first pass.
     */
    AssetManager.AssetLoadCallback loadListener;

    /**
     * Loads the database when the data entry queued in the first pass is processed.
     */
    AssetManager.AssetLoadCallback dbListener;

    /**
     * Starts at -3 for setup, then moves to 1 and then to 2; case 2 runs once and returns true.
     */
    byte state;
    float stateTime;
    long startTime;
    Image logo;

    LoadStage(int startY) {

        this.startY = startY;
        loadListener = new PackLoaderFactory(this);
        dbListener = new ScriptLoadCallback(this);

        state = -3;
        stateTime = 0;
        startTime = 0;

        logo = null;
    }

    private void setState(byte state) {
        this.state = state;
        stateTime = 0;
    }

    /**
     * 舞台更新
     *
     * @param dt 时间差
     */
    @Override
    public boolean update(float dt) {


        switch (state) {
            case -3:
                startTime = System.currentTimeMillis();

                AnimLibrary.prepareLoading();
                TextureAtlas letters = AssetManager.loadAtlas("ui/load_num.pack");
                // The atlas loaded here supplies the label digits, the segment image and the logo.
                LoadingScreen.percentLabel = new BadgeActor(letters.findRegion("3"), "0%", "%", -5, 4);

                LoadingScreen.digitGroup = new Group();

                // Segments sit 4 px apart, spanning x 0 to 76. The green is reduced by 0.57 - 0.03
                // * i: by 0.57 at i = 0 and by 0 at i = 19, so the bar's color shifts along its
                // length.
                for (int i = 0; i < 20; ++i) {
                    Image image = new Image(letters.findRegion("0"));
                    LoadingScreen.digitGroup.addActor(image);
                    image.setPosition(i * 4, 0);
                    image.getColor().sub(0, 0.57f + 0.03f * -i, 0, 0);
                    image.setVisible(false);
                }

                TextureRegion r = letters.findRegion("logo_tip");
                logo = new Image(r);
                // Centres the logo within a 480 px wide layout; integer division drops any odd
                // pixel.
                logo.setPosition((480 - r.getRegionWidth()) / 2, startY + 200);
                LoadingScreen.root.addActor(logo);


                int percent = (int) AssetManager.getProgress();

                LoadingScreen.percentLabel.setText(percent + "%");

                SnapshotArray<Actor> children = LoadingScreen.digitGroup.getChildren();

                for (int i = 0; i < percent / 5; ++i) {
                    children.get(i).setVisible(false);
                }

                // 加载图集
                for (String pack : LoadingScreen.atlasNames) {
                    // The names in atlasNames carry no extension, so ".pack" is appended here.
                    AssetManager.queueAtlas(pack + ".pack");
                }


                // 加载音效

                for (String snd : LoadingScreen.soundFiles) {
                    AssetManager.queueSound(snd);
                }

                LoadingScreen.root.addActor(LoadingScreen.percentLabel);

                LoadingScreen.percentLabel.setPosition(240, startY);

                LoadingScreen.root.addActor(LoadingScreen.digitGroup);

                LoadingScreen.digitGroup.setPosition(240 + 133, startY + 55);

                AnimLibrary.playEffect("zairu1", LoadingScreen.root, 240, startY, false);

                AssetManager.queueFont("zx.fnt");

                // 其它辅助资源
                AssetManager.queueMusic("bgm_menu.ogg");

                // 载入脚本
                AssetManager.queueCustom(FileUtils.resolve("eScript.json"), loadListener);

                // Loading starts here; the data entry is queued after this call and is handled in
                // the same loading run.
                AssetManager.beginLoading();

                AnimLibrary.queueResources();

                BulletPattern.loadSystemList();

                AssetManager.queueCustom(FileUtils.resolveData("db"), dbListener);

                LevelMapNames.apply(LevelMapNames.defaults);

                BulletPattern.loadUserList();

                // Looping effect that plays while loading; the finish branch plays a different
                // effect.
                LoadingScreen.transitionEffect = AnimLibrary.playEffect("zairu2", LoadingScreen.root, 240, startY, true);

                LoadingScreen.background.setColor(Color.BLACK);

                // The state goes straight from -3 to 1; no other state value is used.
                setState((byte) 1);

                break;

            case 1:
                // 等待数据载入
                AssetManager.update();

                percent = (int) AssetManager.getProgress();

                LoadingScreen.percentLabel.setText(percent + "%");


                children = LoadingScreen.digitGroup.getChildren();

                // One segment per 5 percent, as in the fade transition: at 100 percent all 20 are
                // shown.
                for (int i = 0; i < percent / 5; ++i) {
                    children.get(i).setVisible(true);
                }

                if (AssetManager.isFinished()) {

                    Log.e("time", "time  = " + (System.currentTimeMillis() - startTime));
                    // 完成
                    AnimLibrary.playEffect("zairu3", LoadingScreen.root, 240, startY, false);
                    SequenceAction sequenceAction = Actions.sequence();
                    // The label is removed after 0.1 s, much shorter than the 0.8 s used when
                    // switching between screens.
                    sequenceAction.addAction(Actions.delay(0.1f));
                    sequenceAction.addAction(Actions.removeActor());
                    LoadingScreen.percentLabel.addAction(sequenceAction);

                    LoadingScreen.digitGroup.remove();
                    setState((byte) 2);
                }


                break;

            case 2:
                // One more update is run before the asset-dependent initialisation that follows.
                AssetManager.update();
                BulletPattern.loadUserPatterns();
                Log.e("time1", " initUserShooter time  = " + (System.currentTimeMillis() - startTime));
                // 创建粒子
                AnimLibrary.initParticles();
                Log.e("time1", "initParticles time  = " + (System.currentTimeMillis() - startTime));

                LevelMapNames.initActionScript("eScript.json");

                Log.e("time1", "initActionScript time  = " + (System.currentTimeMillis() - startTime));
                AnimLibrary.createRoles();
                Log.e("time1", "createRoles time  = " + (System.currentTimeMillis() - startTime));
                // The font queued during setup is read back here for the HUD.
                HudPanels.font = AssetManager.getFont("zx.fnt");

                // Loads save slot 0 with no callback, before the achievement checks that read its
                // results.
                SaveManager.load(0, (SaveManager.LoadCallback) null);
                // Both checks can apply. The second then overrides day 13 with 19.
                if (AchievementTracker.getEntry(3).isCompleted() && GameProgress.getDifficulty() < 2) {
                    GameProgress.setDay(13);
                }
                if (AchievementTracker.getEntry(43).isCompleted() && GameProgress.getDifficulty() < 3) {
                    GameProgress.setLevel((byte) 1);
                    GameProgress.setDay(19);
                }
                // Derived stats are recomputed once from the loaded save.
                GameProgress.refreshAllStats();

                LoadingScreen.preloadSounds();

                BulletPattern.loadSystemPatterns();

                // The logo screen is set only after all game data above has been built.
                LoadingScreen.instance.setScreen(GameMain.createLogoScreen());

                // Reading this static field makes the JVM initialise BulletType at this point if
                // it has not been initialised yet.
                BulletType.goods.getClass();
                LoadingScreen.background.setColor(0, 0, 0, 0);

                // Only the logo is removed here, while root stays in place for later transitions.
                logo.remove();
                return true;

        }

        stateTime += dt;

        return false;

    }


}
