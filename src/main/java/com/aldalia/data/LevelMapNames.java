package com.aldalia.data;

import com.aldalia.animation.AnimationManager;
import com.aldalia.c.a.script.ActionScriptLoader;
import com.aldalia.core.AssetManager;
import com.aldalia.core.FileUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.IOException;

/** Per-level animation set names (index level-1), the event scripts, the enemy/boss db and list files. */
public class LevelMapNames {
    public static final String[] defaults = {"lv01", "lv02", "lv03", "lv04", "lv05", "lv06", "lv07", "lv08",
            "lv09", "lv10", "lv11", "lv12", "lv13", "lv14", "lv15", "lv16", "lv17", "lv18", "lv19", "lv20",
            "lv21", "lv22", "lv23", "lv24"};
    public static String[] names;
    private static ActionScriptLoader script;

    public static void apply(String[] levelNames) {
        names = levelNames;
    }

    /** Loads the 24 boss preview animations ("<name>_2"). */
    public static void load() {
        for (String name : names) {
            AnimationManager.load(name + "_2");
        }
    }

    public static void unload() {
        for (String name : names) {
            AnimationManager.unload(name + "_2");
        }
    }

    public static void loadMaps(String[] prefixes) {
        for (String prefix : prefixes) {
            AnimationManager.load(prefix);
        }
    }

    /** Reads the "db" file: boss, enemy, enemy-info and bullet-config sections. */
    public static void loadDatabase() {
        DataInputStream in = new DataInputStream(FileUtils.read(FileUtils.resolveData("db")).read());
        try {
            AnimationData.loadBosses(in);
            AnimationData.loadEnemies(in);
            EnemyInfo.load(in);
            BulletConfig.load(in);
        } catch (IOException e) {
            throw new GdxRuntimeException(e);
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    /** Keeps the ActionScriptLoader that the loading screen built for this data file. */
    public static void initActionScript(String key) {
        script = (ActionScriptLoader) AssetManager.loadCustom(FileUtils.resolve(key), (fileName, file) -> new ActionScriptLoader(file));
    }

    public static Action actionFor(String eventId) {
        return script.createAction(eventId);
    }

    /** The non-blank lines of a list file, trimmed. */
    public static String[] readList(String path) {
        String text = FileUtils.read(path).readString("UTF-8").trim();
        return text.isEmpty() ? new String[0] : text.split("\\s*\\n\\s*");
    }
}
