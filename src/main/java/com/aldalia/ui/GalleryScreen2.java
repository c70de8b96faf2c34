/*
 * Two-page gallery screen. onShow loads the cg atlases and creates both page groups, then buildUi
 * fills them and adds them, with a next button, to the ui layer. The image page shows first. The
 * text page starts hidden, transparent and paused; GalleryToggleListener reveals it on the first
 * click and leaves for the magic plane screen on the second. dispose clears the ui layer, unloads
 * both packs and sets the game state to -1.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.aldalia.core.AssetManager;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.ButtonFactory;
import com.aldalia.core.Layer;
import com.aldalia.core.PausableGroup;
import com.aldalia.core.StageManager;
import com.aldalia.data.HudPanels;
import com.aldalia.data.Texts;
import com.aldalia.game.GameMain;
import com.aldalia.stage.AnimLibrary;

public class GalleryScreen2 extends BaseScreen {
    TextureAtlas galleryAtlas;
    TextureAtlas buttonAtlas;
/**
 * Stays paused until GalleryToggleListener unpauses it just before fading it in.
 */
PausableGroup textPage;
    PausableGroup imagePage;
    @Override
    public void dispose() {
StageManager.clearLayer(Layer.ui);
        AssetManager.unload("ui/cg.pack");
        AssetManager.unload("ui/cgbutton.pack");
        GameMain.setGameState(-1);
    }

    void buildUi(){


        Button nextButton= ButtonFactory.createButton(new TextureRegion[]{buttonAtlas.findRegion("skin")});
        // Right-aligns the button with a 10-unit margin from x = 480, 60 units below the top edge.
        nextButton.setPosition(480.0F-(10+nextButton.getWidth()),GameMain.screenHeight-60);
        nextButton.addListener(new GalleryToggleListener(this,nextButton));
Image img=new Image(galleryAtlas.findRegion("1"));
        imagePage.addActor(img);
AnimLibrary.get("ui_cg").play(imagePage,240.0F,GameMain.screenHeight/2);
        Image textBg=new Image(galleryAtlas.findRegion("0"));
        // The image page gets the cg1 lines in white at screenHeight - 200. The text page below
        // gets cg2 in black at screenHeight - 180.
        HudPanels.addTypewriterLines(Texts.cg1.getText().split("\n"), Color.WHITE,0.1F,imagePage,20,GameMain.screenHeight-200,40,1.0F);

        textPage.addActor(textBg);
        HudPanels.addTypewriterLines(Texts.cg2.getText().split("\n"), Color.BLACK,0.1F,textPage,20,GameMain.screenHeight-180,40,1.0F);

  AnimLibrary.get("ui_cg").play(textPage,240.0F,GameMain.screenHeight/2);
        // Hidden and at alpha 0, so the toggle listener's visible-then-fadeIn sequence starts from
        // fully transparent.
        textPage.setVisible(false);
        textPage.setColor(1,1,1,0);
        StageManager.addActorToLayer(Layer.ui,imagePage);
        StageManager.addActorToLayer(Layer.ui,textPage);
        StageManager.addActorToLayer(Layer.ui,nextButton);
    }
    @Override
    public void onShow() {


// Must run first, because buildUi reads both atlases and both page groups that loadAssets creates.
loadAssets();

        buildUi();
        MenuScreen.enabled=false;

    }

    void loadAssets(){
        galleryAtlas= AssetManager.loadAtlas("ui/cg.pack");
        buttonAtlas= AssetManager.loadAtlas("ui/cgbutton.pack");

        textPage=new PausableGroup();
        textPage.setPaused(true);
        imagePage=new PausableGroup();

    }
    @Override
    public void update() {

    }
}
