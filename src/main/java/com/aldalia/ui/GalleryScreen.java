/*
 * The screen is driven by BaseScreen's lifecycle. onShow loads two atlases and builds a root
 * group, holding the animation and a skip button, on the ui layer. update accumulates frame time
 * and moves on when the limit passes. The skip button's NextSceneListener reaches the same target
 * with a fade. dispose clears the ui layer, unloads both packs and releases the animation.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.aldalia.game.GameMain;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.ButtonFactory;
import com.aldalia.actor.anim.AnimDef;

/**
 * Plays an animation with a skip button. It moves on to GameMain.createPlaneSelectScreen() by itself once 25.5 s
 * have passed.
 */
public class GalleryScreen extends BaseScreen {

    /**
     * Created in buildUi, so it stays null if the screen is disposed before onShow.
     */
    AnimDef view;
    TextureAtlas atlas;
    TextureAtlas skinAtlas; // contains "skin" button
    /**
     * Seconds since onShow, summed from StageManager frame deltas.
     */
    float elapsed = 0;

    @Override
    public void dispose() {
        // The layer is cleared before the packs are unloaded, so no actor still on screen refers
        // to unloaded regions.
        com.aldalia.core.StageManager.clearLayer(com.aldalia.core.Layer.ui);
        com.aldalia.core.AssetManager.unload("ui/cg.pack");
        com.aldalia.core.AssetManager.unload("ui/cgbutton.pack");
        // The null check covers a dispose that runs before buildUi has created the animation.
        if (view != null)
            view.dispose();
    }

    /**
     * Requires skinAtlas to be loaded first; onShow keeps that order.
     */
    void buildUi() {
        Group root = new Group();

        view = new AnimDef("uicg/uicg.p", 1, 1);
        root.addActor(view.play(root, 240, 424));

        Button nextButton = ButtonFactory.createButton(new TextureRegion[] {skinAtlas.findRegion("skin")});
        // The button is right-aligned with a 10 px margin: a 100 px wide button lands at x = 480 -
        // 110 = 370, and 60 px below the screen top.
        nextButton.setPosition(480 - (nextButton.getWidth() + 10), GameMain.screenHeight - 60);
        nextButton.addListener(new NextSceneListener(this, nextButton));
        root.addActor(nextButton);

        com.aldalia.core.StageManager.addActorToLayer(com.aldalia.core.Layer.ui, root);
    }

    @Override
    public void onShow() {
        atlas = com.aldalia.core.AssetManager.loadAtlas("ui/cg.pack");
        skinAtlas = com.aldalia.core.AssetManager.loadAtlas("ui/cgbutton.pack");
        buildUi();
        // The timer is reset after the UI is built, so the 25.5 s count starts from onShow().
        elapsed = 0.0f;
    }

    @Override
    public void update() {
        elapsed += com.aldalia.core.StageManager.getDeltaTime();
        // The check runs after the delta is added, so the switch happens on the first frame whose
        // total exceeds 25.5 s.
        if (elapsed > (0.5f + 25.0f)) {
            setScreen(GameMain.createPlaneSelectScreen());
        }
    }
}
