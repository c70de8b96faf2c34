/*
 * Beam bullet that stays fixed to its owner's offset and deals damage over time instead of flying.
 * On each update it moves itself and its fire and hit effects to the owner. The inherited hit
 * check runs damageEnemy, which finds the nearest enemy under the beam, cuts the beam short at
 * that enemy and applies damage based on elapsed time. A pass-through beam instead damages every
 * enemy it touches. The beam is drawn from three flipped copies of one atlas region, which act
 * scrolls.
 */
package com.aldalia.bullet;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.SnapshotArray;
import com.aldalia.core.AssetManager;
import com.aldalia.core.SoundManager;
import com.aldalia.core.StageManager;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.entity.GameActor;
import com.aldalia.entity.Movable;
import com.aldalia.data.BulletConfig;
import com.aldalia.data.GeometryUtils;
import com.aldalia.plane.Plane;
import com.aldalia.stage.AnimLibrary;

public class LaserBullet extends Bullet{
    /**
     * Counts target hits modulo 10 to decide when the enemy flashes.
     */
    int hitCounter;
    private boolean passThrough;
    /**
     * Visible beam length below the origin; reset to the stage height on each check and shortened
     * to the nearest target.
     */
    private float beamLength;
    private ActorButton fireEffect;
    private ActorButton hitEffect;
    private GameActor target;
    private Movable data;
    /**
     * Seconds since setPattern, summed in update and read by computeDamage.
     */
    private float elapsed;

    /**
     * Front, middle and tail pieces; each is a separate copy, so each piece's region height can
     * change on its own.
     */
    TextureAtlas.AtlasRegion segments[] = new TextureAtlas.AtlasRegion[3];

    private void drawSegments(Batch batch){
        int length = segments[1].getRegionHeight();
        int width = segments[1].getRegionWidth();
        int x = (int)(getX()-width/2);
        // These are computed before scrollOffset is clamped. With a beam of 250, a region height
        // of 100 and an offset of 30, repeats is 2 and partialLength is 20, so 30 + 200 + 20
        // covers 250.
        int repeats = (int)((beamLength-scrollOffset)/length);
        int partialLength = (int)((beamLength-scrollOffset)%length);

        //keep the front segment no longer than the beam
        scrollOffset = Math.min(scrollOffset, (int)beamLength);
        if (scrollOffset>=1){
            // The front piece is the last scrollOffset rows of the tile, drawn just below the
            // origin, which makes the texture scroll along the beam.
            segments[0].setRegionY(segments[1].getRegionY() + length-scrollOffset);
            segments[0].setRegionHeight(scrollOffset);
            batch.draw(segments[0], x, getY() - scrollOffset, width/2, length, width, scrollOffset, getScaleX(), 1, 0);
        }

        for(int i=0; i<repeats;i++){
            // Full tiles run downward after the front piece; scaleX widens or narrows the beam
            // about its centre, and scaleY stays 1.
            batch.draw(segments[1], x, getY() - length-scrollOffset-i*length, width/2, length, width, length, getScaleX(), 1, 0);
        }
        if (partialLength>=1){
            // The tail piece is cut to the leftover length, so the beam ends exactly at
            // beamLength.
            segments[2].setRegionHeight(partialLength);
            batch.draw(segments[2], x, getY() - scrollOffset - repeats*length - partialLength, width/2, length, width, partialLength, getScaleX(), 1, 0);

        }
    }

    /**
     * Returns how far along the beam the target box lies, clamped to the range 1 to 10000; an
     * origin inside the box gives 1.
     */
    private float computeBeamLength(GameActor target, int[] rects) {
        if (target.containsPoint(getX(), getY(), rects))
            return 1;
        else{

            float[] center = target.getCenterPoint(rects[2]/2, rects[3]/2, rects);
            float distX = center[0]-getX();
            float distY = center[1]-getY();
            float beamLength = (float)Math.sqrt(distX*distX+distY*distY);
            // acos gives 0 to 180 degrees, mirrored to 360 minus that when the centre is above the
            // origin; adding the rotation and taking the sine projects the distance onto the beam.
            // With rotation 0, a centre 200 straight below gives 90, sine 1 and a length of 200,
            // while one 200 straight above gives 270, sine -1, and is clamped to 1.
            float angle = MathUtils.radiansToDegrees*(float)Math.acos(distX/beamLength);
            if (distY>0)
                angle = 360-angle;
            angle+=this.getRotation();
            beamLength = MathUtils.sinDeg(angle)*beamLength;
            return Math.min(Math.max(beamLength, 1), 10000);
        }
    }

    /**
     * Damage per second is the bullet's damage minus the target's hp. A frame's damage is the
     * integer step of that rate times elapsed, never below zero, so fractions carry over between
     * frames: rate 10, elapsed 0.25 and delta 0.1 give int(2.5) minus int(1.5), which is 1.
     */
    private int computeDamage(GameActor target) {
        int damagePerSecond = getDamage()-target.getHp();
        return Math.max( (int)(damagePerSecond*elapsed) - (int)(damagePerSecond*(elapsed- StageManager.getDeltaTime())), 0);
    }

    private void fillRegions(TextureAtlas.AtlasRegion region){
        //create copy of region for each drawing segment
        for(int i=0;i<segments.length;i++){
            // Copies are made so that setRegionY and setRegionHeight on one piece change neither
            // the atlas region nor the other pieces.
            segments[i] = new TextureAtlas.AtlasRegion(region);
            segments[i].flip(false, true);
        }
    }

    int scrollOffset = 0;
    int scrollSpeed = 5;

    @Override
    public void act(float deltaTime) {
        int length = segments[1].getRegionHeight();
        // Wraps within one tile: a height of 100 and a speed of 25 step through 0, 25, 50, 75 and
        // back to 0. The inherited act is not called here.
        scrollOffset = (scrollOffset+scrollSpeed)%length;
    }

    /**
     * Adds no move action; update keeps the beam at its owner instead.
     */
    @Override
    public void onAttach() {
        
    }

    /**
     * This override never sets hitFlag, so the check repeats every frame while the beam overlaps
     * an enemy.
     */
    @Override
    public void damageEnemy() {
        // Starts at full stage height so that any enemy under the beam is nearer; collidesWith
        // offers each overlap to offerTarget.
        beamLength = StageManager.getStageHeight();
        SnapshotArray children = AnimLibrary.getEnemyGroup().getChildren();
        clearTarget();
        for(int i=children.size-1;i>=0;i--){
            Plane plane = ((Plane) children.get(i));
            // Called for its side effects: it picks the nearest target or, with passThrough,
            // damages each touched enemy directly.
            collidesWith(plane);
        }
        // Needs the hitEffect that setupLaser creates; it is hidden on every check and shown again
        // only while a target is held.
        hitEffect.setVisible(false);
        GameActor target = getTarget();
        if (!passThrough && target!=null){

            //flash on every tenth hit
            hitCounter=(++hitCounter)%10;
            ((Plane)target).flashOnHit(hitCounter==0);
            target.applyDamage(computeDamage(target));
            if (hitEffect!=null){
                hitEffect.setVisible(true);
                // The hit effect sits where the shortened beam ends.
                hitEffect.setPosition(getX(), getY()-beamLength);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Saves the batch colour, tints the beam pieces with this actor's colour, then restores
        // the saved colour.
        float batchColor = batch.getPackedColor();
        batch.setColor(getColor());
        drawSegments(batch);
        batch.setPackedColor(batchColor);
    }

    public GameActor getTarget() {
        return target;
    }

    @Override
    public boolean collidesWith(GameActor other) {
        // Dead actors are skipped, and only boxes with positive width and height on both sides are
        // tested.
        if (other.isDead())
            return false;
        boolean hit = false;
        for(int[] part : rects){
            if (part[2]>0 && part[3]>0){
                GeometryUtils.toQuad(this, part, quad);
                for (int[] partOther : other.getCollisionBoxes()){
                    if (partOther[2]>0 && partOther[3]>0){
                        GeometryUtils.toQuad(other, partOther, targetQuad);
                        if (rectsCollide(part, other, partOther)){
                            // A pass-through beam damages and marks the enemy at its first
                            // overlapping box and stops; otherwise every overlapping box is
                            // offered with its own beam length and testing goes on.
                            if (passThrough){
                                other.applyDamage(computeDamage(other));
                                ((Plane)other).onHit();
                                return true;
                            }
                            offerTarget(other, computeBeamLength(other, partOther));
                            hit = true;
                        }
                    }
                }
            }
        }
        return hit;
    }

    /**
     * Left empty so that setup sets no sprite from config; the beam pieces come from setupLaser.
     */
    @Override
    public void applyConfig(BulletConfig config) {

    }

    public void setupLaser(){
        String effectName = null;
        TextureAtlas atlas = AssetManager.loadAtlas("sucai.pack");
        // Each type picks a hit effect, a source region and the rows scrolled per act call; types
        // 25 to 28 and 37 share laser3, and types 17 and 29 scroll fastest.
        switch (type){
            case 17:
                effectName = "laser_hited";
                fillRegions(atlas.findRegion("laser1"));
                scrollSpeed = 25;
                break;
            case 25:
                effectName = "laser_hited_red2";
                fillRegions(atlas.findRegion("laser3"));
                scrollSpeed = 15;
                break;
            case 26:
                effectName = "laser_hited_red2";
                fillRegions(atlas.findRegion("laser3"));
                scrollSpeed = 15;
                break;
            case 27:
                effectName = "laser_hited_red";
                fillRegions(atlas.findRegion("laser3"));
                scrollSpeed = 15;
                break;
            case 28:
                effectName = "laser_hited_red";
                fillRegions(atlas.findRegion("laser3"));
                scrollSpeed = 15;
                break;
            case 29:
                effectName = "laser_hited";
                fillRegions(atlas.findRegion("laser2"));
                scrollSpeed = 25;
                break;
            case 37:
                effectName = "laser_hited_red2";
                fillRegions(atlas.findRegion("laser3"));
                scrollSpeed = 15;
                break;
        }

        // Both effects are kept, moved with the beam in update and freed in release; the hit
        // effect stays hidden until damageEnemy finds a target.
        fireEffect = AnimLibrary.playEffect("laser_fire", AnimLibrary.getEffectLayer(), getX(), getY(), true);
        hitEffect = AnimLibrary.playEffect(effectName, AnimLibrary.getOverlayGroup(), 0, 0, true);
        hitEffect.setVisible(false);
    }

    public void adjustScale() {
        // Only types 25 and 37, 26 and 27 are narrowed, to a quarter, a half and three quarters of
        // the width; all other types keep their scaleX.
        switch (type){
            case 25:
            case 37:
                setScaleX(0.25f);
                break;
            case 26:
                setScaleX(0.5f);
                break;
            case 27:
                setScaleX(0.75f);
                break;
        }
    }

    @Override
    public void setPattern(Movable data) {
        // Order: the beam is reset to stage height, the base runs setup, the pass-through flag,
        // owner data and timer are stored, and then setupLaser and adjustScale run, both reading
        // the type that setup chose.
        beamLength = StageManager.getStageHeight();
        super.setPattern(data);
        setPassThrough(data.getPattern().isCanThrough());
        this.data = data;
        this.elapsed = 0;
        setupLaser();
        adjustScale();
    }

    @Override
    public void playFireSound() {
        // Loops until release stops it.
        SoundManager.loopSound("laser.ogg");
    }

    @Override
    public boolean release() {
        SoundManager.stopSound("laser.ogg");
        // Each effect is freed and set to null before the base release, so a second release does
        // not free it again.
        if (hitEffect!=null){
            hitEffect.release();
            hitEffect = null;
        }
        if (fireEffect!=null){
            fireEffect.release();
            fireEffect=null;
        }
        return super.release();
    }

    public void clearTarget() {
        target = null;
    }

    @Override
    public void update() {
        super.update();
        // elapsed grows after the base update, so damage computed during this frame's hit check
        // uses the previous total.
        elapsed += StageManager.getDeltaTime();
        // Moves the beam to the owner's offset in layer coordinates and shifts both effects by the
        // same amount, keeping them aligned.
        float[] pos = data.getOwner().toLayerCoordinates(data.getOffsetX(), data.getOffsetY());
        float offsetX = pos[0]-getX(), offsetY = pos[1]-getY();
        moveBy(offsetX, offsetY);
        if (hitEffect!=null)
            hitEffect.moveBy(offsetX, offsetY);
        if (fireEffect!=null)
            fireEffect.moveBy(offsetX, offsetY);
    }

    public void setPassThrough(boolean passThrough) {
        this.passThrough = passThrough;
    }

    /**
     * Keeps the first target offered and after that only targets with a strictly shorter beam, so
     * a tie keeps the earlier target.
     */
    public void offerTarget(GameActor target, float beamLength) {
        if (this.target==null || beamLength<this.beamLength){
            this.target = target;
            this.beamLength = beamLength;
        }
    }
}
