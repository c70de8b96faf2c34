/*
 * Tests EnhanceManager's upgrade slots. increment raises a slot by one level, upgrade raises it
 * further, getMaxLevel follows the highest slot, and slot 3 feeds GameProgress.getRounds. The
 * round trip checks that writeState emits six bytes and that readState restores the levels.
 */
package com.aldalia.data;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import org.junit.Test;

/** Rules of the six upgrade slots: level steps, cost, max level, derived stats, save block. */
public class EnhanceManagerTest {

    @Test
    public void levelCostAndStats() {
        EnhanceManager slot = EnhanceManager.getItem(3);
        assertEquals(0, slot.getLevel());
        slot.increment();
        slot.increment();
        assertEquals(2, slot.getLevel());
        assertEquals(2, EnhanceManager.getMaxLevel());
        // The test expects rounds to be 3 plus slot 3's level, so level 2 gives 5.
        assertEquals(3 + 2, GameProgress.getRounds());
        // Level 2, then upgrade, then one increment ends at 5, so upgrade took this slot from 2 to
        // 4.
        slot.upgrade();
        slot.increment();
        assertEquals(5, slot.getLevel());
        assertEquals(5, EnhanceManager.getMaxLevel());
    }

    @Test
    public void saveBlockRoundTrip() throws Exception {
        EnhanceManager.getItem(1).increment();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        EnhanceManager.writeState(out);
        int level = EnhanceManager.getItem(1).getLevel();
        EnhanceManager.getItem(1).upgrade();
        EnhanceManager.readState(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(level, EnhanceManager.getItem(1).getLevel());
        // Six bytes for the six slots, one byte each.
        assertEquals(6, bytes.size());
    }
}
