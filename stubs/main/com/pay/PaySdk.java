package com.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pay.callback.PayListener;

/** Stand-in for the billing SDK: every order answers unpaid, unless a test has called answerPaidForTest(true). */
public class PaySdk {
    public static final int CODE_NOT_PAID = 1;
    private static PayListener listener;
    private static Activity owner;
    private static boolean paid;

    /** Test-only switch; the program never calls it. */
    public static void answerPaidForTest(boolean answerPaid) {
        paid = answerPaid;
    }

    public static void init(Context context) {
        Log.i("PaySdk", "init " + context.getPackageName());
    }

    public static void onCreate(Activity activity, PayListener l) {
        owner = activity;
        listener = l;
    }

    public static void onResume(Activity activity) {
        owner = activity;
    }

    public static void onDestroy(Activity activity) {
        if (owner == activity) {
            owner = null;
            listener = null;
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Answers on the UI thread, as the SDK's payment page would after it closes. */
    public static void pay(Context context, PayOrder order, boolean available) {
        Log.i("PaySdk", "pay " + order.productCode + " " + order.title + " paid=" + paid);
        final PayListener l = listener;
        final boolean ok = paid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) return;
            if (ok) l.onPaid(order);
            else l.onPayFailed(order, CODE_NOT_PAID);
        });
    }
}
