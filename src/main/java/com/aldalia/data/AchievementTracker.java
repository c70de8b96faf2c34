/*
 * Keeps one instance per achievement index in a static array, each with completed and rewarded
 * flags. unlock sets completed and triggers the banner once; claim pays the gem reward once, only
 * after unlock. The counters scan all entries, and the flags are saved as two blocks of boolean
 * pairs, entries 0 to 29 and then the rest.
 */
package com.aldalia.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The 50 achievements: achieved and claimed flags, texts, gem reward and save blocks. */
public class AchievementTracker {
    /**
     * Array order defines each achievement's index and the array length fixes the entry count;
     * DESCRIPTIONS is read by the same index.
     */
    private static final String[] NAMES = {"Level 1", "Level 2", "Level 6", "Level 12", "Clean sweep",
            "Level 5", "Shot down", "Second chance", "Fourth plane", "Bomber",
            "500 kills", "1000 kills", "2000 kills", "10000 gems", "50000 gems", "100000 gems",
            "100000 gold", "200000 gold", "500000 gold", "First upgrade",
            "Gem converter max", "Wingmen max", "Particle cannon max", "Transform max", "Shield max", "Bomb max",
            "Fully upgraded", "Challenger 1", "Challenger 2", "Challenger 3",
            "Rank 1", "Rank 2", "Rank 3", "Rank 4", "Rank 5", "Rank 6", "Rank 7", "Rank 8", "Rank 9", "Rank 10",
            "Rank 11", "Rank 12", "Rank 13", "Level 18", "Fifth plane", "Millionaire",
            "Hard 13", "Hard 16", "Hard 17", "Level 24"};
    private static final String[] DESCRIPTIONS = {"Clear story level 1.", "Start story level 2.",
            "Clear story level 6.", "Clear story level 12.", "Destroy every enemy of a story level.",
            "Clear story level 5.", "Get shot down without a shield.", "Revive after being shot down.",
            "Get the fourth plane.", "Use 3 bombs with the fifth plane.",
            "Destroy 500 enemies.", "Destroy 1000 enemies.", "Destroy 2000 enemies.",
            "Earn 10000 gems in all.", "Earn 50000 gems in all.", "Earn 100000 gems in all.",
            "Collect 100000 gold.", "Collect 200000 gold.", "Collect 500000 gold.", "Upgrade any slot.",
            "Upgrade the gem converter to level 5.", "Upgrade the wingmen to level 5.",
            "Upgrade the particle cannon to level 5.", "Upgrade the transform to level 5.",
            "Upgrade the shield to level 5.", "Upgrade the bomb to level 5.", "Upgrade every slot to level 5.",
            "Get 1 star on the first 12 challenge levels.", "Get 2 stars on the first 12 challenge levels.",
            "Get 3 stars on the first 12 challenge levels.",
            "Reach world rank tier 1.", "Reach world rank tier 2.", "Reach world rank tier 3.",
            "Reach world rank tier 4.", "Reach world rank tier 5.", "Reach world rank tier 6.",
            "Reach world rank tier 7.", "Reach world rank tier 8.", "Reach world rank tier 9.",
            "Reach world rank tier 10.", "Reach world rank tier 11.", "Reach world rank tier 12.",
            "Reach world rank tier 13.", "Clear story level 18.", "Get the fifth plane.",
            "Collect over 1000000 gold.", "Clear challenge level 13 on hard.",
            "Clear challenge level 16 on hard.", "Clear challenge level 17 on hard.", "Clear all 24 story levels."};
    /** Gems granted by claim. */
    private static final int REWARD = 500;
    /**
     * One entry per name, so 50 with the names above.
     */
    private static final AchievementTracker[] entries = new AchievementTracker[NAMES.length];

    static {
        // Every slot is filled here, so getEntry returns an entry for any valid index and throws
        // outside the range.
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new AchievementTracker(i);
        }
    }

    private final int index;
    private boolean completed;
    private boolean rewarded;

    private AchievementTracker(int index) {
        this.index = index;
    }

    public static AchievementTracker getEntry(int index) {
        return entries[index];
    }

    /** Marks the achievement as achieved; only the first call shows the fly-in banner. */
    public static void unlock(int index) {
        // A repeat unlock changes nothing.
        if (!entries[index].completed) {
            entries[index].completed = true;
            HudPanels.playPlaneFlyAway(index);
        }
    }

    /**
     * Counts achieved but unclaimed entries: three achieved with one claimed gives 2.
     */
    public static int getBadgeCount() {
        int n = 0;
        for (AchievementTracker e : entries) {
            if (e.completed && !e.rewarded) {
                n++;
            }
        }
        return n;
    }

    /**
     * Counts every achieved entry, claimed or not.
     */
    public static int getTotalCount() {
        int n = 0;
        for (AchievementTracker e : entries) {
            if (e.completed) {
                n++;
            }
        }
        return n;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    /** Grants the gem reward once, for an achieved entry. */
    public void claim() {
        // Claiming an entry that is not yet achieved, or claiming twice, grants nothing.
        if (completed && !rewarded) {
            rewarded = true;
            GameProgress.addScore(REWARD);
        }
    }

    public String getName() {
        return NAMES[index];
    }

    public String getDescription() {
        return DESCRIPTIONS[index];
    }

    /**
     * Every entry reports the same reward.
     */
    public int getCount() {
        return REWARD;
    }

    public String format() {
        return "Achieved: " + NAMES[index];
    }

    /** Entries 0..29; readExtra/writeExtra hold 30..49. */
    public static void readState(DataInputStream in) throws IOException {
        // 30 entries of two booleans each, completed then rewarded, so 60 bytes.
        read(in, 0, 30);
    }

    public static void writeState(DataOutputStream out) throws IOException {
        write(out, 0, 30);
    }

    public static void readExtra(DataInputStream in) throws IOException {
        // Entries 30 to 49: 20 entries, 40 bytes.
        read(in, 30, entries.length);
    }

    public static void writeExtra(DataOutputStream out) throws IOException {
        write(out, 30, entries.length);
    }

    private static void read(DataInputStream in, int from, int to) throws IOException {
        for (int i = from; i < to; i++) {
            // Sets the flags directly, so a loaded achievement shows no banner; the order must
            // mirror write.
            entries[i].completed = in.readBoolean();
            entries[i].rewarded = in.readBoolean();
        }
    }

    private static void write(DataOutputStream out, int from, int to) throws IOException {
        for (int i = from; i < to; i++) {
            out.writeBoolean(entries[i].completed);
            out.writeBoolean(entries[i].rewarded);
        }
    }
}
