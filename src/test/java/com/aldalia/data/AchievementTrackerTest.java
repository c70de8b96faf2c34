/*
 * Exercises AchievementTracker's static state: unlocking, the one-time claim that pays coins, the
 * total and badge counters, and the two save blocks. The tracker is shared between tests, so each
 * test reads the counters before acting, compares differences, and uses achievement ids no other
 * test touches. The round-trip test writes a marker int after each block, which shows that each
 * read consumes exactly the bytes its write produced.
 */
package com.aldalia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.junit.Test;

/** Rules of the 50 achievements: idempotent unlock, one-time claim, counts, save blocks. */
public class AchievementTrackerTest {

    @Test
    public void unlockIsIdempotentAndClaimPaysOnce() {
        // Counters are read first because other tests may already have unlocked entries.
        int total = AchievementTracker.getTotalCount();
        int badges = AchievementTracker.getBadgeCount();
        // A second unlock of the same id must add nothing, so total and badges each rise by
        // exactly one.
        AchievementTracker.unlock(20);
        AchievementTracker.unlock(20);
        assertTrue(AchievementTracker.getEntry(20).isCompleted());
        assertEquals(total + 1, AchievementTracker.getTotalCount());
        assertEquals(badges + 1, AchievementTracker.getBadgeCount());

        // Claim pays the entry's count into getCoinTotal. A second claim must not pay again, and
        // claiming removes the badge, so the badge count returns to its value before the unlock.
        int gems = GameProgress.getCoinTotal();
        AchievementTracker.getEntry(20).claim();
        AchievementTracker.getEntry(20).claim();
        assertTrue(AchievementTracker.getEntry(20).isRewarded());
        assertEquals(gems + AchievementTracker.getEntry(20).getCount(), GameProgress.getCoinTotal());
        assertEquals(badges, AchievementTracker.getBadgeCount());
    }

    @Test
    public void claimBeforeUnlockDoesNothing() {
        int gems = GameProgress.getCoinTotal();
        // Entry 21 is never unlocked here, so claim must neither mark it rewarded nor pay
        // anything.
        AchievementTracker.getEntry(21).claim();
        assertFalse(AchievementTracker.getEntry(21).isRewarded());
        assertEquals(gems, GameProgress.getCoinTotal());
    }

    @Test
    public void saveBlocksRoundTrip() throws Exception {
        AchievementTracker.unlock(2);
        AchievementTracker.getEntry(2).claim();
        AchievementTracker.unlock(44);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        AchievementTracker.writeState(out);
        // Marker 12345 follows writeState and 678 follows writeExtra; reading each back right
        // after its block proves the blocks are the same length on both sides.
        out.writeInt(12345);
        AchievementTracker.writeExtra(out);
        out.writeInt(678);

        // These changes come after the bytes were written, so reading the bytes back must undo
        // them: entries 5 and 46 end up not completed.
        AchievementTracker.unlock(5);
        AchievementTracker.unlock(46);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        AchievementTracker.readState(in);
        assertEquals(12345, in.readInt());
        AchievementTracker.readExtra(in);
        assertEquals(678, in.readInt());
        assertTrue(AchievementTracker.getEntry(2).isRewarded());
        assertTrue(AchievementTracker.getEntry(44).isCompleted());
        assertFalse(AchievementTracker.getEntry(44).isRewarded());
        assertFalse(AchievementTracker.getEntry(5).isCompleted());
        assertFalse(AchievementTracker.getEntry(46).isCompleted());
    }
}
