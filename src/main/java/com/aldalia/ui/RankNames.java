package com.aldalia.ui;

/** Name of the rival next to the player's rank, shown by RankUpScreen (a generated nickname, like the leaderboard's). */
class RankNames {
    static String current() {
        return NameGenerator.randomNickname();
    }
}
