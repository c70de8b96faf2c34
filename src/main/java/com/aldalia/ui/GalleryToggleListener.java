/*
 * Next button for GalleryScreen2, which uses the text page's visibility as its state. The first
 * click cross-fades from the image page to the text page. A click once that page is visible fades
 * over 0.2 s into a new magic plane screen. Press and release tint the stored button gray and
 * white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.game.GameMain;
import com.aldalia.transition.FadeEffect;

class GalleryToggleListener extends ClickListener {
    GalleryToggleListener(GalleryScreen2 screen, Button button) {
        this.gallery=screen;
        this.button=button;
    }

    final Button button;
    final GalleryScreen2 gallery;

    @Override
    public void clicked(InputEvent event, float x, float y) {

        if(!gallery.textPage.isVisible()){
            gallery.imagePage.addAction(Actions.fadeOut(0.5F));
            // The page is unpaused before its fade, and it becomes visible only after the 0.1 s
            // delay. A click within that 0.1 s still finds it hidden and repeats this branch.
            gallery.textPage.setPaused(false);
            gallery.textPage.addAction(Actions.sequence(Actions.delay(0.1F), Actions.visible(true),Actions.fadeIn(0.5F)));
        }else{
          FadeEffect effect=  FadeEffect.create(0.2F, 0);
            gallery.setScreenWithTransition(GameMain.createMagicPlaneScreen(), effect);
        }

        super.clicked(event, x, y);
    }
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button1) {
        button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button1);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button1) {
        button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button1);
    }
}
