/*
 * Bridges the game's purchase flow to PaySdk: the activity forwards each lifecycle event and
 * activity result to the SDK, startPay turns a PayItem from the static catalogue into a PayOrder,
 * and the SDK reports back through PayCallback. Each callback keys on the order's index, which
 * startPay copies from PayItem.index, so PayHelper can find the item again in PayItem.items.
 */
package com.aldalia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.lib.LogUtil;
import com.android.lib.app.AppInfo;
import com.pay.PayOrder;
import com.pay.PaySdk;
import com.pay.callback.PayListener;
import com.aldalia.pay.product.PayHelper;
import com.aldalia.pay.product.PayItem;

public class PayActivity extends ShellActivity {
    public static boolean debugMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the shell setup throws, the error is only logged and PaySdk.onCreate is skipped, so
        // no callback is registered for this activity.
        try {
            super.onCreate(savedInstanceState);

            PaySdk.onCreate(this, new PayCallback());
        } catch (Exception ex) {
            LogUtil.error("=====PayActivity::onCreate() err====" + ex.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        PaySdk.onResume(this);
    }

    @Override
    protected void onDestroy() {
        LogUtil.info("=====PayActivity::onDestroy() entry====");

        // The SDK is released before the framework tears down the activity.
        PaySdk.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PaySdk.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The order's price field gets the value in cents, e.g. 1000 for every catalogue entry, and
     * item.index travels with the order so the callbacks can find the entry again.
     */
    public static void startPay(Context context, PayItem item) {

        PayOrder payItem = new PayOrder();
        payItem.index = item.index;
        payItem.price = item.priceCents;
        payItem.productCode = item.productCode;
        payItem.title = item.title;
        payItem.priceLabel = item.priceLabel;

        PaySdk.pay(context, payItem, item.available);
    }

    private class PayCallback implements PayListener {

        @Override
        public void onPaid(PayOrder item) {
            //会计
            PayHelper.payItem(item.index);

            if (AppInfo.isDebuggable(PayActivity.this)) {

            }
        }

        @Override
        public void onPayFailed(PayOrder item, int i) {
            // Both branches call resetState; a debuggable build only adds a toast.
            if (AppInfo.isDebuggable(PayActivity.this)) {
                PayHelper.resetState(item.index);
                Toast.makeText(PayActivity.this, "Debug测试版本", Toast.LENGTH_SHORT).show();
            } else {
                PayHelper.resetState(item.index);
                if (AppInfo.isDebuggable(PayActivity.this)) {

                }
            }
        }

        @Override
        public void onDeliver(PayOrder item) {
            if (AppInfo.isDebuggable(PayActivity.this)) {
                PayHelper.unlockFeature(item.index);
                Toast.makeText(PayActivity.this, "Debug测试版本", Toast.LENGTH_SHORT).show();
            } else {
                PayHelper.unlockFeature(item.index);
                if (AppInfo.isDebuggable(PayActivity.this)) {

                }
            }
        }
    }
}
