package com.aldalia.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.aldalia.action.move.BounceInBoundsAction;
import com.aldalia.action.move.MoveToSpeedAction;
import com.aldalia.game.GameMain;
import com.aldalia.plane.PlayerPlane;
import com.aldalia.stage.AnimLibrary;

/**
 * Pickup item (type 1..12, also its BulletConfig id) dropped by planes: it drifts inside the
 * screen, then flies onto the player, who collects it on contact.
 */
public class GoodsBullet extends Bullet {

    @Override
    public void setup(int type) {
        super.setup(type);
        friendly = true;
    }

    /** Drifts for time seconds at speed; a negative speed keeps the current one. */
    public void setMotion(float time, int speed) {
        moveDuration = time;
        if (speed >= 0)
            this.speed = speed;
    }

    /** As setMotion(time, speed), then flies onto the player at pullSpeed. */
    public void setMotion(float time, int speed, int pullSpeed) {
        setMotion(time, speed);
        maxSpeed = pullSpeed;
    }

    @Override
    public void update() {
        PlayerPlane player = AnimLibrary.getPlayer();
        if (getActions().size == 0)
            addAction(Actions.sequence(BounceInBoundsAction.create(speed, MathUtils.random(360f), moveDuration, 0, 0, 680,
                    GameMain.screenHeight, null), MoveToSpeedAction.moveTo(player, 0, 0, maxSpeed)));
        if (collidesWith(player)) {
            player.onPickup(this);
            release();
        }
    }
}
