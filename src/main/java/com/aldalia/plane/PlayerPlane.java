/*
 * Drives the player's plane: spawning and entry, dragging, pickups, power-up transformation,
 * shields and its escort of wing planes. spawn places the plane, calls addToScene to build its
 * effect group and initPlane to set skin, wings, patterns and weapons. Each update then ticks the
 * power timer, replays recorded movement on the wings, blinks the spawn shield, counts down
 * invincibility, keeps the effect group on the plane and ends the entry. Movement history, the
 * entering flag and effectLayer are static, so every instance shares them.
 */
package com.aldalia.plane;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.aldalia.game.GameMain;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.actor.anim.AnimDef;
import com.aldalia.animation.AnimationManager.ActorAction;
import com.aldalia.core.Layer;
import com.aldalia.core.SoundManager;
import com.aldalia.core.StageManager;
import com.aldalia.bullet.Bullet;
import com.aldalia.bullet.BulletLayer;
import com.aldalia.data.BulletPattern;
import com.aldalia.data.EnhanceManager;
import com.aldalia.data.GameProgress;
import com.aldalia.data.PlaneStats;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.stage.RewardPopup;
import com.aldalia.stage.StageController;

public class PlayerPlane extends Plane {

    /**
     * Indexed by kind in initPlane, so kind runs 0 to 4.
     */
    public static final String[] PLANE_SKINS = {"airplane", "airplane2",
            "airplane3", "zuheji", "erhaoji"};
    public static int missionCoins = 0;
    protected static boolean entering;
    /**
     * Sits inside effectGroup, which syncEffectGroup keeps at the plane's position, so effects
     * played at 0,0 here appear on the plane.
     */
    protected static BulletLayer effectLayer = new BulletLayer();
    /**
     * historyCount counts recorded updates up to 10; historyIndex is the next slot of the 10-slot
     * ring in historyX and historyY.
     */
    private static int historyCount;
    private static int historyIndex;
    /**
     * Movement accumulated by setPosition and moveBy since the last recordMovement call. It is
     * static, so all instances share it.
     */
    private static float accDx;
    private static float accDy;
    private static float[] historyX = new float[10];
    private static float[] historyY = new float[10];
    /**
     * Per-wing tables indexed by wing number, so createWings handles at most six wings; offsets
     * are added to the player's position, and each delay is how far back in the history that wing
     * replays.
     */
    private static final int[] WING_DELAYS = {2, 2, 4, 4, 3, 3};
    private static final int[] WING_OFFSET_X = {-60, 60, -80, 80, -45, 45};
    private static final int[] WING_OFFSET_Y = {-15, -15, 25, 25, 55, 55};
    /**
     * Seconds of max-power form left; tickPower drops level 4 back to 3 once it runs out.
     */
    protected float powerTimer;
    /**
     * While positive, tickInvincible stops all library animations on every update.
     */
    protected float invincibleTimer;
    protected float waitTimer = 0;
    protected float moveTimer = 0;
    /**
     * Set to 3 by enter: the 1 s delay plus the 2 s move.
     */
    protected float entryTimer;
    /**
     * Seconds of spawn shield; isShielded and tickShieldFlash read it.
     */
    protected float shieldTimer;
    protected ActorButton shieldEffect;
    protected boolean active = true;
    protected int[] weaponLevels;
    protected WingPlane[] wings;
    /**
     * Selects the second animation set in onDrag and transform; transform leaves it unchanged for
     * kind 3.
     */
    protected boolean transformed;
    protected Group effectGroup;
    protected ActorButton shieldEffectLoop;
    protected ActorButton transformEffectA;
    protected ActorButton transformEffectB;
    /** Cleared by flyOut, so drags stop moving the plane at the end of a level. */
    protected boolean controllable;

    public PlayerPlane() {
        statLevels = new int[1][];
        friendly = true;
        // A single hit box from -8,-8, 16 by 16.
        rects = new int[][]{{-8, -8, 16, 16}};
    }

    /**
     * Kinds 0 and 1 pick a fire setup from the first weapon level; every kind reloads the skin and
     * releases layer effects.
     */
    final void fireByType() {
        reloadSkin();
        releaseLayerEffects();
        switch (kind) {
            case 0:
                fireNamed("user_fire", new int[]{weaponLevels[0]});
                break;
            case 1:
                fireNamed("user_firedian", new int[]{weaponLevels[0]});
                break;
        }
    }

    private ActorButton createEffect(String name, Group parent) {
        AnimDef def = AnimLibrary.get(name);
        // Effects made here play once; callers set looping afterwards where they need it.
        def.setLooping(false);
        return def.play(parent, 0, 0);
    }

    private void tickPower() {
        // An inactive plane's power timer stays frozen.
        if (!active) return;
        if (powerTimer > 0f) {
            powerTimer -= Gdx.graphics.getDeltaTime();
        } else if (GameProgress.getUpgradeLevel() == 4) {
            GameProgress.setUpgradeLevel(3);
            transform(false);
        }
    }

    private void tickInvincible() {
        if (invincibleTimer > 0f) {
            // stopAll runs on each update while the timer is positive; the background returns on
            // the update where the timer reaches zero.
            AnimLibrary.stopAll();
            invincibleTimer -= Gdx.graphics.getDeltaTime();
            if (invincibleTimer <= 0f) {
                StageController.setBackgroundVisible(true);
            }
        }
    }

    private void tickEntry() {
        if (entering) {
            entryTimer -= Gdx.graphics.getDeltaTime();
            if (entryTimer <= 0f) {
                // Firing starts only once the entry has finished.
                entering = false;
                fireAll();
            }
        }
    }

    public boolean isAlive() {
        return active;
    }

    public void initPlane(int kind) {
        this.setKind(kind);
        active = true;
        controllable = true;
        this.setAnimation(PLANE_SKINS[kind], "g_3");
        statLevels[0] = PlaneStats.getLevels();
        // Old wings are released before new ones are made; resetWingPositions then places them at
        // their offsets and empties the movement history.
        disposeWings();
        createWings();
        resetWingPositions();
        String patternName = "user";
        // Pattern names run user1 to user5 for kinds 0 to 4.
        patternName = patternName + (kind + 1);
        setPattern(BulletPattern.lookupPatterns(patternName));
        weaponLevels = PlaneStats.getWeaponLevels();
        fireByType();
        clearActions();
        transformed = false;
        this.stateName = null;
        // Five seconds of spawn shield, blinked by tickShieldFlash.
        setShieldTimer(5);

        // setVisible also reaches every wing, so it comes after createWings.
        setColor(Color.WHITE);
        setVisible(true);
    }

    public void clearShield() {
        if (shieldEffectLoop != null) {
            shieldEffectLoop.release();
            shieldEffectLoop = null;
        }
    }

    public float getPowerTimer() {
        return powerTimer;
    }

    public void onPickup(Bullet b) {
        // Dead or hidden planes ignore pickups.
        if (health <= 0 || !isVisible()) {
            return;
        }

        int type = b.getType();
        BulletLayer layer = AnimLibrary.getEffectLayer();
        switch (type) {
            // Type 1: at level 4 it only refreshes the power timer; when advancing the unlock
            // level reaches 4 it transforms, with a sound chosen by kind; otherwise the weapon is
            // refired with a powerup effect.
            case 1:
                if (GameProgress.getUpgradeLevel() == 4) {
                    powerTimer = GameProgress.getRounds();

                } else if (GameProgress.advanceUnlockLevel() == 4) {
                    powerTimer = GameProgress.getRounds();
                    transform(true);
                    AnimLibrary.playEffect("powermax",
                            AnimLibrary.getTopLayer(), 240, GameMain.screenHeight / 2,
                            false);
                    System.out.println("model::" + type);
                    if (kind != 4) {
                        SoundManager.playSound("levelmax"
                                + MathUtils.random(1, 2) + ".ogg");
                    } else {
                        SoundManager.playSound("bs"
                                + MathUtils.random(1, 2) + ".ogg");
                    }

                } else {
                    fireByType();
                    fireAll();
                    AnimLibrary.playEffect("powerup", layer, getX(),
                            getY(), false);

                    SoundManager.playSound("powerup.ogg");
                }
                break;
            case 2:
                // Type 2 jumps to level 3 from below, goes from 3 to 4 with the transformation,
                // and at 4 refreshes the timer.
                if (GameProgress.getUpgradeLevel() < 3) {
                    GameProgress.setUpgradeLevel(3);
                    fireByType();
                    fireAll();
                } else if (GameProgress.getUpgradeLevel() == 3) {
                    GameProgress.setUpgradeLevel(4);
                    powerTimer = GameProgress.getRounds();
                    AnimLibrary.playEffect("powermax",
                            AnimLibrary.getTopLayer(), 240, GameMain.screenHeight / 2,
                            false);

                    SoundManager.playSound("levelmax"
                            + MathUtils.random(1, 2) + ".ogg");
                    transform(true);
                    SoundManager.playSound("powerup.ogg");
                } else if (GameProgress.getUpgradeLevel() == 4) {
                    powerTimer = GameProgress.getRounds();
                }
                break;
            case 3:
                AnimLibrary.playEffect("shieldup", layer, getX(), getY(),
                        false);

                SoundManager.playSound("shield.ogg");
                // Raises the shield count that updateShield reads.
                GameProgress.incrementPlayCount();
                break;
            case 4:
                AnimLibrary.playEffect("lifeup", layer, getX(), getY(),
                        false);

                SoundManager.playSound("life.ogg");
                GameProgress.incrementLives();

                RewardPopup.refreshStars();
                break;
            case 5:
                AnimLibrary.playEffect("bombup", layer, getX(), getY(),
                        false);

                SoundManager.playSound("bomb.ogg");

                GameProgress.incrementOpenCount();
                break;
            // Types 6, 7 and 8 award 1, 2 and 3 coins through type - 5; 9 to 11 only play the
            // sound; 12 awards 10.
            case 6:
                SoundManager.playSound("crystal.ogg");

                GameProgress.awardCoins(type - 5);
                break;
            case 7:
                SoundManager.playSound("crystal.ogg");
                GameProgress.awardCoins(type - 5);
                break;
            case 8:

                SoundManager.playSound("crystal.ogg");
                GameProgress.awardCoins(type - 5);
                break;
            case 9:
                SoundManager.playSound("crystal.ogg");
                break;
            case 10:
                SoundManager.playSound("crystal.ogg");
                break;
            case 11:
                SoundManager.playSound("crystal.ogg");
                break;
            case 12:
                SoundManager.playSound("crystal.ogg");

                GameProgress.awardCoins(10);
                break;
        }
        // Types 6 to 12, the range spawnGoods produces, get the crystal effect; all others get the
        // goods effect, both at 0,0 on the plane's effectLayer.
        if (type >= 6 && type <= 12) {
            AnimLibrary.playEffect("getcrystal", effectLayer, 0, 0, false,
                    true);
        } else {

            AnimLibrary.playEffect("goods", effectLayer, 0, 0, false);
        }
    }

    @Override
    public void spawn(int kind) {
        spawned = true;
        entering = false;
        transformed = false;
        // Placed before addToScene, which puts the new effect group at this position.
        this.setPosition(340, 600);
        addToScene();
        initPlane(kind);

        this.setLevel(GameProgress.getBaseRatio());
        this.setHealth(100);
        lastHealth = health;

        // After each finished action: if the plane's name is g_13, which transform starts, the
        // weapon refires, and a kind-4 plane in state g_8 swaps its opening effect for a looping
        // transforming5.
        setCallback(new ActorAction() {
            @Override
            public void run(Actor actor) {
                PlayerPlane plane = (PlayerPlane) actor;
                String name = plane.getName();
                if (name.equals("g_13")) {
                    fireByType();
                    fireAll();
                    if (plane.kind == 4 && stateName.equals("g_8")) {
                        if (transformEffectA != null)
                            transformEffectA.release();
                        transformEffectA = createEffect("transforming5",
                                effectGroup);
                        transformEffectA.setLooping(true);
                    }
                }

                // afterAction runs for every action, whether or not it matched.
                afterAction();
            }
        });
    }

    public void addToScene() {
        // bulletLayer joins the front layer, while effectGroup, holding the shared effectLayer,
        // joins the back layer.
        AnimLibrary.getFrontLayer().addActor(bulletLayer);

        // A new group is made on each call; clearEffects removes it.
        effectGroup = new Group();
        effectGroup.setPosition(getX(), getY());
        effectGroup.addActor(effectLayer);
        AnimLibrary.getBackLayer().addActor(effectGroup);

        updateShield();
    }

    public void createWings() {
        // The wing count comes from GameProgress.getBonus and must not exceed six, the size of the
        // offset and delay tables.
        int count = GameProgress.getBonus();
        this.wings = new WingPlane[count];
        for (int i = 0; i < count; i++) {
            wings[i] = new WingPlane();
            int k = kind;

            // Kind 3 mixes wing types in pairs: wings 0 and 1 get type 0, wings 2 and 3 type 1,
            // wings 4 and 5 type 2.
            if (k == 3) {
                k = i / 2;
            }
            // Only wing types 0 and 4 have side variants; even indices are the left ones, matching
            // the negative x offsets.
            boolean left = (k == 0 || k == 4) && i % 2 == 0;
            wings[i].init(k, left);
            float x = getX() + WING_OFFSET_X[i];
            float y = getY() + WING_OFFSET_Y[i];
            wings[i].setPosition(x, y);
            // Wings join the player's parent group, so the player must already have one.
            getParent().addActor(wings[i]);
        }
        // History starts empty, so wings don't replay movement from before they existed.
        historyCount = 0;
        historyIndex = 0;
        accDy = 0;
        accDx = 0;
    }

    public boolean isEntering() {
        return entering;
    }

    public boolean isControllable() {
        return controllable;
    }

    /** Back in play after a bought life: the respawn path of Bullet.hitPlayer. */
    public void revive() {
        // enter resets the plane, then respawnShield sets the shield count from enhancement item 4
        // and redraws the loop.
        enter();
        respawnShield();
    }

    public boolean isShielded() {
        return shieldTimer > 0;
    }

    public void onDrag(float dx, float dy) {
        String name = this.getName();
        // From g_3 or g_8, a rightward drag plays g_6 (g_11 when transformed) and sets state g_7
        // (g_12); a leftward one plays g_4 (g_9) and sets g_5 (g_10).
        if (name.equals("g_3") || name.equals("g_8")) {
            if (dx > 0) {
                setAnimationFlip(transformed ? "g_11" : "g_6", (byte) 2);
                setStateName(transformed ? "g_12" : "g_7");
            } else if (dx < 0) {
                setAnimationFlip(transformed ? "g_9" : "g_4", (byte) 2);
                setStateName(transformed ? "g_10" : "g_5");
            }
        } else if (name.equals("g_5") || name.equals("g_10")) {
            // From the state a leftward drag set, any drag that is not leftward plays back to g_3
            // (g_8); the next branch mirrors this for rightward.
            if (dx >= 0) {
                setAnimationFlip(transformed ? "g_9" : "g_4", (byte) 3);
                setStateName(transformed ? "g_8" : "g_3");
            }
        } else if (name.equals("g_7") || name.equals("g_12")) {
            if (dx <= 0) {
                setAnimationFlip(transformed ? "g_11" : "g_6", (byte) 3);
                setStateName(transformed ? "g_8" : "g_3");
            }
        } else if (dx == 0 && dy == 0 && !name.equals("g_13")) {
            setAnimationFlip(name, (byte) 3);
            setStateName(transformed ? "g_8" : "g_3");
        }
        float x = getX();
        float y = getY();
        float ex;
        // Wide screens clamp x to 0..480 in the sprite layer's frame, shifted by that layer's x.
        if (AnimLibrary.isWideScreen()) {
            float sceneX = StageManager.getLayer(Layer.sprite).getX();
            ex = Math
                    .max(-sceneX - x, Math.min(dx, 480 - sceneX - x));

        } else {
            // Otherwise x stays within 0..680 by clamping dx: at x 670, dx 30 becomes 10 and dx
            // -700 becomes -670.
            ex = Math.max(-x, Math.min(dx, 680 - x));
        }
        // y is kept within 0 and the screen height the same way.
        float ey = Math.max(-y, Math.min(dy,
                GameMain.screenHeight - y));
        this.moveBy(ex, ey);
    }

    public void syncEffectGroup() {
        effectGroup.setPosition(getX(), getY());
    }

    public void flyOut() {
        // The move to y -500 over 1.5 s replaces any running action.
        controllable = false;
        this.clearActions();
        this.addAction(Actions.moveTo(getX(), -500, 1.5f, Interpolation.pow2In));
    }

    // Wings replay the player's movement with a per-wing frame delay.
    public void recordMovement() {
        // One slot per update: the movement summed since the last call is stored, the sums are
        // zeroed and the index advances mod 10.
        if (historyCount < 10) {
            ++historyCount;
        }
        historyX[historyIndex] = accDx;
        historyY[historyIndex] = accDy;
        accDy = 0;
        accDx = 0;
        historyIndex = (historyIndex + 1) % 10;

        for (int i = 0; i < wings.length; i++) {
            int delay = WING_DELAYS[i];
            if (delay <= historyCount) {
                // Because historyIndex has already advanced, the slot delay places back holds the
                // movement recorded delay - 1 updates ago: with delay 2 after the third recording,
                // historyIndex 3 gives slot 1, the second recording. A wing waits until that many
                // recordings exist.
                int index = (historyIndex + 10 - delay) % 10;
                wings[i].moveBy(historyX[index], historyY[index]);
            }
        }
    }

    /**
     * Fed by the setPosition and moveBy overrides, so each position change made through them
     * reaches the wings.
     */
    public void accumulateMove(float dx, float dy) {
        accDx += dx;
        accDy += dy;
    }

    public void enter() {
        entering = true;
        setVisible(true);
        setHealth(100);
        // The upgrade level and transformation are reset on every entry.
        GameProgress.resetUpgradeLevel();
        fireByType();

        this.setAnimation("g_3");
        this.setStateName(null);
        resetTransform();
        // Starts at y 948; the move delta is taken from here, so the plane glides 300 down to
        // (340, 648) after a 1 s pause.
        this.setPosition(340, 948);
        AnimLibrary.playEntry(this, 1f);

        DelayAction delay = Actions.delay(1f);
        MoveByAction move = Actions.moveBy(340 - getX(), 648 - getY(), 2f,
                Interpolation.pow3Out);
        // Matches the 1 s delay plus the 2 s move, so tickEntry fires once the plane has arrived.
        entryTimer = 3.0f;
        this.addAction(Actions.sequence(delay, move));

        setShieldTimer(5);
    }

    @Override
    public boolean release() {
        // Effects and wings are released before the plane itself.
        clearEffects();
        disposeWings();
        return super.release();
    }

    @Override
    public void clearEffects() {
        AnimLibrary.clearGroup(effectGroup);
        // Removing effectGroup detaches the static effectLayer with it until addToScene puts that
        // layer into a new group.
        effectGroup.remove();
        if (shieldEffectLoop != null) {
            shieldEffectLoop.release();
            shieldEffectLoop = null;
        }
        if (transformEffectA != null) {
            transformEffectA.release();
            transformEffectA = null;
        }
        if (transformEffectB != null) {
            transformEffectB.release();
            transformEffectB = null;
        }
        setShieldVisible(false);
    }

    public void disposeWings() {
        if (wings != null) {

            for (WingPlane wp : wings) {
                wp.release();
            }
            // reloadSkin skips null wings; setVisible, fireAll, recordMovement and
            // resetWingPositions need createWings to have run again.
            wings = null;
        }
    }

    public void respawnShield() {
        // The shield count is reset to enhancement item 4's value, then updateShield shows or
        // removes the looping shield.
        GameProgress.setPlayCount(EnhanceManager.getItem(4).getValue());
        updateShield();
    }

    public void resetTransform() {
        transformed = false;
        // The power timer is zeroed too, so at level 4 tickPower reverts on its next update.
        powerTimer = 0;
        if (transformEffectA != null) {
            transformEffectA.release();
            transformEffectA = null;
        }
        if (transformEffectB != null) {
            transformEffectB.release();
            transformEffectB = null;
        }
    }

    public void resetWingPositions() {
        // Puts each wing at its offset from the player and empties the history, so no earlier
        // movement is replayed.
        for (int i = 0; i < wings.length; i++) {
            float x = getX() + WING_OFFSET_X[i];
            float y = getY() + WING_OFFSET_Y[i];
            wings[i].setPosition(x, y);
        }

        historyCount = 0;
        historyIndex = 0;
        accDy = 0;
        accDx = 0;
    }

    @Override
    public void update() {
        super.update();

        tickPower();
        // Runs once per update, so each history slot holds one update's movement.
        recordMovement();

        tickShieldFlash();
        tickInvincible();

        syncEffectGroup();
        tickEntry();
    }

    // Blinks the plane's alpha while the spawn shield lasts.
    public void tickShieldFlash() {
        if (shieldTimer > 0) {
            shieldTimer -= Gdx.graphics.getDeltaTime();
            // Clamped at 0 so the last update restores full white.
            shieldTimer = Math.max(0, shieldTimer);
            // A triangle wave every 0.5 s of shield: (int)(20 * t) % 10 falls from 9 to 0, giving
            // alpha 0.5 to 1.0; e.g. t 4.9 gives 98 % 10 = 8, |5 - 8| = 3, alpha 0.8.
            int alpha = Math.abs(5 - ((int) (20 * shieldTimer) % 10));
            if (shieldTimer <= 0) {
                setColor(1, 1, 1, 1);
            } else {
                setColor(1, 1, 1, 0.5f + alpha / 10f);
            }
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        // Reloading the skin also reloads each wing's.
        reloadSkin();
    }

    public void setInvincibleTimer(float invincibleTimer) {
        this.invincibleTimer = invincibleTimer;
    }

    public void setWeaponLevels(int[] weaponLevels) {
        this.weaponLevels = weaponLevels;
    }

    @Override
    public void setPosition(float x, float y) {
        // The delta is taken before super.setPosition moves the plane.
        float dx = x - getX();
        float dy = y - getY();
        super.setPosition(x, y);
        accumulateMove(dx, dy);
    }

    public void setShieldVisible(boolean show) {
        if (show) {
            // Created once; repeated calls while it is shown keep the same looping effect.
            if (shieldEffect == null) {
                shieldEffect = AnimLibrary.playEffect("super", effectLayer,
                        0, 0, true);
            }
        } else if (shieldEffect != null) {
            shieldEffect.release();
            shieldEffect = null;
        }
    }

    public void setShieldTimer(float shieldTimer) {
        this.shieldTimer = shieldTimer;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Every visibility change also applies to each wing.
        for (WingPlane wing : wings) {
            wing.setVisible(visible);
        }
    }

    @Override
    public void fireAll() {
        // Wings fire only when the player does.
        if (active && canAct()) {
            super.fire(weaponLevels);
            for (WingPlane wp : wings) {
                wp.fireAll();
            }
        }
    }

    @Override
    public void reloadSkin() {
        super.reloadSkin();
        if (wings != null) {

            for (WingPlane wp : wings) {
                wp.reloadSkin();
            }
        }
    }

    public void transform(boolean open) {
        // Kind 3 only refires and never sets transformed, so its drag animations stay on the
        // normal set.
        if (kind == 3) {
            fireByType();
            fireAll();
        } else {
            this.transformed = open;
        }
        if (!open) {

            if (kind != 3) {
                // Closing plays g_13 with flag 3 and returns to state g_3; spawn's callback then
                // refires when the g_13 action ends.
                setAnimationFlip("g_13", (byte) 3);
                setStateName("g_3");
            }
            if (transformEffectA != null) {
                transformEffectA.release();
                transformEffectA = null;
            }
            // Kind 4 gets a one-shot closing effect in place of the released loop.
            if (kind == 4) {
                transformEffectA = createEffect("transform5_end", effectGroup);
            }
            if (transformEffectB != null) {
                transformEffectB.release();
                transformEffectB = null;
            }

        } else {
            if (kind != 3) {
                setAnimationFlip("g_13", (byte) 2);
                setStateName("g_8");
            }
            AnimLibrary.playEffect("transform", effectLayer, 0, 0, false);
            SoundManager.playSound("transform.ogg");

            String animName = "transforming" + (kind + 1);

            // Kind 4 gets one opening effect, later swapped for the looping transforming5 by
            // spawn's callback; other kinds get transforming plus kind + 1 twice, the second
            // mirrored by scaleX -1.
            if (kind == 4) {
                transformEffectA = createEffect("transform5_open", effectGroup);
            } else {

                transformEffectA = createEffect(animName, effectGroup);
                transformEffectA.setLooping(true);
                transformEffectB = createEffect(animName, effectGroup);
                transformEffectB.setScaleX(-1);
                transformEffectB.setLooping(true);
            }
        }
    }

    @Override
    public void moveBy(float x, float y) {
        super.moveBy(x, y);
        accumulateMove(x, y);
    }

    public void updateShield() {
        // The loop is created once while the count is positive and released when the count is 0 or
        // below.
        if (GameProgress.getPlayCount() > 0 && shieldEffectLoop == null) {
            shieldEffectLoop = AnimLibrary.playEffect("shield", effectGroup,
                    0, 0, true);
        } else if (GameProgress.getPlayCount() <= 0) {
            clearShield();
        }
    }

    public void playShieldUseEffect() {
        AnimLibrary.playEffect("useshield", effectLayer, 0, 0, false);
    }
}
