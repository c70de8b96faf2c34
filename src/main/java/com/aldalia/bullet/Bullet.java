/*
 * Base class for pooled projectiles. setup(type) looks up a BulletConfig and applies its sprite,
 * collision box, delay and rotation flag, and setPattern takes that type from a movement pattern.
 * On each update the base update runs, and hits are checked only while the bullet is inside a
 * margin around the screen; a bullet outside it is released. Friendly bullets damage the first
 * overlapping active enemy and, when seeking, cancel an overlapping bullet. Hostile bullets hit
 * the player: the hit spends a spare shield, or costs a life and respawns the player, or ends the
 * run and opens a revive offer. hitFlag allows only one enemy hit for each setup.
 */
package com.aldalia.bullet;

import com.badlogic.gdx.utils.SnapshotArray;
import com.aldalia.config.VersionConfig;
import com.aldalia.core.KeyHelper;
import com.aldalia.core.Layer;
import com.aldalia.core.SoundManager;
import com.aldalia.data.AchievementTracker;
import com.aldalia.data.BulletConfig;
import com.aldalia.data.GameProgress;
import com.aldalia.game.GameMain;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.entity.GameActor;
import com.aldalia.entity.Movable;
import com.aldalia.plane.Plane;
import com.aldalia.plane.PlayerPlane;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.stage.RewardPopup;
import com.aldalia.action.move.ShakeAction;

public abstract class Bullet extends GameActor {

    /**
     * Cleared only by setup, so a pooled bullet can hit again after it is reused.
     */
    protected boolean hitFlag;
    /**
     * Set per type from BulletConfig in setup; when true, updateRotation turns the sprite to
     * follow the travel angle.
     */
    protected boolean rotating;
    protected boolean resetFlag;

    public Bullet() {
        // Holds one collision box per bullet, stored as x, y, width and height, and filled by
        // setRect.
        rects = new int[1][4];
    }

    public void onAttach() {

    }

    /**
     * Only friendly seeking bullets act here. The first overlapping bullet found in the bullet
     * group is released, and this bullet ends through removeSelf, which DelayBullet overrides to
     * defer the removal.
     */
    public void strikeNearest() {
        if (friendly && seeking) {
            SnapshotArray children = AnimLibrary.getBulletGroup().getChildren();
            Bullet bullet;
            // Scanning backwards leaves the lower indices unchanged if a released child drops out
            // of the group.
            for (int i = children.size - 1; i >= 0; i--) {
                bullet = (Bullet) children.get(i);
                if (seeking && collidesWith(bullet)) {
                    bullet.release();
                    removeSelf();
                    return;
                }
            }
        }
    }

    /**
     * Hits at most one active enemy per call, and only while the player is alive. hitFlag then
     * stops checkHits from trying again until setup clears it.
     */
    public void damageEnemy() {
        PlayerPlane player = AnimLibrary.getPlayer();
        if (player.isAlive()) {
            SnapshotArray children = AnimLibrary.getEnemyGroup().getChildren();
            Plane plane;
            for (int i = children.size - 1; i >= 0; i--) {
                plane = (Plane) children.get(i);
                if (plane.isActive() && collidesWith(plane)) {
                    hitFlag = true;
                    plane.onHit();
                    // The amount passed is this bullet's damage minus the plane's current hp,
                    // floored at zero: damage 30 against hp 10 passes 20, and against hp 40 passes
                    // 0.
                    plane.applyDamage(Math.max(getDamage() - plane.getHp(), 0));
                    // Ends the bullet through onPlayerHitEnd, which TrackBullet overrides to play
                    // an impact before removal.
                    onPlayerHitEnd();
                    return;
                }
            }
        }
    }

    /**
     * Routes by side: friendly bullets test enemies and others test the player; nothing runs once
     * hitFlag is set.
     */
    public void checkHits() {
        if (!hitFlag) {
            if (friendly) {
                damageEnemy();
            } else {
                hitPlayer();
            }
        }
    }

    /**
     * Acts only when the player has no shield, has health above zero and overlaps this bullet's
     * box.
     */
    public void hitPlayer() {
        PlayerPlane player = AnimLibrary.getPlayer();
        if (!player.isShielded()) {
            if(player.getHealth()>0){
                if (this.collidesWith(player)) {
                    player.addAction(ShakeAction.create(0.5f, new Layer[]{Layer.sprite}));
                    ActorButton effect = AnimLibrary.playEffect("user_hited", AnimLibrary.getTopLayer(), 240, 424, false);
                    effect.setTransform(true);
                    // The hit effect is stretched vertically by screen height over 800, so a
                    // screen 1600 high gives scale 2.
                    float scale = GameMain.screenHeight*1f / 800;
                    effect.setScaleY(scale);
                    long[] pattern = {100, 500};
                    if (!GameProgress.isVibrationEnabled()) {
                        KeyHelper.vibrate(pattern, -1);
                    }
                    BulletLayer layer = AnimLibrary.getOverlayGroup();
                    // A remaining play count works as a spare shield: one is spent, the shield
                    // runs for 3 seconds and invincibility for 1, and this branch does not release
                    // the bullet.
                    if (GameProgress.getPlayCount() > 0) {
                        GameProgress.decrementPlayCount();
                        player.updateShield();
                        player.playShieldUseEffect();
                        player.setShieldTimer(3.0f);
                        player.setInvincibleTimer(1.0f);
                        AnimLibrary.playEffect("useshield", layer, player.getX(), player.getY(), false);
                        SoundManager.playSound("shield.ogg");
                    } else {
                        // With no spare left, the bullet is released, the player explodes and is
                        // hidden, and a pickup of kind 3 drops.
                        onPlayerHitEnd();
                        AchievementTracker.unlock(6);
                        AnimLibrary.playEffect("boom_m", layer, player.getX(), player.getY(), false);
                        player.reloadSkin();
                        player.setVisible(false);
                        SoundManager.playSound("boom_m.ogg");
                        player.spawnPickup(3);
                        // With no lives left, more pickups drop (kinds 2, 1, 1, 3, 3 and thirty of
                        // kind 12), health goes to zero and a revive offer opens.
                        if (GameProgress.getLives() <= 0) {
                            player.setWeaponLevels(new int[]{100});
                            for (int i = 2; i > 0; i--) {
                                player.spawnPickup(i);
                            }
                            player.spawnPickup(1);
                            player.spawnPickup(3);
                            player.spawnPickup(3);
                            for (int i = 0; i < 30; i++) {
                                player.spawnPickup(12);
                            }
                            player.setHealth(0);
                            // With mmBilling, reviveState picks the offer: 0 gives reward 2 or
                            // purchase 4, and any other value sets fromHome and gives reward 3 or
                            // purchase 12; in every branch adsEnabled picks the reward over the
                            // purchase.
                            if (VersionConfig.mmBilling) {
                                if (RewardPopup.reviveState == 0) {
                                    if (VersionConfig.adsEnabled)
                                        RewardPopup.showReward(2);
                                    else
                                        com.aldalia.core.GameProgress.beginPurchase(4);
                                } else {
                                    RewardPopup.fromHome = true;
                                    if (VersionConfig.adsEnabled)
                                        RewardPopup.showReward(3);
                                    else
                                        com.aldalia.core.GameProgress.beginPurchase(12);
                                }
                            } else {
                                if (VersionConfig.adsEnabled) {
                                    RewardPopup.showReward(2);
                                } else {
                                    com.aldalia.core.GameProgress.beginPurchase(4);
                                }
                            }
                            // Moves the player to 100 units beyond the screen height, off the
                            // visible screen.
                            player.setPosition(340.0f, GameMain.screenHeight+100);
                        } else {
                            // With lives left, one is spent, two pickups of kind 1 drop, and the
                            // player re-enters with a fresh shield.
                            GameProgress.decrementLives();
                            player.spawnPickup(1);
                            player.spawnPickup(1);
                            RewardPopup.refreshStars();
                            player.enter();
                            player.respawnShield();
                        }
                        // Runs after both the game-over path and the respawn path.
                        player.resetWingPositions();
                    }
                }
            }
        }
    }

    public void onPlayerHitEnd() {
        this.release();
    }

    public void removeSelf() {
        this.release();
    }

    @Override
    public void setup(int type) {
        // The base setup runs first; the flags are reset next, and then the config for this type
        // sets the sprite, box, delay and rotation.
        super.setup(type);
        hitFlag = false;
        resetFlag = false;
        BulletConfig config = BulletConfig.lookup(type);
        applyConfig(config);
        setRect(config.getRectX(), config.getRectY(), config.getRectWidth(), config.getRectHeight());
        // The call dispatches to the subclass, so DelayBullet stores the config delay here before
        // its own setPattern replaces it.
        setDelay(config.getDelay());
        setRotating(config.isRotating());
    }

    /**
     * Mode 0 builds the region with the extra name g_0, mode 1 sets it by name, and any other mode
     * leaves the current region as it is.
     */
    public void applyConfig(BulletConfig config) {
        String region = config.getSpriteName();
        if (config.getMode() == 0)
            initRegion(region, "g_0");
        else if (config.getMode() == 1)
            setRegion(region);
    }

    /**
     * The pattern duration, cut to an int, is used as the config type, so 17.9 selects type 17.
     * movable is set before setup because TrackBullet.setRegion reads it during setup.
     */
    public void setPattern(Movable movable) {
        this.movable = movable;
        setup((int) movable.getPattern().getDuration());
    }

    /**
     * The bounds are x from -100 to 780 inclusive and y from -100 up to, but not including, 948.
     */
    public boolean isOnScreen() {
        return getX() >= -100 && getX() <= 780 && getY() >= -100 && getY() < 948;
    }

    /**
     * Only friendly bullets make a sound here: types 15 and 16 play one clip, types 22, 23 and 34
     * play another, and all other types stay silent.
     */
    public void playFireSound() {
        if (friendly) {
            switch (type) {
                case 15:
                case 16:
                    SoundManager.playSound("bullet1.ogg");
                    break;
                case 22:
                case 23:
                case 34:
                    SoundManager.playSound("bullet2.ogg");
                    break;
            }
        }
    }

    public void updateRotation() {
        if (rotating) {
            // Friendly sprites turn by the angle minus 90 and hostile ones by the angle minus 270,
            // so angle 90 gives 0 for a friendly bullet and -180 for a hostile one.
            setRotation(getAngle() - (friendly ? 90 : 90 + 180));
        }
    }

    @Override
    public void update() {
        super.update();
        // Hits are tested only while the bullet is on screen; a bullet outside the bounds is
        // released at once.
        if (isOnScreen()) {
            checkHits();
            strikeNearest();
        } else {
            this.release();
        }
    }

    public void setRect(int x, int y, int width, int height) {
        rects[0][0] = x;
        rects[0][1] = y;
        rects[0][2] = width;
        rects[0][3] = height;
    }

    public void setRotating(boolean rotating) {
        this.rotating = rotating;
    }
}
