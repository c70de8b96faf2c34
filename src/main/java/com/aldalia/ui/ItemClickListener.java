/*
 * Click listener for a shop buy button. It plays button.ogg and passes its stored item index to
 * ShopView.selectItem, which turns that index into a supply panel or a purchase. Pressing tints
 * the button gray, and releasing restores white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.SoundManager;

class ItemClickListener extends ClickListener {

    final ShopView view;
    /**
     * This is the item type that addItemPanel gave the card, 0 to 4. For any other value,
     * selectItem only sets purchaseFailed.
     */
    final int index;
    final Button button;

    ItemClickListener(ShopView shopView, int itemIndex, Button buyButton) {
        this.view = shopView;
        this.index = itemIndex;
        this.button = buyButton;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        SoundManager.playSound("button.ogg");
        this.view.selectItem(this.index);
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
