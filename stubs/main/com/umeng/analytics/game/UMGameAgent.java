package com.umeng.analytics.game;

import android.util.Log;

/** Stand-in for Umeng's game analytics: records each event to the log (tag "UMGameAgent"). */
public class UMGameAgent {
    /**
     * This only logs, unlike Umeng's UMGameAgent, which reports the event to its analytics.
     */
    public static void startLevel(String level) {
        Log.i("UMGameAgent", "startLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i("UMGameAgent", "finishLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i("UMGameAgent", "failLevel " + level);
    }

    public static void pay(double money, String item, int num, double price, int source) {
        Log.i("UMGameAgent", "pay " + money + " " + item + " x" + num + " " + price + " src " + source);
    }

    public static void pay(double money, double coin, int source) {
        Log.i("UMGameAgent", "pay " + money + " coin " + coin + " src " + source);
    }
}
