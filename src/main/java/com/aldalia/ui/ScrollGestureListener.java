/*
 * Drag scrolling for LevelSelectScreen's level list. pan moves the list vertically by the finger's
 * deltaY, and fling stores the vertical velocity on the screen. touchUp snaps the list back to x =
 * 44 within its vertical bounds over 0.3 s.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class ScrollGestureListener extends ActorGestureListener {

    ScrollGestureListener(LevelSelectScreen screen) {
        this.screen = screen;
    }

    final LevelSelectScreen screen;
 @Override
 public void fling(InputEvent event, float velocityX, float velocityY, int button) {
  screen.velocity = velocityY;

     }
 @Override
 public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
  screen.levelList.setY(screen.levelList.getY()+deltaY);
}
    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {


        super.touchDown(event, x, y, pointer, button);
    }
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // Snap the list back inside its scroll bounds
        if (screen.levelList.getY() > 262) {
            MoveToAction move = Actions.moveTo(44, 262, 0.3f);
            screen.levelList.addAction(move);


        } else {
            // The lower bound is 262 - (levelCount - 6) * rowSpacing; with 10 levels and
            // rowSpacing 80 it is -58. With exactly 6 levels it equals 262. With fewer levels it
            // rises above 262, so any release at or below 262 moves the list up to it.
            if(screen.levelList.getY()<=(262-(screen.levelCount-6)*screen.rowSpacing)) {

                MoveToAction move = Actions.moveTo(44, 262-(screen.levelCount-6)*screen.rowSpacing, 0.3f);
                screen.levelList.addAction(move);


            }
        }
    }
}
