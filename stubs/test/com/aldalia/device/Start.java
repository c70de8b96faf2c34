package com.aldalia.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (README "Start"): launches the game on the device stand-in, applies the steps
 * in -Dtaps and prints the display after each. Steps, ';'-separated: "x,y" tap, "x1,y1>x2,y2" drag,
 * "back" back key, "wait N" N frames (instead of -Dframes), "name TEXT" type into the open dialog and press OK ("name" alone: an empty text).
 * -Dframes (60) frames after each step, -Dboot (300) frames before the first display,
 * -Dlines (30) actors shown, -Dlog=true prints the Android log.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        if (Boolean.getBoolean("log")) ShadowLog.stream = System.out;
        int after = Integer.getInteger("frames", 60), lines = Integer.getInteger("lines", 30);
        Device dev = Device.start();
        dev.frames(Integer.getInteger("boot", 300));
        System.out.println("--- start\n" + dev.display(lines));
        for (String step : System.getProperty("taps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            int rest = after;
            if (step.equals("back")) dev.back();
            else if (step.startsWith("wait ")) rest = Integer.parseInt(step.substring(5).trim());
            else if (step.equals("name") || step.startsWith("name ")) {
                if (!dev.type(step.substring(4).trim())) System.out.println("(no dialog open)");
            } else if (step.contains(">")) {
                String[] p = step.split(">"), a = p[0].split(","), b = p[1].split(",");
                dev.drag(f(a[0]), f(a[1]), f(b[0]), f(b[1]));
            } else {
                String[] a = step.split(",");
                dev.tap(f(a[0]), f(a[1]));
            }
            dev.frames(rest);
            System.out.println("--- " + step + "\n" + dev.display(lines));
        }
    }

    private static float f(String s) {
        return Float.parseFloat(s.trim());
    }
}
