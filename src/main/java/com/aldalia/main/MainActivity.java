/*
 * Hosts the game on Android. onCreate installs a main-looper message handler, registers an inner
 * ScreenHost as GameMain.instance and starts GameMain under libGDX. The host maps reward indexes
 * to purchases, reports the app version and ringer state, and collects a nickname through a
 * dialog. Work that touches Android views moves to the UI thread with runOnUiThread, and results
 * go back to the game thread with Gdx.app.postRunnable.
 */
package com.aldalia.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;

import com.aldalia.activity.PayActivity;
import com.aldalia.core.GameProgress;
import com.aldalia.core.SaveManager;
import com.aldalia.game.GameMain;
import com.aldalia.pay.product.PayItem;
import com.aldalia.ui.ScreenHost;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/** The game's activity: starts GameMain under libGDX and serves it as ScreenHost (purchases, nickname, version, reports). */
public class MainActivity extends PayActivity {
    public static Handler messageHandler;
    /** PayItem index for each reward index (inverse of PayHelper.unlockFeature); -1 has no product. */
    private static final int[] PAY_ITEMS = {6, 7, 5, 4, 1, 3, -1, -1, -1, -1, -1, -1, 2, -1, -1, 0, -1, 8};
    private GameMain game;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so it runs on the UI thread whoever posts to it; it only logs
        // msg.what and returns true to mark the message handled.
        messageHandler = new Handler(Looper.getMainLooper(), msg -> {
            Log.i("MainActivity", "message " + msg.what);
            return true;
        });
        // Set before initialize() so the host is in place when libGDX starts the game.
        GameMain.instance = new Host();
        initialize(game = new GameMain(), new AndroidApplicationConfiguration());
    }

    /** A separate object, so its onStart() does not override the Activity's. Called on the GL thread. */
    private class Host implements ScreenHost {
        @Override
        public void onStart() {
            Log.i("ScreenHost", "back key while the platform view is hidden");
        }

        @Override
        public void setGameState(int rewardIndex) {
            // Out-of-range indexes also map to -1. Reward 0 gives PayItem 6, while reward 6 gives
            // -1, which logs and returns the game to idle.
            int k = rewardIndex >= 0 && rewardIndex < PAY_ITEMS.length ? PAY_ITEMS[rewardIndex] : -1;
            if (k < 0) {
                Log.i("ScreenHost", "no product for reward " + rewardIndex);
                GameProgress.setIdle();
            } else {
                // Payment UI must start on the Android UI thread, not the GL thread that calls
                // this method.
                runOnUiThread(() -> startPay(MainActivity.this, PayItem.items[k]));
            }
        }

        @Override
        public void reportPurchase(String itemName) {
            Log.i("ScreenHost", "purchase " + itemName);
        }

        @Override
        public String getVersionText() {
            try {
                return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }

        @Override
        public void reportLevel(String level) {
            Log.i("ScreenHost", "level " + level);
        }

        @Override
        public boolean isAudioEnabled() {
            // Only normal ringer mode counts as audio on; silent and vibrate both return false.
            return ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        }

        @Override
        public void requestPlayerName() {
            // Read on the GL thread before switching threads. State 9 leads to the rank-up screen
            // afterwards, and any other state leads to the world rank screen.
            final boolean rankUp = GameMain.gameState == 9;
            runOnUiThread(() -> {
                EditText input = new EditText(MainActivity.this);
                input.setSingleLine();
                new AlertDialog.Builder(MainActivity.this).setTitle("请输入昵称").setView(input).setCancelable(false)
                        .setPositiveButton("确定", (d, w) -> {
                            String name = input.getText().toString().trim();
                            // Runs back on the GL thread. A blank name skips saving but still
                            // changes the screen. The data GameProgress is fully qualified because
                            // the imported one is core's.
                            Gdx.app.postRunnable(() -> {
                                if (name.length() > 0) {
                                    com.aldalia.data.GameProgress.setName(name);
                                    SaveManager.save(0, null);
                                }
                                game.setScreen(rankUp ? GameMain.createRankUpScreen() : GameMain.createWorldRankScreen());
                            });
                        }).show();
            });
        }
    }
}
