/*
 * Turns the wheel by touch. Panning rotates it freely, and releasing snaps to the nearest of five
 * plane angles, sets pendingPlane, shows hints or purchase panels for special planes and starts a
 * 0.2 s rotate action. Every handler except fling returns early while the wheel has an action
 * running, so input is ignored during a snap.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.aldalia.config.VersionConfig;
import com.aldalia.core.SoundManager;
import com.aldalia.data.GameProgress;
import com.aldalia.data.HudPanels;

class WheelGestureListener extends ActorGestureListener{
	final PlaneSelectScreen screen;

	WheelGestureListener(PlaneSelectScreen screen){
		this.screen=screen;
	}	
	
	

	@Override
	public void fling(InputEvent event,float velocityX,float velocityY,int button)
	{		
		super.fling(event,velocityX,velocityY,button);
	}
	@Override
	public void pan (InputEvent event, float x, float y, float deltaX, float deltaY){
		if (screen.wheel.getActions().size>0) return;
		
		// One pixel of horizontal drag turns the wheel one degree, and dragging right lowers the
		// angle. The ring and the highlight stay hidden until release.
		screen.rotateWheel(screen.angle - deltaX);
		screen.lastPanX = x;				
		screen.centerRing.setScale(0);
		screen.highlight.setColor(1, 1, 1,0);
		super.pan(event,x,y,deltaX,deltaY);
	
	}
	@Override
	public void touchDown(InputEvent event,float x, float y, int pointer, int button){
		if (screen.wheel.getActions().size>0) return;
		// Stops the choose-text animation that applySelection started, if there is one.
		if (screen.chooseText!=null)screen.chooseText.clear();
		super.touchDown(event,x,y,pointer,button);
	}
	
	@Override
	public void touchUp(InputEvent event,float x, float y, int pointer, int button) {			
		if (screen.wheel.getActions().size>0) return;
		// min starts at 360, so the first candidate, whose delta is at most 180 in size, wins
		// first; because the test is strict, a tie keeps the lower index.
		float min = 360;
		int minPos=0;
		// snap to the nearest of the five plane positions
		for(int k = 0; k <5; k++) {
			// Example: at angle 200, plane 2 at 234 (delta 34) beats plane 1 at 162 (delta -38),
			// so pendingPlane becomes 2.
			int pos = (k*360/5+90)%360;//目标角度
			float delta = screen.angleDelta(screen.angle,pos);
			if (Math.abs(delta)<Math.abs(min)) {
				screen.pendingPlane = k;

				minPos = pos;
				min = delta;
			}
		}
		screen.centerRing.addAction(Actions.scaleTo(1, 1, 0.2f));
		if (GameProgress.isUnlocked(screen.pendingPlane) && screen.pendingPlane!=3 && screen.pendingPlane!=4){
			screen.highlight.addAction(Actions.fadeIn(0.3f));
			HudPanels.showToastDefault(screen.rankMessages[screen.pendingPlane]);
		}
		// Plane 3 failing isLockedPlane starts purchase 1 after day 1, either directly or through
		// the supply panel depending on adsEnabled; on day 1 it only shows the rank message.
		if (screen.pendingPlane==3 && !screen.isLockedPlane(screen.pendingPlane)){
			if (GameProgress.getDay()>1){
				if (VersionConfig.adsEnabled == false){
					com.aldalia.core.GameProgress.beginPurchase(1);
				}else{
					HudPanels.showSupplyPanel(1);							
				}
			}else{
				HudPanels.showToastDefault(screen.rankMessages[screen.pendingPlane]);						
			}
		}
		if (screen.pendingPlane==4 && GameProgress.isUnlocked(screen.pendingPlane)){
			HudPanels.showSupplyPanel(2);	
		}
		if (screen.pendingPlane==4 ){
			screen.specialImage.setVisible(true) ;
		}else{
			screen.specialImage.setVisible(false) ;
		}
		// The snap runs even when the target equals selectedPlane; the callback then only
		// refreshes the highlight and the preview.
		screen.wheel.addAction(screen.createRotateAction(minPos,0.2f));
		SoundManager.playSound("select.ogg");
		super.touchUp(event,x,y,pointer,button);
	}			
}
