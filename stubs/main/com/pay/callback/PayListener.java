package com.pay.callback;

import com.pay.PayOrder;

/** Stand-in for the billing SDK's result callback. */
public interface PayListener {
    void onPaid(PayOrder order);
    void onPayFailed(PayOrder order, int code);
    void onDeliver(PayOrder order);
}
