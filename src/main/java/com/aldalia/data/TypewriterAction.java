package com.aldalia.data;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.aldalia.action.move.DelegatedAction;
import com.aldalia.core.SoundManager;

/**
 * A DelegatedAction callback that appends characters to a Label at a fixed interval, playing
 * "word.ogg".
 */
final class TypewriterAction implements DelegatedAction.ActorCallback {
    int charIndex;
    float timer;
    final String fullText;
    final float charInterval;
    final Label textLabel;

    TypewriterAction(String fullText, float charInterval, Label label) {
        this.fullText = fullText;
        this.charInterval = charInterval;
        this.textLabel = label;
    }

    @Override
    public boolean run(float delta, Actor actor) {
        // Loops up to length times per frame so a long frame can reveal several characters. For
        // example, with an interval of 0.05, a timer of 0.16 reveals 3, and each one plays the
        // sound. Once the whole text shows, no further sound plays.
        for (int ix = 0; ix < fullText.length(); ix++) {
            if (timer > charInterval && charIndex < fullText.length()) {
                charIndex++;
                charIndex = Math.min(charIndex, fullText.length());
                textLabel.setText(fullText.substring(0, charIndex));
                SoundManager.playSound("word.ogg");
                timer -= charInterval;
            }
        }

        timer += delta;
        // Empty text completes on the first run.
        return charIndex >= fullText.length();
    }
}
