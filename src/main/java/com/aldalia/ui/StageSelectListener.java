/*
 * Claim button for one AchievementTracker entry in LevelSelectScreen's list. A click reads the
 * entry's name, claims it and rebuilds the list. It then shows a toast with Texts.get followed by
 * that name and saves to slot 0. Press and release tint the stored button gray and white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SaveManager;
import com.aldalia.core.SoundManager;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.HudPanels;
import com.aldalia.data.Texts;

class StageSelectListener extends ClickListener {
    StageSelectListener(LevelSelectScreen screen, int index, Button button) {
        this.screen = screen;
        this.index = index;
        this.button = button;
    }

    final LevelSelectScreen screen;
    final int index;
    final Button button;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // In scene2d, Group.clear also removes the group's listeners and actions, which is why the
        // scroll listener is added again after repopulating.
        screen.levelList.clear();
        SoundManager.playSound("crystal.ogg");
// The name is taken before claim and the list rebuild, and is then used for the toast.
String name=AchievementTracker.getEntry(index).getName();
        AchievementTracker.getEntry(index).claim();
        screen.populateLevels();
        screen.addScrollListener();
        HudPanels.showToastDefault(Texts.get.getText()+name);
        SaveManager.save(0, null);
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
