/*
 * Homing bullet: onAttach starts a homing move toward a target found by AnimLibrary, and types 18,
 * 33 and 78 use a variant that also takes the player's x and -100. On a hit those three types
 * leave a brief explosion, while other types play an impact effect for type 22 or 23 and are
 * released. Type 18 also shows a lock marker on its target; the marker moves each frame before the
 * hit checks and is freed when the target is lost or the bullet is released.
 */
package com.aldalia.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.aldalia.action.move.ActorReadyAction;
import com.aldalia.action.move.HomingMoveAction;
import com.aldalia.action.move.PooledSequenceAction;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.entity.GameActor;
import com.aldalia.entity.Movable;
import com.aldalia.stage.AnimLibrary;

public class TrackBullet extends Bullet {
    /**
     * Current homing action, kept so that updateLock can read its target.
     */
    HomingMoveAction lock;
    protected ActorButton lockEffect;

    @Override
    public void onAttach() {
        GameActor target = AnimLibrary.findTarget(!friendly);
        if(type==18||type==33||type==78){
            lock = HomingMoveAction.create(target,AnimLibrary.getPlayer().getX(),-100,speed, angle, turnSpeed, moveDuration, null);
        }else{
            lock = HomingMoveAction.create(target,speed, angle, turnSpeed, moveDuration, null);
        }
        addAction(PooledSequenceAction.create(new Action[]{lock, ActorReadyAction.create()}));
    }

    @Override
    public void onPlayerHitEnd() {
        float x = getX(), y = getY();
        if(type==18||type==33||type==78){
            // Stops the homing move and unlocks the movable; the ready action ends the bullet 0.4
            // seconds later.
            clearActions();
            movable.setLocked(false);
            addAction(Actions.sequence(Actions.delay(0.4f),ActorReadyAction.create()));
            BulletLayer layer = AnimLibrary.getOverlayGroup();
            ActorButton effect=AnimLibrary.playEffect(type==18 ? "fireball_boom":"user3boom", layer, x, y, false);
            // The explosion is turned by 90 minus the travel angle.
            effect.setRotation(90-getAngle());
            if(lockEffect!=null){
                lockEffect.release();
                lockEffect=null;
            }
        }else{
            BulletLayer layer = AnimLibrary.getOverlayGroup();
            if(type==22){
                AnimLibrary.playEffect("lightball1_jz", layer, x, y, false);
            }else if(type==23){
                AnimLibrary.playEffect("lightball2_jz", layer, x, y, false);
            }
            release();
        }
    }

    @Override
    public void setRegion(String name) {
        super.setRegion(name);
        // Runs inside setup when the config uses a named region, so setPattern must already have
        // set movable.
        if(type==18||type==33||type==78)
            movable.setHoming(false);
    }

    @Override
    public void setPattern(Movable data) {
        super.setPattern(data);
        // Turn speed comes from the pattern's max delta degree, set after setup has run.
        setTurnSpeed(data.getPattern().getMaxDeltaDegree());
    }

    @Override
    public boolean release() {
        if (lockEffect!=null){
            lockEffect.release();
            lockEffect = null;
        }
        return super.release();
    }

    @Override
    public void update() {
        // The lock marker updates before the base hit check, which may set hitFlag or release the
        // bullet.
        updateLock();
        super.update();
    }

    public void updateLock() {
        if(type==18) {
            GameActor target = lock.getTarget();
            // The marker shows only while the target exists and is targetable and this bullet has
            // not hit; it is created once and then moved.
            if (target != null && !hitFlag && target.isTargetable()) {
                float targetX = lock.getTargetX(),
                        targetY = lock.getTargetY();
                if (lockEffect == null) {
                    lockEffect = AnimLibrary.playEffect("lock", AnimLibrary.getEffectLayer(), targetX, targetY, false);
                } else
                    lockEffect.setPosition(targetX, targetY);
            } else {
                if (lockEffect != null) {
                    lockEffect.release();
                    lockEffect = null;
                }
            }
        }
    }
}
