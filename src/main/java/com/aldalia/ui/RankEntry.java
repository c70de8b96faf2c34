package com.aldalia.ui;

/** One leaderboard row of WorldRankScreen: reward (money), player name and rank. */
public class RankEntry {
    private final int reward;
    private final String name;
    private final int rank;

    public RankEntry(int reward, String name, int rank) {
        this.reward = reward;
        this.name = name;
        this.rank = rank;
    }

    public int getReward() { return reward; }
    public String getName() { return name; }
    public int getRank() { return rank; }
}
