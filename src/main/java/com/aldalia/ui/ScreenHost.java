package com.aldalia.ui;

/**
 * Host contract: start and stop lifecycle, a state id to switch to, and message and title text.
 */
public interface ScreenHost {

    void onStart();
    void setStage(int stateId);
    void setMessage(String msg);
    String getMessage();
    void setTitle(String title);
    boolean isActive();
    void onStop();
}
