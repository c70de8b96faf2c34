/*
 * Delegated-action callback for a moving route marker. On its first run it plays the spawner into
 * buttonGroup at the point for index plus its tweak, then moves the result to the point for
 * index+1 over duration seconds. It then adds up delta and reports completion once elapsed reaches
 * duration.
 */
package com.aldalia.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.actor.anim.AnimDef;

/**
 * 在路线的两个点之间生成并移动一个动画对象
 */
class PathSpawnAction implements DelegatedAction.ActorCallback {

    final SelectRankScreen2 page;
    final int index;
    final AnimDef spawner;
    final float duration;
    float elapsed;
    ActorButton spawned;

    PathSpawnAction(SelectRankScreen2 screen, int index, AnimDef spawner, float duration) {
        this.page = screen;
        this.index = index;
        this.spawner = spawner;
        this.duration = duration;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        // elapsed is still 0 before any delta has been added, so the spawn setup runs on the first
        // call.
        if (this.elapsed == 0.0f) {
            // Both index and index+1 must be valid rows of levelPositions and levelTweaks. For
            // example, position (100,200) with tweak (5,-3) starts the marker at (105,197).
            int startX = this.page.levelPositions[this.index][0] + this.page.levelTweaks[this.index][0];
            int startY = this.page.levelPositions[this.index][1] + this.page.levelTweaks[this.index][1];
            int targetX = this.page.levelPositions[this.index + 1][0] + this.page.levelTweaks[this.index + 1][0];
            int targetY = this.page.levelPositions[this.index + 1][1] + this.page.levelTweaks[this.index + 1][1];
            this.spawned = this.spawner.play(this.page.buttonGroup, startX, startY);
            this.spawned.addAction(Actions.moveTo((float) targetX, (float) targetY, this.duration));
            this.page.buttonGroup.addActor(this.spawned);
        }
        this.elapsed += delta;
        // With duration 1.0 and delta 0.25, elapsed reaches 0.25, 0.5, 0.75 and 1.0, so the fourth
        // call returns true.
        return this.elapsed >= this.duration;
    }
}
