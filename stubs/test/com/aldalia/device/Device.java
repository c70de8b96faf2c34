/*
 * Drives the launcher activity under Robolectric the way a phone would, on a 480x800 surface. Each
 * frame idles the main looper for 16 ms and then draws once, and every touch or key event is
 * followed by one frame. The text display is read from the scene2d stage and from Robolectric's
 * dialog and toast records.
 */
package com.aldalia.device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.aldalia.activity.SnailActivity;
import com.aldalia.actor.anim.ActorButton;
import com.aldalia.core.BaseScreen;
import com.aldalia.core.ScreenManager;
import com.aldalia.core.StageManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Device stand-in: the phone around the game. Starts the launcher activity, gives it a 480x800
 * surface, plays frames (1/60 s each), delivers taps, drags and the back key, and prints a short
 * display of what is on screen.
 */
public class Device {
    public static final int W = 480, H = 800;
    public final SnailActivity activity;
    public final AndroidGraphics graphics;
    private final GL10 gl10 = FakeGL.create(GL10.class);
    public int frame;
    private int toasts;

    private Device() {
        // Tracks last 10 minutes: Robolectric's MediaPlayer doubles its pending events at each loop of a looping track.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        activity = Robolectric.buildActivity(SnailActivity.class).setup().get();
        graphics = (AndroidGraphics) Gdx.graphics;
        Gdx.gl = Gdx.gl20 = FakeGL.create(GL20.class);
        graphics.onSurfaceChanged(gl10, W, H);
    }

    /** Starts the launcher activity with its surface, as tapping the app icon does. */
    public static Device start() {
        return new Device();
    }

    /** Starts, taps the logo open and, on the day's first start, claims and closes the sign-in panel. */
    public static Device startAtMenu() {
        Device dev = start();
        dev.frames(300);
        dev.tap(240, 600);
        dev.frames(90);
        if (dev.actors().contains("Button 002 @140,688")) {
            dev.tap(240, 720);
            dev.frames(60);
            dev.tap(240, 720);
            dev.frames(60);
        }
        return dev;
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Android time moves exactly 16 ms per frame however long drawing takes, so 300 frames
            // advance the main looper by 4.8 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            graphics.onDrawFrame(gl10);
            frame++;
        }
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // On Android every event of a gesture keeps the downTime of its ACTION_DOWN, but here each
        // event gets a downTime equal to its own eventTime.
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        frames(1);
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Finger down at (x1,y1), moved in 10 steps to (x2,y2), lifted. */
    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    public void key(int keyCode) {
        View v = graphics.getView();
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        frames(1);
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(1);
    }

    public void back() {
        key(KeyEvent.KEYCODE_BACK);
    }

    /** Types text into the open Android dialog's input field and presses its OK button; false when none is open. */
    public boolean type(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing()) return false;
        EditText e = find(d.getWindow().getDecorView());
        if (e != null) e.setText(text);
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frames(2);
        return true;
    }

    private static EditText find(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = find(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** The screen GameMain shows now, or null before the first. */
    public BaseScreen screen() {
        try {
            Field f = ScreenManager.class.getDeclaredField("screen");
            f.setAccessible(true);
            return (BaseScreen) f.get(Gdx.app.getApplicationListener());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Visible on-screen actors, topmost first, one line each: kind, region name or text, stage position. */
    public List<String> actors() {
        List<String> out = new ArrayList<>();
        if (StageManager.getStage() != null) collect(StageManager.getRoot(), out);
        return out;
    }

    private void collect(Actor a, List<String> out) {
        if (!a.isVisible() || a.getColor().a <= 0 || drawsNothing(a)) return;
        if (a instanceof Group && !(a instanceof Button) && ((Group) a).hasChildren()) {
            Actor[] children = ((Group) a).getChildren().toArray(Actor.class);
            for (int i = children.length - 1; i >= 0; i--) collect(children[i], out);
            return;
        }
        Vector2 p = a.localToStageCoordinates(new Vector2(0, 0));
        if (p.x > W || p.y > H || p.x + a.getWidth() * a.getScaleX() < 0 || p.y + a.getHeight() * a.getScaleY() < 0) return;
        String owner = a.getName() == null && a.getParent() instanceof ActorButton && a.getParent().getName() != null ? a.getParent().getName() + ":" : "";
        out.add(a.getClass().getSimpleName() + " " + owner + describe(a) + " @" + Math.round(p.x) + "," + Math.round(p.y));
    }

    /** A plain Actor, or a Group without children that draws only its children. */
    private static boolean drawsNothing(Actor a) {
        if (a.getClass() == Actor.class) return true;
        if (!(a instanceof Group) || ((Group) a).hasChildren()) return false;
        try {
            return a.getClass().getMethod("draw", Batch.class, float.class).getDeclaringClass() == Group.class;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    private static String describe(Actor a) {
        if (a instanceof Label) {
            String t = ((Label) a).getText().toString().replace('\n', ' ');
            return "\"" + (t.length() > 30 ? t.substring(0, 30) + "…" : t) + "\"";
        }
        if (a instanceof Image) return name(((Image) a).getDrawable());
        if (a instanceof Button) {
            Button b = (Button) a;
            return name(b.isChecked() && b.getStyle().checked != null ? b.getStyle().checked : b.getStyle().up);
        }
        if (a.getName() != null) return a.getName();
        String region = "-";
        for (Class<?> c = a.getClass(); c != Actor.class && c != Group.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    Object v = f.get(a);
                    if (v instanceof String && !((String) v).isEmpty() && !f.getName().equals("chars")) return (String) v;
                    if (v instanceof TextureRegion && region.equals("-")) region = name((TextureRegion) v);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    // not readable: keep looking
                }
            }
        }
        return region.equals("-") ? Math.round(a.getWidth()) + "x" + Math.round(a.getHeight()) : region;
    }

    private static String name(Drawable d) {
        return d instanceof TextureRegionDrawable ? name(((TextureRegionDrawable) d).getRegion()) : "-";
    }

    private static String name(TextureRegion r) {
        if (r instanceof TextureAtlas.AtlasRegion) return ((TextureAtlas.AtlasRegion) r).name;
        return r == null ? "-" : "texture";
    }

    /** The short display: screen class, whether the activity is finishing, an open Android dialog or new toast, then up to maxLines actors. */
    public String display(int maxLines) {
        StringBuilder sb = new StringBuilder();
        BaseScreen s = screen();
        sb.append("[frame ").append(frame).append("] screen=").append(s == null ? "-" : s.getClass().getSimpleName());
        if (activity.isFinishing()) sb.append(" finishing");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog && d.isShowing()) sb.append(" dialog=\"").append(shadowOf((AlertDialog) d).getTitle()).append('"');
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            sb.append(" toast=\"").append(ShadowToast.getTextOfLatestToast()).append('"');
        }
        List<String> lines = actors();
        for (int i = 0; i < lines.size() && i < maxLines; i++) sb.append("\n  ").append(lines.get(i));
        if (lines.size() > maxLines) sb.append("\n  … ").append(lines.size() - maxLines).append(" more");
        return sb.toString();
    }
}
