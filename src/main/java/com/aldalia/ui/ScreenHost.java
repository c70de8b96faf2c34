package com.aldalia.ui;

/**
 * Host contract: a purchase request, the nickname request, the version label, analytics reports,
 * the start-up audio answer and a back-key hook.
 */
public interface ScreenHost {

    void onStart();
    void setGameState(int rewardIndex);
    void reportPurchase(String itemName);
    String getVersionText();
    void reportLevel(String level);
    boolean isAudioEnabled();
    void requestPlayerName();
}
