/*
 * Runs a screen change in three phases through the shared LoadingScreen overlay. First it fades
 * the black background in over one second. Then it swaps the source screen for the loading screen
 * and polls the asset manager, updating the percent label and the progress segments. Once loading
 * finishes it navigates to nextScreenId and fades the background out. StageManager calls update
 * each frame and stops once it returns true, while state and stateTime carry the phase and its
 * elapsed time between calls.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.aldalia.game.GameMain;
import com.aldalia.core.AssetManager;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.Layer;
import com.aldalia.core.StageManager;
import com.aldalia.stage.AnimLibrary;

final class FadeTransitionStage implements StageManager.Updater {

    /**
     * Sets the length of both the fade-in and the fade-out alpha ramps, in seconds.
     */
    private static final float FadeDuration = 1.0f;

    final int y;

    final BaseScreen src;

    final int nextScreenId;

    /**
     * Holds 0 while fading in, 1 while waiting for assets and 2 while fading out.
     */
    byte state;
    float stateTime;

    FadeTransitionStage(int y, BaseScreen src, int nextScreenId) {
        this.y = y;
        this.src = src;
        this.nextScreenId = nextScreenId;
    }


    /**
     * Each phase change restarts the phase clock, so every phase measures its own elapsed time.
     */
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
            case 0:
                // 过度期
                if (stateTime >= FadeDuration) {

                    setState((byte) 1);

                    // This looping effect plays while assets load and is finished in phase 1.
                    LoadingScreen.transitionEffect = AnimLibrary.playEffect("zairu2", LoadingScreen.root, 240, y, true);

                    LoadingScreen.background.setColor(Color.BLACK);

                    LoadingScreen.root.remove();

                    // root is detached before the screen change, then refilled and put on the top
                    // layer below.
                    src.setScreen(GameMain.createLoadingScreen());

                    LoadingScreen.root.addActor(LoadingScreen.percentLabel);


                    LoadingScreen.percentLabel.setText("0%");

                    LoadingScreen.root.addActor(LoadingScreen.digitGroup);

                    // Hides every segment so the bar starts empty for this load.
                    for (int i = 0; i < LoadingScreen.digitGroup.getChildren().size; ++i) {
                        LoadingScreen.digitGroup.getChildren().get(i).setVisible(false);
                    }

                    StageManager.addActorToLayer(Layer.top, LoadingScreen.root);

                } else {
                    // The alpha follows the elapsed time; at stateTime 0.25 the background is a
                    // quarter black and reaches full black at 1.0 s.
                    LoadingScreen.background.setColor(0, 0, 0, stateTime / FadeDuration);
                }

                break;

            case 1:

                // 等待数据载入
                AssetManager.update();


                int percent = (int) AssetManager.getProgress();

                LoadingScreen.percentLabel.setText(percent + "%");

                // Each segment stands for 5 percent; at 47 percent, 47 / 5 = 9 segments are shown.
                for (int i = 0; i < percent / 5; ++i) {
                    LoadingScreen.digitGroup.getChildren().get(i).setVisible(true);
                }


                if (AssetManager.isFinished()) {

                    LoadingScreen.transitionEffect.finish();

                    // 完成
                    AnimLibrary.playEffect("zairu3", LoadingScreen.root, 240, y, false);

                    SequenceAction sequenceAction = Actions.sequence();
                    sequenceAction.addAction(Actions.delay(0.8f));
                    sequenceAction.addAction(Actions.removeActor());
                    // The label stays visible for 0.8 s after completion and then removes itself
                    // from its parent.
                    LoadingScreen.percentLabel.addAction(sequenceAction);

                    LoadingScreen.root.remove();


                    LoadingScreen.digitGroup.remove();

                    // The target screen is set while root is detached; root then goes back on the
                    // top layer so the fade-out draws over the new screen.
                    LoadingScreen.navigate(nextScreenId);

                    StageManager.addActorToLayer(Layer.top, LoadingScreen.root);

                    setState((byte) 2);
                }
                break;

            case 2:
                // The phase ends after 1.2 s, while the alpha ramp below runs over FadeDuration;
                // for example, at 0.5 s the alpha is 0.5.
                if (stateTime >= 1.2f) {

                    LoadingScreen.root.remove();
                    return true;
                }

                LoadingScreen.background.setColor(0, 0, 0, 1f - stateTime / FadeDuration);
                break;
        }


        // The time is added after the switch, so a phase entered this frame starts at dt rather
        // than 0.
        stateTime += dt;

        return false;
    }


}
