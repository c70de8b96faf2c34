/*
 * Handles the enter button. After a confirm sound it checks the applied plane in a fixed order and
 * then shows a toast, starts a purchase flow or loads the next scene. The first branch that
 * matches returns, so reordering the checks changes which plane gets which outcome. Touch down
 * tints the button gray and touch up restores white.
 */
package com.aldalia.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.aldalia.config.VersionConfig;
import com.aldalia.core.GameProgress;
import com.aldalia.core.SoundManager;
import com.aldalia.data.HudPanels;
import com.aldalia.data.Texts;
import com.aldalia.stage.StageController;

class PlaneClickListener extends ClickListener{
	final PlaneSelectScreen screen;
	final Button enterButton;
	PlaneClickListener(PlaneSelectScreen screen, Button enterButton) {
		this.screen = screen;
		this.enterButton = enterButton;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {	
		// The sound plays before any check, so refused clicks are heard as well.
		SoundManager.playSound("sure.ogg");
		// Refuses while the wheel's pending choice has not yet been applied by the rotate
		// callback.
		if (screen.selectedPlane != screen.pendingPlane) return;
		
		// Plane 3 with reward flag 1 set skips every lock and purchase check below.
		if (screen.selectedPlane == 3 && GameProgress.rewardFlags[1]){
			// Mode 0 enters scene 2 and any other mode enters scene 0, the same split as at the
			// end of this method.
			if (StageController.getMode() == 0){
				LoadingScreen.enterScene(2, screen);		
			}else{
				LoadingScreen.enterScene(0, screen);		
			}
			return;
		}else if (com.aldalia.data.GameProgress.isUnlocked(screen.selectedPlane)){
			HudPanels.showToastDefault(Texts.locked.getText());	
			return;
		}else if (!screen.isPlaneAvailable(screen.selectedPlane)){//等级不够
			HudPanels.showToastDefault(Texts.locked2.getText() +screen.selectedPlane);	
			return;
		}if (screen.canPurchase()  && screen.selectedPlane != 4){
			if (VersionConfig.adsEnabled == false){
				GameProgress.beginPurchase(0);
			}else{
				HudPanels.showPayPopup(0, 3);						
			}
			return ;				
		}
		
		if (StageController.getMode() == 0){
			LoadingScreen.enterScene(2, screen);		
		}else{
			LoadingScreen.enterScene(0, screen);		
		}
		
	
		super.clicked(event, x, y);
	}
	@Override
	public boolean touchDown (InputEvent event, float x, float y, int pointer, int button){
		enterButton.setColor(Color.GRAY);
		return super.touchDown(event, x, y, pointer, button);
	}
	@Override
	public void touchUp (InputEvent event, float x, float y, int pointer, int button){
		enterButton.setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
