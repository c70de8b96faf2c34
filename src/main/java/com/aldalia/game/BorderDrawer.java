/*
 * Draws the frame of the play area as green rectangles through ShapeDrawer. renderBackground
 * varies the second coordinate between thickness and 848, renderForeground varies the first
 * between thickness and 480, and both pass the thickness negated. Those constants equal the fixed
 * logical width and the default logical height used in GameMain.setupViewport.
 */
package com.aldalia.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.aldalia.core.ShapeDrawer;
import com.aldalia.core.StageManager;

class BorderDrawer implements StageManager.LayerRenderer {
    final GameMain owner;

    BorderDrawer(GameMain owner) {
        this.owner = owner;
    }
    
    @Override
    public void renderBackground(SpriteBatch batch, float length, float thickness) {
        float negThickness = -thickness;
        ShapeDrawer.drawRect(batch, Color.GREEN, 0, thickness, length, negThickness, true);
        ShapeDrawer.drawRect(batch, Color.GREEN, 0, 848f, length, negThickness, true);
    }

    @Override
    public void renderForeground(SpriteBatch batch, float length, float thickness) {
        float negThickness = -thickness;
        ShapeDrawer.drawRect(batch, Color.GREEN, thickness, 0, negThickness, length, true);
        ShapeDrawer.drawRect(batch, Color.GREEN, 480f, 0, negThickness, length, true);
    }
}
