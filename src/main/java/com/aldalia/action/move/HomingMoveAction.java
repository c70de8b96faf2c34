/*
 * Steers a moving bullet toward a target by turning its heading a limited amount on each step, on
 * top of the inherited movement. begin picks one of the actor's collision boxes at random and
 * decides whether a missing target should be searched for. Each update first moves the actor with
 * the current angle, then aimAtTarget turns the angle toward a live target's box centre or a
 * stored point. aimAtTarget casts the actor to Bullet, so the action must run on one.
 */
package com.aldalia.action.move;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.aldalia.entity.GameActor;
import com.aldalia.bullet.Bullet;
import com.aldalia.data.ObjectPool;
import com.aldalia.stage.AnimLibrary;

public class HomingMoveAction extends BounceMoveAction {

    /**
     * Separate pool for homing actions; init passes it to setPool so instances return here and not
     * to the parent's pool.
     */
    private static ObjectPool POOL2 = ObjectPool.getPool(HomingMoveAction.class, 100);

    protected float turnSpeed; //转向速度()单位角度
    protected GameActor target;
    protected float targetX;          //options:目标
    protected float targetY;          //options:目标
    protected int[] bounds; //随机选中的碰撞框
    /**
     * True only while no target has been held since begin; it decides whether a missing target is
     * searched for or the stored point is followed.
     */
    protected boolean aiming;

    /**
     * targetX and targetY are the point steered at until a live target supplies its own position.
     */
    public static HomingMoveAction init(HomingMoveAction action, GameActor target, float targetX, float targetY, float speed, float angle, float turnSpeed, float duration, Interpolation interpolation) {
        //父类的参数
        action.setTarget(target);
        action.setSpeed(speed);
        action.setAngle(angle);

        //其他参数
        action.setTurnSpeed(turnSpeed);
        //设置时间和执行插值动画
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        action.targetX = targetX;
        action.targetY = targetY;
        action.setPool(POOL2);
        return action;
    }

    /**
     * 追踪移动行为
     *
     * @param speed
     * @param target     目标
     * @param angle      初始角度
     * @param turnSpeed  转向速度
     * @param duration
     * @param targetX
     * @param targetY
     */
    public static HomingMoveAction create(GameActor target, float targetX, float targetY, float speed, float angle, float turnSpeed, float duration, Interpolation interpolation) {
        HomingMoveAction homingMoveAction = (HomingMoveAction) POOL2.obtain();
        return init(homingMoveAction, target, targetX, targetY, speed, angle, turnSpeed, duration, interpolation);
    }

    //指向敌人 重载
    public static HomingMoveAction create(GameActor target, float speed, float angle, float turnSpeed, float duration, Interpolation interpolation) {
        // Float.MIN_VALUE is the smallest positive float, so the fallback point lies practically
        // at the origin.
        return create(target, Float.MIN_VALUE, Float.MIN_VALUE, speed, angle, turnSpeed, duration, interpolation);
    }

    @Override
    public void begin() {
        super.begin();
        this.aiming = target == null; //没有目标时一律进入aiming模式
        int[][] bs =((GameActor) actor).getCollisionBoxes();
        // MathUtils.random(int) includes both ends, so any box can be chosen; the actor needs at
        // least one box. The box is read as x, y, width, height, and its centre is later converted
        // through the target.
        bounds=bs[MathUtils.random(bs.length - 1)];
    }

    public GameActor getTarget() {
        return target;
    }

    public float getTargetX() {
        return targetX;
    }

    public float getTargetY() {
        return targetY;
    }

    public void setTarget(GameActor target) {
        this.target = target;
    }

    public void setTurnSpeed(float turnSpeed) {
        this.turnSpeed = turnSpeed;
    }


    /**
     * Needs begin to have run, since it reads bounds.
     */
    public void aimAtTarget(float percentDelta) {
        Bullet bullet = (Bullet) actor;
        //获取目标位置
        float targetX ;
        float targetY ;
        if (this.target == null) {
            //没有目标且目标坐标为(1,1)时什么都不做
            if(this.targetX==1.0f&&this.targetY==1.0f) return;
            if (this.aiming) {
                //寻找目标
                this.target = AnimLibrary.findTarget(!bullet.isPlayerOwned());
                targetX = this.targetX;
                targetY = this.targetY;
            } else {
                // Once a target has been held and lost, aiming is false, so the action steers
                // toward the target's last known position.
                targetX = this.targetX;
                targetY = this.targetY;
            }
        }  else {
            //目标失效或不在场内时，停止追踪
            boolean inPlayField = this.target.isInPlayField();
            if (!this.target.isAlive() || !inPlayField) {
                // No turn happens in this step; later steps follow the stored point because aiming
                // stays false.
                target = null;
                return;
            }
            //已有目标，不再进入aiming模式
            this.aiming = false;
            //获取目标位置
            int cX = bounds[0] + bounds[2] / 2; //获取碰撞框的中心
            int cY = bounds[1] + bounds[3] / 2;
            float[] targetPoint = this.target.toLayerCoordinates(cX, cY);
            targetX = targetPoint[0];
            targetY = targetPoint[1];
            // Stored so the action keeps heading for this point if the target is later lost.
            this.targetX = targetX;
            this.targetY = targetY;
        }

        //自身碰撞框中心转换后的坐标
        int[] bs =bullet.getCollisionBoxes()[0];
        int cX = bs[0] + bs[2]/2;
        int cY = bs[1] + bs[3]/2;
        float[] bBase= bullet.toLayerCoordinates(cX,cY);
        float bX = bBase[0];
        float bY = bBase[1];
        float distance = (float) Math.sqrt(((bX - targetX) * (bX - targetX) + (bY - targetY) * (bY - targetY))); //目标与自身的距离
        float theta = (targetX - bX) / distance;  //方向余弦
        // At distance 0, theta is NaN, but this return comes before it is used.
        if (distance == 0) return;
        // 57.3 is about the number of degrees per radian; acos yields 0 to 180.
        float targetAngle = (float) (Math.acos(theta) * 57.3);  //方向角(度)
        // Matches the parent's negated dy: a target straight below gives theta 0 and angle 90,
        // moving toward -y, and one straight above gives 270.
        targetAngle = targetY > bY ? (360 - targetAngle) : targetAngle; //按目标的纵向位置换算为0到360度
        //校正角度差
        float delta = targetAngle - angle; //目标方向与当前角度的差
        // Turns longer than 180 either way are wrapped. For example, current angle 350 and target
        // 10 give -340, which becomes +20, and 10 and 350 give +340, which becomes -20.
        if (Math.abs(delta) > 180) {  //如果大于180度，应该反方向转
            delta = delta > 0 ? delta - 360 : 360 + delta;
        }
        //逐帧转向
        float maxTurn = turnSpeed * getDuration() * percentDelta;  //计算一帧最大转角
        if (Math.abs(delta) > maxTurn) {
            delta = delta > 0 ? maxTurn : -maxTurn;
        }
        // Not wrapped here; the parent wraps it into 0 to 360 on the next step.
        float newAngle = angle + delta;
        bullet.setMoveAngle(newAngle);
        bullet.updateRotation();///转向
        //更新angle
        this.angle = newAngle;
    }

    @Override
    protected void updateRelative(float percentDelta) {
        // A turn computed now only affects the next step's movement.
        super.updateRelative(percentDelta);  //先推动，再转向
        this.aimAtTarget(percentDelta);     //修改angle
    }
}
