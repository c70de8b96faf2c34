/*
 * Runs the in-game screen. onShow hooks up the stage controller, registers with the animation
 * library and initialises the reward popup, and update drives all three until the game is over.
 * Touches are recorded per pointer, and drags become movement deltas for the player plane while
 * play is on and the plane is controllable. dispose tears down the stage and caches and logs how
 * much heap the cache clear freed.
 */
package com.aldalia.ui;

import com.badlogic.gdx.Gdx;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.core.BaseScreen;
import com.aldalia.plane.PlayerPlane;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.stage.RewardPopup;
import com.aldalia.stage.StageController;

public class GameScreen extends BaseScreen {

    StageController stageController;
    AnimDef animDef;
    // Last touch position per pointer
    private static float[] touchXs;
    private static float[] touchYs;
    RewardPopup rewardPopup;

    static {
        // Ten slots cover pointers 0 to 9; storeTouch and onTouchDragged skip any higher pointer.
        touchXs = new float[10];
        touchYs = new float[10];
    }

    private void storeTouch(int pointer, float x, float y) {
        if (pointer < touchXs.length) {
            touchXs[pointer] = x;
            touchYs[pointer] = y;
        }
    }

    @Override
    public void dispose() {
        AnimLibrary.getPlayer().reloadSkin();
        stageController.unloadStage();
        AnimLibrary.clear();
        rewardPopup.dispose();
        animDef = null;
        System.gc();
        // Heap is sampled after one collection, then the animation cache is cleared and collected
        // again. The difference is printed in KB: for example, 2097152 bytes freed prints 2048.
        long before = Gdx.app.getJavaHeap();
        AnimDef.clearCache();
        System.gc();
        long freed = before - Gdx.app.getJavaHeap();
        System.out.println("________________heap : " + freed / 1024L);
        AnimLibrary.recycle();
        AnimLibrary.shutdown();
    }

    @Override
    public boolean onKeyDown(int keycode) {
        // Every key press is reported as handled; key releases are not.
        return true;
    }

    @Override
    public boolean onKeyUp(int keycode) {
        return false;
    }

    @Override
    public boolean onTouchDown(int x, int y, int pointer, int button) {
        // A touch only starts tracking when play is on, the game is not over and the player is
        // neither entering nor out of control. The return value tells the caller whether the touch
        // was consumed.
        boolean gameActive = AnimLibrary.isPlaying()
                && !AnimLibrary.isGameOver()
                && !AnimLibrary.getPlayer().isEntering()
                && AnimLibrary.getPlayer().isControllable();

        if (gameActive) {
            storeTouch(pointer, (float) x, (float) y);
        }

        return gameActive;
    }

    @Override
    public void onTouchDragged(int x, int y, int pointer) {
        if (pointer < touchXs.length) {
            // Horizontal movement is scaled by 680/480 while vertical movement is not: a 48-pixel
            // change in x gives deltaX 68, and a 48-pixel change in y gives deltaY 48.
            float deltaX = 680.0f * ((float) x - touchXs[pointer]) / 480.0f;
            float deltaY = (float) y - touchYs[pointer];
            // The new position is stored before the play checks, so the next drag measures from
            // here even when this one is ignored.
            storeTouch(pointer, (float) x, (float) y);

            if (AnimLibrary.isPlaying() && !AnimLibrary.isGameOver()) {
                PlayerPlane player = AnimLibrary.getPlayer();
                if (!player.isEntering() && player.isControllable()) {
                    player.onDrag(deltaX, deltaY);
                    // If the library reports the player is not attached, it is added to the stage
                    // on an accepted drag.
                    if (!AnimLibrary.isAttached()) {
                        AnimLibrary.addToStage(player);
                    }
                }
            }
        }
    }

    @Override
    public void onTouchUp(int x, int y, int pointer, int button) {
        if (AnimLibrary.isPlaying() && !AnimLibrary.getPlayer().isEntering() && AnimLibrary.getPlayer().isControllable()) {
            // Lifting a pointer sends a zero delta to the plane.
            AnimLibrary.getPlayer().onDrag(0.0f, 0.0f);
        }
    }

    @Override
    public void onShow() {
        stageController = StageController.getInstance();
        stageController.enter(this);

        AnimLibrary.register(this);
        rewardPopup = RewardPopup.getInstance();
        rewardPopup.init(this);
    }

    @Override
    public void pause() {
        // The gift box is shown before the base pause runs.
        RewardPopup.showGiftBox();
        super.pause();
    }

    @Override
    public void resume() {
        // Resume reaches the base class only while the menu overlay exists and has a parent.
        if (MenuScreen.overlay != null && MenuScreen.overlay.getParent() != null) {
            super.resume();
        }
    }

    @Override
    public void update() {
        // After game over the stage is not updated or restored.
        if (!AnimLibrary.isGameOver()) {
            stageController.update();
            AnimLibrary.restore();
            rewardPopup.refresh();
        }
    }
}
