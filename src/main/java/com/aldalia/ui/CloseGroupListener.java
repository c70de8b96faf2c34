package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;
import com.aldalia.game.GameMain;

/**
 * 关闭群组监听
 */
final class CloseGroupListener extends ClickListener {

    // 分组实例
    final Group group;

    /**
     * 构造方法 初始化分组实例
     *
     * @param group 分组实例
     */
    CloseGroupListener(Group group) {
        this.group = group;
    }

    /**
     * 点击传过来点击的坐标 x,y
     *
     * @param event 鼠标事件
     * @param x     点击的 x 坐标
     * @param y     点击的 y 坐标
     */
    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The group leaves its parent first; MagicPlaneScreen.instance must already exist when
        // this is clicked.
        this.group.remove();

        // 播放按键音效
        SoundManager.playSound("button.ogg");

        // 通过 MagicPlaneScreen 显示新的舞台
        MagicPlaneScreen.instance.setScreen(GameMain.createPlaneSelectScreen());

        // 调用父类的方法
        super.clicked(event, x, y);
    }
}
