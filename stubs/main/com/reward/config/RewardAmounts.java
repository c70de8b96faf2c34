package com.reward.config;

/** Stand-in for the reward table: amounts from ItemTexts.featureTexts at the same index ([17] has no text; chosen like [16]). */
public class RewardAmounts {
    public static int gemsReward = 1000, killsReward = 1, shieldsReward = 1;
    public static int killsAlt = 5, shieldsAlt = 5, lives = 2, gemsAlt = 10000;
    public static int coinsGift = 50000, shieldsGift = 10, shieldsGift2 = 10, extraLives = 1;
    public static int killsGift = 15, killsGift2 = 15, scoreBonus = 150000, lifeBonus = 3;
    public static int killsGift3 = 1, shieldsGift3 = 1, coinsGift2 = 2888;
}
