/*
 * Bullet that can end on a timer as well as when its move finishes, and that defers its removal
 * instead of releasing at once.
 */
package com.aldalia.bullet;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.aldalia.action.move.ActorReadyAction;
import com.aldalia.action.move.BounceMoveAction;
import com.aldalia.action.move.PooledSequenceAction;
import com.aldalia.action.move.WaitUntilIdleAction;
import com.aldalia.entity.Movable;
import com.aldalia.data.BulletPattern;

public class DelayBullet extends Bullet{
    /**
     * Seconds before the ready action fires early; setup first sets it from config, then
     * setPattern replaces it with the pattern's burst time.
     */
    private float delay;

    @Override
    public void onAttach() {
        BounceMoveAction move = BounceMoveAction.create(speed, angle, moveDuration, null);
        ActorReadyAction setReady = ActorReadyAction.create();
        addAction(PooledSequenceAction.create(new Action[]{move, setReady}));
        // The same ready action instance is used in both sequences, and a delay of zero or less
        // adds no timer.
        if (delay>0)
            addAction(Actions.sequence(WaitUntilIdleAction.create(delay), setReady));
    }

    @Override
    public void removeSelf() {
        // Stops seeking so strikeNearest ignores this bullet, and leaves the ending to the ready
        // action instead of releasing now.
        seeking = false;
        addAction(Actions.sequence(WaitUntilIdleAction.create(0), ActorReadyAction.create()));
    }

    @Override
    public void setPattern(Movable data) {
        super.setPattern(data);
        BulletPattern pattern = data.getPattern();
        setDelay(pattern.getBurstTime());
        String path = pattern.getShooterPath();
        // The path needs at least three characters or substring throws; a path of length 10 keeps
        // its first 7.
        if (path!=null){
            //strip the three-character suffix
            path = path.substring(0, path.length()-3);
            setPattern(BulletPattern.lookupPatterns(path));
        }
    }

    public void setDelay(float delay) {
        this.delay = delay;
    }
}
