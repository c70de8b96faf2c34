/*
 * Click listener for one level button on SelectRankScreen2. If the clicked level is not already
 * the shared currentLevel, it saves the 1-based level number through GameProgress.setLastSignDay,
 * moves the markers, shows starMarker or rankMarker, and rebuilds the level card. Clicking the
 * level that is already selected only plays the sound.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.data.GameProgress;

/**
 * 关卡选择监听类
 */
class LevelSelectListener2 extends ClickListener {

    // 界面实例
    final SelectRankScreen2 page;

    // 关卡索引，关卡号为 level + 1
    final int level;

    /**
     * 构造方法，传入页面实例，和关卡索引
     *
     * @param page  界面实例
     * @param level 关卡索引
     */
    LevelSelectListener2(SelectRankScreen2 page, int level) {
        this.page = page;
        this.level = level;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        // 播放按键音效
        SoundManager.playSound("button.ogg");

        // 如果当前的关卡数不等于标记值的话
        if (SelectRankScreen2.currentLevel != level + 1) {
            SelectRankScreen2.currentLevel = level + 1;
            // ConfirmLevelListener later compares this saved value with GameProgress.getDay() to
            // decide whether the level is locked.
            GameProgress.setLastSignDay(SelectRankScreen2.currentLevel);
            page.moveMarkers(level); // 进行关数标识
            // Index 12 gives level 13, which is above 12, so starMarker shows. Index 11 gives 12,
            // so rankMarker shows instead.
            if (level + 1 > 12) {     // 关卡号大于 12，进行按钮显示隐藏的切换
                this.page.starMarker.setVisible(true);
                this.page.rankMarker.setVisible(false);
            } else { // 关卡号不大于 12，进行按钮显示隐藏的切换
                this.page.starMarker.setVisible(false);
                this.page.rankMarker.setVisible(true);
            }
            // levelCard is emptied before showLevelCard runs with 0.
            this.page.levelCard.clear();
            this.page.showLevelCard(0.0F);
            super.clicked(event, x, y);
        }
    }
}
