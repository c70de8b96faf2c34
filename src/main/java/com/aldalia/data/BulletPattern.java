/*
 * Loads bullet-firing patterns from text files and keeps them in a static cache keyed by file
 * name. loadSystemList and loadUserList read a list file and queue each listed file with the asset
 * manager through the shared loader. loadSystemPatterns and loadUserPatterns then obtain the
 * parsed arrays from AssetManager.loadCustom and store them in patternCache, so the list methods
 * must run first. Parsing runs from parsePatterns, which finds each bracketed header, into
 * readPattern, which fills one instance from key=value lines on the same reader. Callers read the
 * results through getters, and createAction turns the group and timing fields into a
 * RotatingPathAction for a given mover.
 */
package com.aldalia.data;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.aldalia.action.move.RotatingPathAction;
import com.aldalia.bullet.BulletType;
import com.aldalia.entity.Movable;
import com.aldalia.core.AssetManager;
import com.aldalia.core.AssetManager.AssetLoadCallback;
import com.aldalia.core.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

public class BulletPattern {
    protected String name;
    protected BulletType bulletType;
    protected int model;
    protected float offX;
    protected float offY;
    protected int group;
    protected int num;
    protected float speed;
    protected float speedDelta;
    protected float degree;
    protected float degreeDelta;
    protected float groupDegreeDelta;
    protected float waitTime;
    protected float groupWaitTime;
    protected float delay;
    protected String shooterPath;
    protected float duration;
    protected float maxDeltaDegree;
    protected float minSpeed;
    protected float maxSpeed;
    protected float deltaSpeed;
    /**
     * The only field with an initializer, so a pattern that never sets deltaSpeedChange keeps it
     * true, while every other field stays 0, false or null.
     */
    protected boolean deltaSpeedChange = true;
    protected float burstTime;
    protected boolean canThrough;

    /**
     * Returns null when no file with that key has been loaded; the key is the file name without
     * its last three characters.
     */
    public static BulletPattern[] lookupPatterns(String key) {
        return patternCache.get(key);
    }

    /**
     * Reads systemFiles, which stays null until loadSystemList runs, so this must be called after
     * it. Each file's array is stored under its name minus the final three characters, e.g.
     * "spiral.pt" becomes "spiral".
     */
    public static void loadSystemPatterns() {
        for (String file : systemFiles) {
            BulletPattern[] patterns = (BulletPattern[]) AssetManager.loadCustom(FileUtils.resolve(file),
                    loader);
            patternCache.put(file.substring(0, file.length() - 3), patterns);
        }
    }

    /**
     * Works like loadSystemPatterns for the user/ folder, but keys drop the "user/" prefix, so a
     * user file named like a system file replaces that system entry when loaded afterwards.
     */
    public static void loadUserPatterns() {
        for (String file : userFiles) {
            BulletPattern[] patterns = (BulletPattern[]) AssetManager.loadCustom(FileUtils.resolve("user/"
                    + file), loader);
            patternCache.put(file.substring(0, file.length() - 3), patterns);
        }
    }

    /**
     * Scans for section headers of the form [name]; each header starts a new pattern whose body
     * readPattern consumes from the same reader. Patterns come back in file order, and a file with
     * no headers yields an empty array. IOExceptions are wrapped with the handle, runtime errors
     * from readPattern pass through, and the reader is closed on every exit.
     */
    public static BulletPattern[] parsePatterns(FileHandle handle) {
        BufferedReader reader = null;
        String line;
        String key;
        String value;
        InputStream inputStream = handle.read();
        reader = new BufferedReader(new InputStreamReader(inputStream), 512);

        Vector<BulletPattern> patternList = new Vector<BulletPattern>();
        BulletPattern pattern;
        BulletPattern[] patterns = null;
        int equalPos;

        try {
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }

                line = line.trim();
                if (!line.equals("") && line.charAt(0) != '[')
                {
                    equalPos = line.indexOf("=");
                    if (equalPos >= 0) {
                        key = line.substring(0, equalPos).trim();
                        value = line.substring(equalPos + 1).trim();
                        if (key.equals("offX")) {
                            Float.parseFloat(value);
                        } else if (key.equals("offY")) {
                            Float.parseFloat(value);
                        }
                    }
                }

                // A header needs both brackets on the trimmed line; "[spiral]" gives the name
                // "spiral".
                if (!line.equals("") && line.charAt(0) == '['
                        && line.charAt(line.length() - 1) == ']')
                {
                    pattern = new BulletPattern();
                    pattern.setName(line.substring(1, line.length() - 1));
                    // readPattern advances the shared reader through the section body, so the
                    // outer loop resumes after that section's "- end -" line and never sees its
                    // key lines.
                    pattern.readPattern(reader);
                    patternList.add(pattern);
                }
            }

            patterns = new BulletPattern[patternList.size()];
            patternList.toArray(patterns);
        } catch (IOException ex) {
            // The unchecked exception carries the file handle in its message and keeps the
            // IOException as its cause.
            throw new GdxRuntimeException("\u8bfb\u53d6\u6587\u4ef6\u9519\u8bef: " + handle,
                    ex);
        } finally {
            // Runs even when readPattern throws; a failure while closing is ignored so it cannot
            // hide the original error.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
        }
        return patterns;
    }

    /**
     * Must run before loadSystemPatterns: it fills systemFiles from list.txt and queues every
     * listed file with the shared loader.
     */
    public static void loadSystemList() {
        systemFiles = LevelMapNames.readList(FileUtils.resolve("list.txt"));
        for (String file : systemFiles) {
            AssetManager.queueCustom(FileUtils.resolve(file), loader);
        }
    }

    /**
     * Same as loadSystemList, except that both the list and the listed files are resolved under
     * the user/ folder.
     */
    public static void loadUserList() {
        userFiles = LevelMapNames.readList(FileUtils.resolve("user/" + "list.txt"));
        for (String file : userFiles) {
            AssetManager.queueCustom(FileUtils.resolve("user/" + file), loader);
        }
    }

    public boolean isCanThrough() {
        return canThrough;
    }

    /**
     * Only the group, count, timing, angle-step, speed-step and delay fields feed the action;
     * speed, degree and the rest are left to callers through the getters.
     */
    public RotatingPathAction createAction(Movable movable) {
        return RotatingPathAction.create(movable, group, groupWaitTime,
                groupDegreeDelta, num, waitTime, degreeDelta, speedDelta, delay);
    }

    public BulletType getBulletType() {
        return bulletType;
    }

    public float getBurstTime() {
        return burstTime;
    }

    public float getDegree() {
        return degree;
    }

    public float getDeltaSpeed() {
        return deltaSpeed;
    }

    public float getDuration() {
        return duration;
    }

    public float getMaxDeltaDegree() {
        return maxDeltaDegree;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public float getMinSpeed() {
        return minSpeed;
    }

    public int getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getShooterPath() {
        return shooterPath;
    }

    public float getSpeed() {
        return speed;
    }

    public float getOffX() {
        return offX;
    }

    public float getOffY() {
        return offY;
    }

    public boolean isDeltaSpeedChange() {
        return deltaSpeedChange;
    }

    /**
     * Consumes lines until "- end -" or end of input. Blank lines and other lines starting with
     * '-' are skipped, each remaining line is split at its first '=' and its key picks the field,
     * and unknown keys are ignored. A repeated key overwrites the earlier value, and fields that
     * are never mentioned keep their defaults.
     */
    public void readPattern(BufferedReader reader) throws IOException {
        String line;
        try {
            while (true) {
                line = reader.readLine();
                if (line == null) {
                    break;
                }

                line = line.trim();
                if (line.equals("")) {
                    continue;
                }

                if (line.equals("- end -")) {
                    break;
                }

                if (line.charAt(0) == '-') {
                    continue;
                }

                // key=value
                int equalPos = line.indexOf("=");
                // A line without '=' gives equalPos -1, which makes substring throw. That includes
                // the next [header] when a section lacks "- end -", so every section must be
                // closed before the next one starts.
                String key = line.substring(0, equalPos).trim();
                String value = line.substring(equalPos + 1).trim();

                if (key.equals("bulletType")) {
                    // The value is an index into BulletType.values(), so 0 selects the first
                    // constant; an out-of-range index throws and is reported below.
                    bulletType = BulletType.values()[Integer.parseInt(value)];
                } else if (key.equals("model")) {
                    model = Integer.parseInt(value);
                } else if (key.equals("offX")) {
                    setOffX(Float.parseFloat(value));
                } else if (key.equals("offY")) {
                    setOffY(Float.parseFloat(value));
                } else if (key.equals("group")) {
                    group = Integer.parseInt(value);
                } else if (key.equals("num")) {
                    num = Integer.parseInt(value);
                } else if (key.equals("speed")) {
                    speed = Float.parseFloat(value);
                } else if (key.equals("speedDelta")) {
                    speedDelta = Float.parseFloat(value);
                } else if (key.equals("degree")) {
                    degree = Float.parseFloat(value);
                } else if (key.equals("degreeDelta")) {
                    degreeDelta = Float.parseFloat(value);
                } else if (key.equals("groupDegreeDelta")) {
                    groupDegreeDelta = Float.parseFloat(value);
                } else if (key.equals("waitTime")) {
                    waitTime = Float.parseFloat(value);
                } else if (key.equals("groupWaitTime")) {
                    groupWaitTime = Float.parseFloat(value);
                } else if (key.equals("delay")) {
                    delay = Float.parseFloat(value);
                } else if (key.equals("duration")) {
                    duration = Float.parseFloat(value);
                } else if (key.equals("maxDeltaDegree")) {
                    maxDeltaDegree = Float.parseFloat(value);
                } else if (key.equals("minSpeed")) {
                    minSpeed = Float.parseFloat(value);
                } else if (key.equals("maxSpeed")) {
                    maxSpeed = Float.parseFloat(value);
                } else if (key.equals("deltaSpeed")) {
                    deltaSpeed = Float.parseFloat(value);
                } else if (key.equals("deltaSpeedChange")) {
                    // Boolean.parseBoolean gives true only for "true" in any letter case; any
                    // other text, canThrough included, gives false.
                    deltaSpeedChange = Boolean.parseBoolean(value);
                } else if (key.equals("burstTime")) {
                    burstTime = Float.parseFloat(value);
                } else if (key.equals("canThrough")) {
                    canThrough = Boolean.parseBoolean(value);
                } else if (key.equals("shooterPath")) {
                    // The literal text null clears the path rather than storing the word.
                    if (value.equals("null")) {
                        value = null;
                    }
                    shooterPath = value;
                }
            }
        } catch (RuntimeException ex) {
            // While the pattern has no name, the exception is rethrown unchanged; otherwise it is
            // wrapped with the pattern name so the failing section can be found. IOException is
            // not caught here and reaches parsePatterns.
            if (getName() == null) {
                throw ex;
            }
            throw new RuntimeException("Error parsing data: " + getName(), ex);
        }
    }

    public void setName(String value) {
        name = value;
    }

    public void setOffX(float offX) {
        this.offX = offX;
    }

    public void setOffY(float offY) {
        this.offY = offY;
    }

    /**
     * The single callback handed to the asset manager for every pattern file, system or user.
     */
    static final AssetLoadCallback loader = new BulletPatternLoader();

    /**
     * Maps a file name minus its last three characters to that file's patterns; system and user
     * files share it.
     */
    static HashMap<String, BulletPattern[]> patternCache = new HashMap<String, BulletPattern[]>();

    /**
     * Null until loadSystemList runs, and likewise userFiles until loadUserList runs.
     */
    private static String[] systemFiles;

    private static String[] userFiles;
}
