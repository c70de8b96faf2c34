/*
 * Handles the back button on WorldRankScreen. A click switches, without a transition, to one of
 * two menu screens chosen by the static WorldRankScreen.isWorldTab flag. It then plays a sound.
 * Press and release tint the button.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.game.GameMain;

class RankButtonListener extends ClickListener {
    final WorldRankScreen screen;
    final Button button;

    RankButtonListener(WorldRankScreen screen, Button button) {
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // isWorldTab is static, so its value carries over between WorldRankScreen instances.
        if (WorldRankScreen.isWorldTab) {
            screen.setScreen(GameMain.createMenuScreen2());
        } else {
            screen.setScreen(GameMain.createMenuScreen());
        }
        // The sound plays after setScreen has been called, not before.
        com.aldalia.core.SoundManager.playSound("button.ogg");
        super.clicked(event, x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
