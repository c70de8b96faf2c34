package com.payment.sdk.bridge;

import com.aldalia.core.GameProgress;
import com.aldalia.ui.LimitDialog;

/** Stand-in for the payment bridge's limit-dialog callback: confirm buys the limited offer (reward 17). */
public class PayCallbackHandler implements LimitDialog.ConfirmCallback {
    @Override
    public void onConfirm(int limitType) {
        GameProgress.beginPurchase(17);
    }

    @Override
    public void onCancel(int limitType) {
    }
}
