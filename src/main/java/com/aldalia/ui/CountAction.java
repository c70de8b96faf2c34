/*
 * Per-frame callback that moves a BadgeActor's value linearly with elapsed time and ends by
 * writing the exact target.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.BadgeActor;

// Counts the badge value up from start to target over the given duration
final class CountAction implements DelegatedAction.ActorCallback {
    final int target;
    final int start;
    final float duration;
    final BadgeActor badge;
    float elapsed;
    int range;
    CountAction(int target, int start, float duration, BadgeActor badge) {
        this.target = target;
        this.start = start;
        this.duration = duration;
        this.badge = badge;
        this.range = target - start;
    }


    @Override
    public boolean run(float dTime, Actor a) {
        elapsed += dTime;
        // Once elapsed reaches duration, the exact target is written and true is returned. A
        // duration of 0 therefore jumps straight to the target on the first call.
        if (elapsed >= duration) {
            badge.setValue(target);
            return true;
        } else {
            // Linear progress truncated toward zero: start 0, target 100, duration 1.5 and elapsed
            // 0.6 give 0 + 100*0.6/1.5 = 40.
            int current = (int) (start + ((range * elapsed) / duration));
            badge.setValue(current);

        }
        return false;
    }
}
