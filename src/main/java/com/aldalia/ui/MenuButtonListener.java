/*
 * Handles a menu or guide button whose action depends on type. Each click removes
 * MenuScreen.overlay, runs the branch for its type, plays the button sound, marks type as cleared
 * and sets flag 0 to not cleared. Types 1 and 2 cast screen to MagicPlaneScreen and type 6 casts
 * it to MenuScreen2, so the listener must be built with a matching screen. Types with no case
 * still get the sound and the flag updates.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.SoundManager;
import com.aldalia.data.GameProgress;
import com.aldalia.game.GameMain;

final class MenuButtonListener extends ClickListener {
	final int type;
	final BaseScreen  screen;
	final Group group;
	MenuButtonListener(int type, BaseScreen screen, Group group) {
		this.type = type;
		this.screen = screen;
		this.group = group;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		MenuScreen.overlay.remove();
		switch (this.type) {
			case 0:
				MenuScreen.instance.hideRewardPanel();
				// Story dialog 13 appears only while flag 13 is uncleared and only from day 2
				// onward.
				if (!GameProgress.isCleared(13) && GameProgress.getDay() >= 2)
					MenuScreen.showStoryDialog(MenuScreen.instance, 13, new String[0], null);
				break;
			case 1:
				((MagicPlaneScreen) this.screen).planeGroup.addAction(MagicPlaneScreen.instance.createWaitAction(0.5F));
				break;
			case 2:
				((MagicPlaneScreen) this.screen).setScreen(GameMain.createPlaneSelectScreen());
				MagicPlaneScreen.firstShow = false;
				break;
			case 6:
				MagicPlaneScreen.firstShow = true;
				((MenuScreen2) this.screen).setScreen(GameMain.createMagicPlaneScreen());
				break;
			case 7:
				MenuScreen.showGuide(7, this.group);
				break;
			case 8:
				MenuScreen.showGuide(8, this.group);
				break;
			case 13:
				MenuScreen.instance.logoPanel.setPaused(false);
				break;
		}
		SoundManager.playSound("button.ogg");
		GameProgress.setCleared(this.type, true);
		GameProgress.setCleared(0, false);
		super.clicked(event, x, y);
	}
}
