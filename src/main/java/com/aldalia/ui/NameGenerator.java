/*
 * Builds a leaderboard nickname from two or three random syllables, capitalises its first letter
 * and appends a two-digit number, so "ka", "mi", "to" and 42 give "Kamito42".
 */
package com.aldalia.ui;

import com.badlogic.gdx.math.MathUtils;

/** Random nicknames for the computer players on the leaderboard. */
class NameGenerator {
    private static final String[] SYLLABLES = { "ka", "ri", "to", "mi", "sa", "ne", "lo", "ra", "zu", "en", "ba", "ko", "ji", "va", "ti" };

    static String randomNickname() {
        StringBuilder name = new StringBuilder();
        // MathUtils.random(2, 3) and random(length - 1) are both inclusive, so the loop runs two
        // or three times and the last syllable can be picked.
        for (int i = MathUtils.random(2, 3); i > 0; i--)
            name.append(SYLLABLES[MathUtils.random(SYLLABLES.length - 1)]);
        name.setCharAt(0, Character.toUpperCase(name.charAt(0)));
        return name.append(MathUtils.random(10, 99)).toString();
    }
}
