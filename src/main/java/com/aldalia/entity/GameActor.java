package com.aldalia.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.animation.AnimationManager;
import com.aldalia.animation.SimpleAnimation;
import com.aldalia.bullet.BulletLayer;
import com.aldalia.core.AssetManager;
import com.aldalia.data.BulletConfig;
import com.aldalia.data.BulletPattern;
import com.aldalia.data.GameProgress;
import com.aldalia.data.GeometryUtils;
import com.aldalia.data.ObjectPool;
import com.aldalia.game.GameMain;
import com.aldalia.plane.Shooter;
import com.aldalia.stage.AnimLibrary;

/**
 * Base of every pooled battle actor (planes, bullets): an animation with hit boxes, movement
 * fields and shooters. The world (AnimLibrary) calls update() once per frame.
 */
public abstract class GameActor extends SimpleAnimation {
    /** Hit boxes {x, y, w, h} relative to the actor's position. */
    protected int[][] rects = new int[0][];
    protected float[] quad = new float[8], targetQuad = new float[8];
    protected int type, kind, health, lastHealth, level = 100;
    protected boolean friendly, seeking, spawned, deltaSpeedChange;
    /** moveDuration: the move duration of a bullet (seconds). */
    protected float speed, angle, moveDuration, acceleration, minSpeed, maxSpeed, turnSpeed, centerX, centerY;
    protected Movable movable;
    protected BulletLayer bulletLayer;
    protected int[][] statLevels;
    /** Animation to switch to when the current one reaches its last frame. */
    protected String stateName;
    protected Array<Shooter> children = new Array<Shooter>();
    /** Static sprite drawn instead of an animation (bullet config mode 1, enemies). */
    protected TextureRegion region;
    private ActorButton followEffect;
    private int followX, followY;

    public static GameActor obtain(Kind kind) {
        return (GameActor) ObjectPool.getPool(kind).obtain();
    }

    public void setup(int type) {
        this.type = type;
        moveDuration = 10;
    }

    public void spawn(int kind) {
        setKind(kind);
        setColor(Color.WHITE);
        setVisible(true);
    }

    /** Per-frame logic, driven by the world instead of act(). */
    public void update() {
        centerX = getX() - getOriginX() + getWidth() / 2;
        centerY = getY() - getOriginY() + getHeight() / 2;
    }

    public boolean release() {
        clearFollowEffect();
        stopAll();
        if (!remove())
            return false;
        ObjectPool.getPool(getClass(), 1).free(this);
        return true;
    }

    /** Ends a move or script sequence: the actor's life is over and it goes back to its pool. */
    public boolean isReady() {
        release();
        return true;
    }

    /** DelayBullet burst: starts the child shooters. */
    public void onTimeout() {
        shootAll();
    }

    @Override
    public void reset() {
        super.reset();
        region = null;
        children.clear();
        stateName = null;
        friendly = seeking = false;
        level = 100;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (region == null) {
            super.draw(batch, parentAlpha);
            return;
        }
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        batch.draw(region, getX() - getOriginX(), getY() - getOriginY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
    }

    /** Config mode 0: the bullet is animation anim of file. */
    public void initRegion(String file, String anim) {
        region = null;
        AnimationManager.load(file);
        setAnimation(file, anim);
    }

    /** Config mode 1: one region of sucai.pack, centred on the position. */
    public void setRegion(String name) {
        region = AssetManager.loadAtlas("sucai.pack").findRegion(name);
        setSize(region.getRegionWidth(), region.getRegionHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    public boolean collidesWith(GameActor other) {
        for (int[] a : rects) {
            if (a[2] > 0 && a[3] > 0) {
                GeometryUtils.toQuad(this, a, quad);
                for (int[] b : other.rects) {
                    if (b[2] > 0 && b[3] > 0) {
                        GeometryUtils.toQuad(other, b, targetQuad);
                        if (rectsCollide(a, other, b))
                            return true;
                    }
                }
            }
        }
        return false;
    }

    /** Separating-axis test of quad against targetQuad, both filled by GeometryUtils.toQuad. */
    public boolean rectsCollide(int[] box, GameActor other, int[] otherBox) {
        return !separated(quad, targetQuad) && !separated(targetQuad, quad);
    }

    private static boolean separated(float[] p, float[] q) {
        for (int i = 0; i < 8; i += 2) {
            float nx = p[i + 1] - p[(i + 3) % 8], ny = p[(i + 2) % 8] - p[i];
            float minP = Float.MAX_VALUE, maxP = -Float.MAX_VALUE, minQ = minP, maxQ = maxP;
            for (int j = 0; j < 8; j += 2) {
                float dp = p[j] * nx + p[j + 1] * ny, dq = q[j] * nx + q[j + 1] * ny;
                minP = Math.min(minP, dp);
                maxP = Math.max(maxP, dp);
                minQ = Math.min(minQ, dq);
                maxQ = Math.max(maxQ, dq);
            }
            if (maxP < minQ || maxQ < minP)
                return true;
        }
        return false;
    }

    public int[][] getCollisionBoxes() {
        return rects;
    }

    public boolean containsPoint(float x, float y, int[] box) {
        GeometryUtils.toQuad(this, box, quad);
        boolean pos = false, neg = false;
        for (int i = 0; i < 8; i += 2) {
            float c = (quad[(i + 2) % 8] - quad[i]) * (y - quad[i + 1]) - (quad[(i + 3) % 8] - quad[i + 1]) * (x - quad[i]);
            pos |= c > 0;
            neg |= c < 0;
        }
        return !(pos && neg);
    }

    public float[] getCenterPoint(int halfWidth, int halfHeight, int[] box) {
        return toLayerCoordinates(box[0] + halfWidth, box[1] + halfHeight);
    }

    /** Local point to layer coordinates; the array is GeometryUtils' shared one. */
    public float[] toLayerCoordinates(float x, float y) {
        GeometryUtils.setPoint(x, y);
        return GeometryUtils.computeActorPoint(this);
    }

    /** Bullet damage: the config's damage scaled by the level percent. */
    public int getDamage() {
        return BulletConfig.lookup(type).getDamage() * level / 100;
    }

    /** Defence subtracted from each hit. */
    public int getHp() {
        return 0;
    }

    public void applyDamage(int damage) {
        lastHealth = health;
        health -= damage;
        if (health <= 0 && lastHealth > 0)
            onDeath();
    }

    protected void onDeath() {
        release();
    }

    public boolean isDead() {
        return health <= 0 || getParent() == null;
    }

    public boolean isAlive() {
        return !isDead();
    }

    public boolean isTargetable() {
        return isAlive() && isVisible() && isInPlayField();
    }

    public boolean isActive() {
        return isAlive() && isInPlayField();
    }

    public boolean isInPlayField() {
        return getX() >= 0 && getX() <= 680 && getY() >= 0 && getY() <= GameMain.screenHeight;
    }

    /** With nothing to aim at, patterns ignore the aim offset. */
    public boolean isAimLocked() {
        return AnimLibrary.findTarget(!friendly) == null;
    }

    public boolean isPlayerOwned() {
        return friendly;
    }

    /** Copies the firing side and damage level of the shooter's owner onto this bullet. */
    public void launch(Movable from, float angle, float speed, int levelPercent) {
        GameActor owner = from.getOwner();
        friendly = owner.friendly;
        level = owner.level * levelPercent / 100;
        this.angle = angle;
        this.speed = speed;
    }

    public void setMoveAngle(float angle) {
        this.angle = angle;
    }

    public float getAngle() {
        return angle;
    }

    public int getType() {
        return type;
    }

    public void setDelay(float delay) {
        moveDuration = delay;
    }

    public void setDeltaSpeed(float deltaSpeed) {
        acceleration = deltaSpeed;
    }

    public void setMinSpeed(float minSpeed) {
        this.minSpeed = minSpeed;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setDeltaSpeedChange(boolean deltaSpeedChange) {
        this.deltaSpeedChange = deltaSpeedChange;
    }

    public void setTurnSpeed(float turnSpeed) {
        this.turnSpeed = turnSpeed;
    }

    /** One Shooter per pattern, owned by this actor. */
    public void setPattern(BulletPattern[] patterns) {
        stopAll();
        children.clear();
        for (int i = 0; patterns != null && i < patterns.length; i++)
            children.add(new Shooter(this, patterns[i]));
    }

    public Shooter getShooter(int index) {
        return children.get(index);
    }

    public void shoot(int[] indexes) {
        for (int i : indexes)
            if (i < children.size)
                children.get(i).start();
    }

    public void stop(int[] indexes) {
        for (int i : indexes)
            if (i < children.size)
                children.get(i).stop();
    }

    /** Starts every shooter in use: on the player's side only those whose pattern model is at most the upgrade level. */
    public void shootAll() {
        for (Shooter s : children)
            if (isInUse(s))
                s.start();
    }

    public void stopAll() {
        for (Shooter s : children)
            s.stop();
    }

    private boolean isInUse(Shooter s) {
        return !friendly || s.getPattern().getModel() <= GameProgress.getUpgradeLevel();
    }

    /** Restarts the shooters with per-shooter damage percents (the last one repeats). */
    public void fire(int[] levels) {
        stopAll();
        for (int i = 0; i < children.size; i++)
            children.get(i).setLevel(levels[Math.min(i, levels.length - 1)]);
        shootAll();
    }

    public void fireAll() {
        shootAll();
    }

    /** Plays the named effect once at the muzzle of every shooter in use. */
    public void fireNamed(String name, int[] levels) {
        for (Shooter s : children)
            if (isInUse(s))
                AnimLibrary.playEffect(name, bulletLayer, s.getOffsetX(), s.getOffsetY(), false);
    }

    /** Plays the named effect once at the muzzles of the listed shooters. */
    public void fireEffect(String name, int[] indexes) {
        for (int i : indexes)
            if (i < children.size)
                AnimLibrary.playEffect(name, bulletLayer, children.get(i).getOffsetX(), children.get(i).getOffsetY(), false);
    }

    public boolean canAct() {
        return isVisible() && getParent() != null;
    }

    public void reloadSkin() {
        stopAll();
    }

    public void clearEffects() {
        clearFollowEffect();
    }

    public void setFollowEffect(String name) {
        clearFollowEffect();
        followEffect = AnimLibrary.playEffect(name, bulletLayer, followX, followY, true);
    }

    public void setOffset(int x, int y) {
        followX = x;
        followY = y;
        if (followEffect != null)
            followEffect.setPosition(x, y);
    }

    public void clearFollowEffect() {
        if (followEffect != null) {
            followEffect.release();
            followEffect = null;
        }
    }

    /** Script wait: true once health is at most the given value. */
    public boolean checkHp(int value) {
        return health <= value;
    }

    /** Called from the last-frame listener: switches to stateName, if set, and clears it. */
    public void afterAction() {
        if (stateName != null) {
            setAnimationFlip(stateName, (byte) 2);
            stateName = null;
        }
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /** Damage percent, e.g. GameProgress.getBaseRatio(). */
    public void setLevel(int level) {
        this.level = level;
    }
}
