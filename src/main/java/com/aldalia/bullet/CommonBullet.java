package com.aldalia.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.aldalia.action.move.ActorReadyAction;
import com.aldalia.action.move.BounceMoveAction;
import com.aldalia.action.move.PooledSequenceAction;

public class CommonBullet extends Bullet {
    @Override
    public void onAttach() {
        // Moves by speed and angle for moveDuration. The ready action runs when the move finishes.
        addAction(PooledSequenceAction.create(new Action[]{BounceMoveAction.create(speed,angle,moveDuration, null),ActorReadyAction.create()}));
    }
}
