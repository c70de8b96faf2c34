/*
 * Moves an actor along a heading at a speed that can change, turn and stay within limits, one step
 * per update of a timed action. The two init methods fill a pooled instance either with speed
 * limits and bounce or with free acceleration and turning, and the create methods take the
 * instance from the shared pool first. Each update moves the actor with the current velocity, then
 * changes speed and heading for the next step.
 */
package com.aldalia.action.move;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;
import com.aldalia.data.ObjectPool;

/**
 * 弹幕步进移动行为 action
 */
public class BounceMoveAction extends RelativeTemporalAction {
    /**
     * Shared pool that create takes instances from; init hands it to setPool so the action goes
     * back there once it is removed from its actor.
     */
    private static ObjectPool POOL = ObjectPool.getPool(BounceMoveAction.class, 800);
    protected float angle;         //移动初始转角
    protected float angularSpeed;  //转动角速度
    protected float acceleration; //加速度
    protected boolean bounce;     //反弹
    protected float maxSpeed;    //最大速度
    protected float minSpeed;    //最小速度
    protected float speed;     //速度
    /**
     * When false, only minSpeed is enforced in updateRelative, and the unbounded init sets that
     * minimum to 0.
     */
    protected boolean bounded;   //是否绑定了最大速度和最小速度

    /**
     * Limited-speed set-up: angular speed is forced to 0, so the heading stays fixed while speed
     * is clamped between minSpeed and maxSpeed on every step.
     */
    public static BounceMoveAction init(BounceMoveAction action, float speed, float acceleration,
                                        float minSpeed, float maxSpeed, boolean bounce, float angle, float duration, Interpolation interpolation) {
        action.setSpeed(speed);
        action.setMinSpeed(minSpeed);
        action.setMaxSpeed(maxSpeed);
        action.setAcceleration(acceleration);
        action.setBounce(bounce);
        action.setAngle(angle);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        action.setAngularSpeed(0);
        action.bounded = true; //绑定
        action.setPool(POOL);
        return action;
    }

    /*
      持续移动 action
     */
    public static BounceMoveAction create(float speed, float acceleration, float angle, float angularSpeed, float duration, Interpolation interpolation) {
        BounceMoveAction action = (BounceMoveAction) POOL.obtain();
        return init(action, speed, acceleration, angle, angularSpeed, duration, interpolation);
    }

    public static BounceMoveAction create(float speed, float angle, float duration, Interpolation interpolation){
        return create(speed,0,angle,0,duration,interpolation);
    }

    public static BounceMoveAction init(BounceMoveAction action, float speed, float acceleration, float angle, float angularSpeed, float duration, Interpolation interpolation) {
        action.setSpeed(speed);
        action.setAcceleration(acceleration);
        action.setAngle(angle);
        action.setAngularSpeed(angularSpeed);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        // A pooled action may come from the bounded init, so its limits and bounce go back to a new
        // action's values.
        action.setMinSpeed(0);
        action.setMaxSpeed(0);
        action.setBounce(false);
        action.bounded = false; //不绑定最大速度和最小速度
        action.setPool(POOL);
        return action;
    }


    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setAngularSpeed(float angularSpeed) {
        this.angularSpeed = angularSpeed;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public void setBounce(boolean bounce) {
        this.bounce = bounce;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }


    @Override
    protected void updateRelative(float percentDelta) {
        // Share of progress made in this step, scaled back to time units; the interpolation
        // decides how the shares are spread over the duration.
        float stepTime = getDuration() * percentDelta;

        // Displacement uses the speed from before this step's acceleration; with the y term
        // negated, angle 0 moves toward +x and 90 toward -y.
        float dx = speed * MathUtils.cosDeg(angle) * stepTime;
        float dy = -speed * MathUtils.sinDeg(angle) * stepTime;
        speed += acceleration * stepTime;
        // Example: speed 100, acceleration 50, max 120 and a step of 0.5 give 125, clamped to 120;
        // with bounce the acceleration becomes -50. With the unbounded init both limits are 0, so
        // any speed at or below 0 is held at 0.
        if ((bounded && speed >= maxSpeed) || speed <= minSpeed) {
            //速度超出了设定的范围
            speed = Math.min(Math.max(speed, minSpeed), maxSpeed);
            if (bounce) {
                acceleration = -acceleration; //无论减速还加速，给反向加速度
            }
        }
        angle += stepTime * angularSpeed;
        // Brings a heading that went below zero back into 0 to 360, for example -10 becomes 350,
        // as long as it is above -360.
        angle = (angle + 360) % 360;
        //推动
        actor.moveBy(dx, dy);
    }


}
