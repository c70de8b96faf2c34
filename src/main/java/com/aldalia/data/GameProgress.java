/*
 * Holds the player's progress as static state: totals for score, coins, money and kills, the day
 * and life counts, per-index achievement, unlock and cleared flags, and stats derived from
 * enhancement items. Counter methods check thresholds after each change and call
 * AchievementTracker.unlock, so once a total is passed the matching unlock is requested on that
 * call and every later one. The update methods read EnhanceManager items through the tier helpers,
 * and refreshAllStats runs all of them. writeState and readState, then writeExtraState and
 * readExtraState, serialize the same fields in the same order, so each reader must stay in step
 * with its writer.
 */
package com.aldalia.data;

import com.aldalia.plane.PlaneStage;
import com.aldalia.plane.PlayerPlane;
import com.aldalia.stage.AnimLibrary;
import com.aldalia.stage.RewardPopup;
import com.aldalia.stage.StageController;
import com.aldalia.ui.MagicPlaneScreen;
import com.aldalia.ui.MenuScreen;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class GameProgress {
    private static int openCount = 0;
    private static PlaneStage stage;
    private static int capacity = 100;
    /**
     * Per-slot hit counts indexed by activeSlot and capped at 127; slots 0-3 are saved in the main
     * block and 4-9 in the extra block.
     */
    private static byte[] counters = new byte[10];
    private static int challengeLevel = 1;
    private static int rounds = 3;
    private static int comboBonus = 0;
    private static int lives = 2;
    private static byte level = 1;
    private static int baseBonus = 0;
    private static int day = 1;
    /**
     * Spendable coins, raised by addScore and lowered by subtractCoinTotal, whereas totalScore has
     * no subtract method.
     */
    private static int coinTotal;
    private static byte difficulty = 1;
    private static int killCount;
    private static int totalScore;
    /**
     * Thousandths of a coin carried between awardCoins calls, kept below 1000.
     */
    private static int fraction;
    private static int playCount = 0;
    private static int limit = 5;
    private static int activeSlot;
    private static int baseLevel;
    private static int defaultUpgradeLevel;
    private static int lastId = 5001;
    private static String name = "";
    private static int ratio = 0;
    /**
     * Per-index progress values; indices 0-11 are saved in the main block and feed the minimum
     * check in setAchievement, and the rest go in the extra block.
     */
    private static byte[] achievements = new byte[80];
    private static boolean savedFlag = false;
    private static boolean[] unlocked = new boolean[10];

    static {
        // Index 0 starts locked and 1-9 start unlocked until a saved state overwrites them.
        for (int i = 1; i < unlocked.length; i++) {
            unlocked[i] = true;
        }
    }

    private static boolean[] cleared = new boolean[20];
    private static int lastSignDay = 0;
    private static boolean musicEnabled;
    private static boolean vibrationEnabled;
    private static byte[] buffer = new byte[achievements.length];
    private static int bonus;
    private static int totalMoney;

    /**
     * Hides the reward tip group, if one exists, on every increment.
     */
    public static int incrementOpenCount() {
        if (RewardPopup.tipGroup != null) {
            RewardPopup.tipGroup.setVisible(false);
        }
        return ++openCount;
    }

    /**
     * The active slot's counter stops at Byte.MAX_VALUE so it cannot wrap negative, and activeSlot
     * must be 0-9. Only counters[4] reaching 3 leads to achievement 9.
     */
    public static void recordSlotHit() {
        if (counters[activeSlot] < Byte.MAX_VALUE) {
            counters[activeSlot]++;
        }
        for (int i = 0; i < 5; i++) {
            if (counters[i] >= 3 && i == 4) {
                AchievementTracker.unlock(9);
            }
        }
    }

    /**
     * Adds the same points to spendable coins and to the lifetime score. The score checks are
     * independent, so one large gain can request 13, 14 and 15 together.
     */
    public static void addScore(int points) {
        coinTotal += points;
        totalScore += points;
        if (totalScore >= 10000) {
            AchievementTracker.unlock(13);
        }
        if (totalScore >= 50000) {
            AchievementTracker.unlock(14);
        }
        if (totalScore >= 100000) {
            AchievementTracker.unlock(15);
        }
    }

    /**
     * Adds comboBonus percent on top of amount, working in thousandths of a coin:
     * amount*comboBonus*10 is the bonus times 1000. For example, amount 7 with comboBonus 20 gives
     * 1400, so one whole coin is added (8) and 400 is carried in fraction. Each new remainder and
     * the old fraction are both below 1000, so one subtraction brings fraction back under 1000.
     */
    public static void awardCoins(int amount) {
        int divided = amount * comboBonus * 10;
        amount += divided / 1000;
        fraction += divided % 1000;
        if (fraction >= 1000) {
            amount++;
            fraction -= 1000;
        }
        addScore(amount);
        PlayerPlane.missionCoins += amount;
    }

    public static void incrementKillCount() {
        killCount++;
        if (killCount >= 500) {
            AchievementTracker.unlock(10);
        }
        if (killCount >= 1000) {
            AchievementTracker.unlock(11);
        }
        if (killCount >= 2000) {
            AchievementTracker.unlock(12);
        }
    }

    public static int incrementLives() {
        return ++lives;
    }

    public static void incrementLevel() {
        // level is a byte, so incrementing past 127 wraps it to -128.
        level++;
    }

    /**
     * The last check uses > rather than >=, so exactly 1000000 does not lead to achievement 45.
     */
    public static void addMoney(int amount) {
        totalMoney += amount;
        if (totalMoney >= 100000) {
            AchievementTracker.unlock(16);
        }
        if (totalMoney >= 200000) {
            AchievementTracker.unlock(17);
        }
        if (totalMoney >= 500000) {
            AchievementTracker.unlock(18);
        }
        if (totalMoney > 1000000) {
            AchievementTracker.unlock(45);
        }
    }

    /**
     * Calls updateShield on the current player, so a player must exist at this point;
     * decrementPlayCount makes no such call.
     */
    public static int incrementPlayCount() {
        playCount++;
        AnimLibrary.getPlayer().updateShield();
        return playCount;
    }

    /**
     * Returns baseBonus + 100 as a percentage, e.g. baseBonus 50 gives 150.
     */
    public static int getBaseRatio() {
        return ((baseBonus + 100) * 100) / 100;
    }

    public static int getOpenCount() {
        return openCount;
    }

    public static PlaneStage getStage() {
        return stage;
    }

    public static byte getAchievement(int index) {
        return achievements[index];
    }

    public static int getChallengeLevel() {
        return challengeLevel;
    }

    public static int getRounds() {
        return rounds;
    }

    public static int getCoinTotal() {
        return coinTotal;
    }

    /**
     * @return 6个级别 0 20 40 60 80 100
     */
    public static int getPowerBonus(int enchant) {
        // Levels outside 0-5 are clamped first, so 7 counts as 5 and -1 as 0.
        enchant = Math.max(0, Math.min(5, enchant));
        return enchant * 20;
    }

    public static float getProgressRate() {
        PlayerPlane plane = AnimLibrary.getPlayer();
        // Falls back to 0 when no player exists.
        return plane == null ? 0.0F : plane.getPowerTimer();
    }

    public static int getActiveSlot() {
        return activeSlot;
    }

    public static int getLastSignDay() {
        return lastSignDay;
    }

    public static int getAchievementCount() {
        // This is the array size, 80, not the number of achievements earned.
        return achievements.length;
    }

    public static boolean isMusicEnabled() {
        return musicEnabled;
    }

    public static boolean isUnlocked(int index) {
        return unlocked[index];
    }

    public static int getUnlockedCount() {
        // This is the array size, 10, not the number of unlocked entries.
        return unlocked.length;
    }

    public static boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public static boolean isCleared(int index) {
        return cleared[index];
    }

    public static int getClearedCount() {
        // This is the array size, 20; the save loops use it as their bound.
        return cleared.length;
    }

    public static int getKillCount() {
        return killCount;
    }

    public static int getUpgradeLevel() {
        return baseLevel;
    }

    public static int getRatioBonus(int enchant) {
        // Clamps to 0-5 and halves with integer division, so levels 0-1 give 0, 2-3 give 50 and
        // 4-5 give 100, the same results as getHalfTierBonus.
        enchant = Math.max(0, Math.min(5, enchant)) / 2;
        return enchant * 50;
    }

    public static int getLevel() {
        return level;
    }

    public static int getLives() {
        return lives;
    }

    public static int getDay() {
        return day;
    }

    public static int getTotalMoney() {
        return totalMoney;
    }

    public static int getPlayCount() {
        return playCount;
    }

    /**
     * @return 4个级别 0 1 2 3
     */
    public static int getTierCount(int enchant) {
        enchant = Math.max(0, Math.min(5, enchant));
        // (enchant + 1) / 2 maps 0 to 0, 1 and 2 to 1, 3 and 4 to 2, and 5 to 3.
        return (enchant + 1) / 2;
    }

    /**
     * @return 4个级别 0 2 4 6
     */
    public static int getTierDouble(int enchant) {
        enchant = Math.max(0, Math.min(5, enchant));
        // Twice getTierCount, e.g. level 3 gives 4.
        return ((enchant + 1) / 2) * 2;
    }

    /**
     * @return 3个级别 0 50 100
     */
    public static int getHalfTierBonus(int enchant) {
        enchant = Math.max(0, Math.min(5, enchant)) / 2;
        return enchant * 50;
    }

    public static int getTotalScore() {
        return totalScore;
    }

    public static int getLastId() {
        return lastId;
    }

    public static String getName() {
        return name;
    }

    public static int getDifficulty() {
        return difficulty;
    }

    public static int getRatio() {
        // Returns ratio + 100, e.g. ratio 50 gives 150.
        return ((ratio + 100) * 100) / 100;
    }

    public static int getBonus() {
        return bonus;
    }

    public static boolean isSignPending() {
        // True when the current day has not been signed yet and the controller is in mode 0.
        return lastSignDay != day && StageController.getMode() == 0;
    }

    public static int advanceUnlockLevel() {
        // baseLevel rises by one up to a cap of 4, and plane stats are refreshed only when it
        // actually changed.
        if (baseLevel < 4) {
            baseLevel++;
            PlaneStats.refresh();
        }
        return baseLevel;
    }

    public static void advanceDay() {
        // Days cycle from 1 to 24: day 24 advances to 25, which resets to 1 and raises the level.
        day++;
        if (day > 24) {
            day = 1;
            incrementLevel();
        }
    }

    /**
     * Reads fields in exactly the order writeState writes them. The first byte, which writeState
     * always writes as 3, becomes difficulty, and the saved date goes to MenuScreen's start
     * fields. day, lives and activeSlot come back as signed bytes, so a written 200 returns as
     * -56.
     */
    public static void readState(DataInputStream stream) throws IOException {
        difficulty = stream.readByte();
        savedFlag = stream.readBoolean();
        MenuScreen.startYear = stream.readInt();
        MenuScreen.startMonth = stream.readInt();
        MenuScreen.startDay = stream.readInt();
        MenuScreen.streak = stream.readByte();
        MagicPlaneScreen.firstShow = stream.readBoolean();
        MenuScreen.enabled = stream.readBoolean();
        day = stream.readByte();
        lives = stream.readByte();
        activeSlot = stream.readByte();
        killCount = stream.readInt();
        playCount = stream.readShort();
        coinTotal = stream.readInt();
        totalScore = stream.readInt();
        totalMoney = stream.readInt();
        openCount = stream.readShort();
        // Only achievements 0-11, counters 0-3 and unlocked 0-3 are in this block; readExtraState
        // reads the rest.
        stream.read(achievements, 0, 12);
        stream.read(counters, 0, 4);
        for (int i = 0; i < 4; i++) {
            unlocked[i] = stream.readBoolean();
        }
        for (int i = 0; i < getClearedCount(); i++) {
            cleared[i] = stream.readBoolean();
        }
    }

    /**
     * Reads the block written by writeExtraState and fills the achievement, unlock and counter
     * entries that readState leaves out.
     */
    public static void readExtraState(DataInputStream stream) throws IOException {
        stream.read(achievements, 12, achievements.length - 12);
        for (int i = 4; i < unlocked.length; i++) {
            unlocked[i] = stream.readBoolean();
        }
        stream.read(counters, 4, 6);
    }

    public static void subtractCoinTotal(int amount) {
        coinTotal -= amount;
    }

    public static int decrementLives() {
        return --lives;
    }

    public static int decrementPlayCount() {
        return --playCount;
    }

    public static void setOpenCount(int value) {
        openCount = value;
        // Unlike incrementOpenCount, the tip group is hidden only when the new value is positive.
        if (RewardPopup.tipGroup != null && value > 0) {
            RewardPopup.tipGroup.setVisible(false);
        }
    }

    public static void setStage(PlaneStage s) {
        stage = s;
    }

    /**
     * After storing the value as a byte, finds the smallest entry among achievements 0-11 and
     * requests that many achievements starting at 27; for example, a minimum of 2 unlocks 27 and
     * 28. Setting index 12, 15 or 16 to exactly 3 also unlocks 46, 47 or 48.
     */
    public static void setAchievement(int index, int value) {
        achievements[index] = (byte) value;
        int minVal = achievements[0];
        for (int i = 0; i < 12; i++) {
            minVal = Math.min(achievements[i], minVal);
        }
        for (int i = 0; i < minVal; i++) {
            AchievementTracker.unlock(i + 27);
        }
        if (value == 3) {
            switch (index) {
                case 12:
                    AchievementTracker.unlock(46);
                    break;
                case 15:
                    AchievementTracker.unlock(47);
                    break;
                case 16:
                    AchievementTracker.unlock(48);
                    break;
            }
        }
    }

    public static void setChallengeLevel(int value) {
        challengeLevel = value;
    }

    public static void setActiveSlot(int value) {
        activeSlot = value;
    }

    public static void setLastSignDay(int value) {
        lastSignDay = value;
    }

    public static void setMusicEnabled(boolean value) {
        musicEnabled = value;
    }

    public static void setUnlocked(int index, boolean value) {
        unlocked[index] = value;
    }

    public static void setVibrationEnabled(boolean value) {
        vibrationEnabled = value;
    }

    public static void setCleared(int index, boolean value) {
        cleared[index] = value;
    }

    public static void setUpgradeLevel(int value) {
        // Caps the level at 4 from above only, and refreshes plane stats only when the level
        // changes.
        int newLevel = Math.min(value, 4);
        if (baseLevel != newLevel) {
            baseLevel = newLevel;
            PlaneStats.refresh();
        }
    }

    public static void setLives(int value) {
        lives = value;
    }

    public static void setLevel(byte value) {
        level = value;
    }

    public static void setDay(int value) {
        day = value;
    }

    public static void setPlayCount(int value) {
        playCount = value;
        // Like incrementPlayCount, this needs a current player for updateShield.
        AnimLibrary.getPlayer().updateShield();
    }

    public static void setLastId(int value) {
        lastId = value;
    }

    public static void setName(String value) {
        name = value;
    }

    public static void setBonus(int value) {
        bonus = value;
    }

    public static void resetUpgradeLevel() {
        // Restores the level computed by updateBaseLevel and always refreshes plane stats.
        baseLevel = defaultUpgradeLevel;
        PlaneStats.refresh();
    }

    public static void updateCapacity() {
        // Each level of item 5 adds 20, e.g. level 2 gives 140.
        capacity = 100 + EnhanceManager.getItem(5).getValue() * 20;
    }

    public static void updateRounds() {
        rounds = 3 + EnhanceManager.getItem(3).getValue();
    }

    public static void updateComboBonus() {
        // comboBonus becomes 0-100 in steps of 20 and is the percent bonus that awardCoins
        // applies.
        comboBonus = getPowerBonus(EnhanceManager.getItem(0).getValue());
    }

    /**
     * Recomputes every derived stat from the current enhancement items, but does not move
     * baseLevel to the new default; resetUpgradeLevel does that.
     */
    public static void refreshAllStats() {
        updateComboBonus();
        updateBonus();
        updateBaseLevel();
        updateRounds();
        updateLimit();
        updateCapacity();
    }

    public static void updateBaseLevel() {
        // Item 2 sets both the default upgrade level and baseBonus, e.g. level 3 gives 2 and 50.
        int value = EnhanceManager.getItem(2).getValue();
        defaultUpgradeLevel = getTierCount(value);
        baseBonus = getRatioBonus(value);
    }

    public static void updateLimit() {
        limit = 5 + EnhanceManager.getItem(4).getValue();
    }

    public static void updateBonus() {
        // Item 1 sets both bonus and ratio, e.g. level 5 gives bonus 6 and ratio 100.
        int value = EnhanceManager.getItem(1).getValue();
        bonus = getTierDouble(value);
        ratio = getHalfTierBonus(value);
    }

    public static void writeState(DataOutputStream stream) throws IOException {
        // Writes the fixed byte 3 where readState expects difficulty, then today's date with
        // Calendar's 0-based month turned into 1-12, then the fields in readState's order. day,
        // lives and activeSlot keep only their low 8 bits, and playCount and openCount only their
        // low 16 bits.
        stream.writeByte(3);
        stream.writeBoolean(savedFlag);
        Calendar c = Calendar.getInstance();
        stream.writeInt(c.get(Calendar.YEAR));
        stream.writeInt(c.get(Calendar.MONTH) + 1);
        stream.writeInt(c.get(Calendar.DAY_OF_MONTH));
        stream.writeByte(MenuScreen.streak);
        stream.writeBoolean(MagicPlaneScreen.firstShow);
        stream.writeBoolean(MenuScreen.enabled);
        stream.writeByte(day);
        stream.writeByte(lives);
        stream.writeByte(activeSlot);
        stream.writeInt(killCount);
        stream.writeShort(playCount);
        stream.writeInt(coinTotal);
        stream.writeInt(totalScore);
        stream.writeInt(totalMoney);
        stream.writeShort(openCount);
        stream.write(achievements, 0, 12);
        stream.write(counters, 0, 4);
        for (int i = 0; i < 4; i++) {
            stream.writeBoolean(unlocked[i]);
        }
        for (int i = 0; i < getClearedCount(); i++) {
            stream.writeBoolean(cleared[i]);
        }
    }

    public static void writeExtraState(DataOutputStream stream) throws IOException {
        // Writes what readExtraState expects, in this order: achievements 12-79, unlocked 4-9 and
        // counters 4-9.
        stream.write(achievements, 12, achievements.length - 12);
        for (int i = 4; i < unlocked.length; i++) {
            stream.writeBoolean(unlocked[i]);
        }
        stream.write(counters, 4, 6);
    }

}
