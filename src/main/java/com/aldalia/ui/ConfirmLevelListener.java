package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;
import com.aldalia.data.Texts;
import com.aldalia.stage.StageController;
import com.umeng.analytics.game.UMGameAgent;

/**
 * 确定关卡选择
 */
class ConfirmLevelListener extends ClickListener {

    // 布局页面实例
    final SelectRankScreen2 page;

    // 选择按钮实例
    final Button button;

    /**
     * 构造方法 传进来一个布局实例，和一个按钮实例
     *
     * @param page   布局实例
     * @param button 按钮实例
     */
    ConfirmLevelListener(SelectRankScreen2 page, Button button) {
        this.page = page;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        SoundManager.playSound("sure.ogg");
        // The mode is set before the lock check, so it changes even when a locked level only shows
        // the toast.
        StageController.setMode((byte) 0);
        // 如果选择的关数大于解锁的关数，给出警报面板
        if (GameProgress.getLastSignDay() > GameProgress.getDay())
            HudPanels.showToastDefault(Texts.locked.getText());
        else {
            // 尚未开始进入关卡时才处理
            if (!SelectRankScreen2.levelStarting) {

                // 友盟统计：开始关卡
                UMGameAgent.startLevel("level-" + GameProgress.getLastSignDay());
                // 标记已开始，避免重复进入
                SelectRankScreen2.levelStarting = true;
                // 进入 LoadingScreen
                LoadingScreen.enterScene(0, this.page);
                // The click callback runs only on a real start; nothing in this listener clears
                // levelStarting, so later confirms are ignored while it stays true.
                super.clicked(event, x, y);
            }
        }
    }

    // 触摸按下，设置按钮颜色
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.GRAY);
        return super.touchDown(event, x, y, pointer, button);
    }

    // 触摸抬起，设置按钮颜色恢复
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        this.button.setColor(Color.WHITE);
        super.touchUp(event, x, y, pointer, button);
    }
}
