package com.aldalia.data;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** The six upgrade slots of the strengthen screen (level 0..5, gem cost) and their save block. */
public class EnhanceManager {
    public static final EnhanceManager[] slots = new EnhanceManager[6];

    static {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new EnhanceManager();
        }
    }

    private int level;

    public static EnhanceManager getItem(int index) {
        return slots[index];
    }

    /** The highest level of any slot; planes 2..4 need at least their own number. */
    public static int getMaxLevel() {
        int max = 0;
        for (EnhanceManager slot : slots) {
            max = Math.max(max, slot.level);
        }
        return max;
    }

    public int getLevel() {
        return level;
    }

    public int getValue() {
        return level;
    }

    /** Gems asked to raise a slot from the given level to the next: leaving level 0 is free. */
    public int getCost(int level) {
        return level * 1000;
    }

    public void increment() {
        level = Math.min(5, level + 1);
        GameProgress.refreshAllStats();
    }

    public void upgrade() {
        level = 5;
        GameProgress.refreshAllStats();
    }

    public static void readState(DataInputStream in) throws IOException {
        for (EnhanceManager slot : slots) {
            slot.level = in.readByte();
        }
    }

    public static void writeState(DataOutputStream out) throws IOException {
        for (EnhanceManager slot : slots) {
            out.writeByte(slot.level);
        }
    }
}
