/*
 * Group that draws its children with additive blending (source alpha, one) and then restores
 * normal alpha blending. Transform is off, so the children draw without a group matrix.
 */
package com.aldalia.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class BulletLayer extends Group {

    public BulletLayer() {
        this.setTransform(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        super.drawChildren(batch, parentAlpha);
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }
}
