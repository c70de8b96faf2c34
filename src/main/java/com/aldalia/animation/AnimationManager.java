/*
 * Loads animation descriptions from JSON files into a static registry keyed "file@animation" and
 * later unloads them with their assets. load turns each animation into frame records, per-frame
 * element records and argument arrays for scripts, tagging each entry with its source file so
 * isFileLoaded can skip files already read. Lookups build keys with joinName, and unload removes
 * every entry with the file's prefix, then the file's atlases and the file itself through
 * AssetManager. All state is static and shared by every caller.
 */
package com.aldalia.animation;

import android.util.Log;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.aldalia.c.a.script.ActionScriptLoader;
import com.aldalia.core.AssetManager;
import com.aldalia.core.FileUtils;
import com.aldalia.core.StringUtils;

/**
 * 游戏动画管理器
 */
public final class AnimationManager {
    private static ActorCallback sequenceCallback ;
    private static ActorCallback eventCallback;
    /* 按文件名缓存的数组 */
    private static ObjectMap atlasNamesByFile = new ObjectMap<>();

    /* 动画描述数据缓存 */
    private static ObjectMap animationData = new ObjectMap<>();

   public interface StringCallback {
       /**
        * 回调方法
        */
       public abstract String resolve(String first, String second);
   }

    public interface ActorAction {
        public abstract void run(Actor actor);
    }

    public static interface ActorCallback {
        public abstract void invoke(Actor actor, String[][] argList);
    }

    /**
     * count is the frame's "delay" value truncated to int; FramePlayer shows the frame for that
     * many slots, at least one.
     */
    static class FrameData {

        public FrameData(int count, String[][] scripts) {
            this.count = count;
            this.scripts = scripts;
        }

        public int count;

        public String[][] scripts;

    }

    static class ElementData {
        // 元素原始数据
        public String resDir;

        public String resName;

        public byte resType;

        public String name;

        public short curFrame;

        // 动画数据
        public float x, y, width, height;

        public float originX, originY;

        public float scaleX, scaleY;

        public float rotation;

        // 附加选项
        public byte transMode;

        public int argb;

        /**
         * A copy shares this array with its source, since the constructor assigns the reference.
         */
        public String[] script;

        /**
         * Passing null leaves every field at its Java default, which parseElement then fills.
         */
        public ElementData(ElementData that) {
            if (that != null) {
                // 元素原始数据
                this.resDir = that.resDir;
                this.resName = that.resName;
                this.resType = that.resType;
                this.curFrame = that.curFrame;

                this.transMode = that.transMode;
                this.script = that.script;

                // 动画数据
                this.name = that.name;
                this.originX = that.originX;
                this.originY = that.originY;
                this.x = that.x;
                this.y = that.y;
                this.width = that.width;
                this.height = that.height;
                this.scaleX = that.scaleX;
                this.scaleY = that.scaleY;
                this.rotation = that.rotation;

                // 附加选项
                this.argb = that.argb;
            }
        }

        /**
         * 按transMode翻转角度和原点
         */
        public void applyFlip() {
            boolean flipHorizontal = false, flipVertical = false;
            // Bit 1 flips horizontally and bit 2 vertically, each mirroring rotation and origin.
            // Example: width 40, originX 10, rotation 30 with mode 1 give originX 30 and rotation
            // 330; mode 3 mirrors rotation twice, back to 30. A rotation of 0 becomes 360, not 0.
            if (transMode != 0) {
                flipHorizontal = (transMode & 1) != 0;
                flipVertical = (transMode & 2) != 0;
                if (flipHorizontal) {
                    rotation = 360 - rotation;
                    originX = width - originX;
                }
                if (flipVertical) {
                    rotation = 360 - rotation;
                    originY = height - originY;
                }
            }
        }
    }

    /**
     * 动画数据
     */
    static class AnimationData {
        String owner;

        String name;

        float originX, originY;

        float width, height;

        FrameData[] frames;

        /**
         * Indexed [frame][element] in file order.
         */
        ElementData[][] elements;

        /**
         * Null when the animation has no script or no entry that splits into arguments.
         */
        String[][] scripts;

        public AnimationData(String owner, String name, float originX, float originY, float width, float height, String[][] scripts, FrameData[] frames, ElementData[][] elements) {
            this.owner = owner;
            this.name = name;
            this.originX = originX;
            this.originY = originY;
            this.width = width;
            this.height = height;
            this.scripts = scripts;
            this.frames = frames;
            this.elements = elements;
        }

    }

    /**
     * 拼接动画键名
     */
    protected static String joinName(String prefix, String name) {
        // String.valueOf turns a null prefix into "null".
        return new StringBuilder(String.valueOf(prefix)).append("@").append(name).toString();
    }

    public static ActorCallback getEventCallback() {
        return eventCallback;
    }

    public static String[] getNames() {
        // Returns the full joined keys, not bare animation names.
        return (String[]) animationData.keys().toArray().toArray(String.class);
    }

    public static ActorCallback getSequenceCallback() {
        return sequenceCallback;
    }

    public static Array getAtlasNames(String fileName) {
        return (Array) atlasNamesByFile.get(fileName);
    }

    protected static AnimationData findData(String name) {
        return (AnimationData) animationData.get(name);
    }

    protected static AnimationData findData(String prefix, String name) {
        return findData(joinName(prefix, name));
    }

    public static boolean containsName(String name) {
        return animationData.containsKey(name);
    }

    /**
     * 检查文件,是否已经加载
     * @param fileName
     * @return
     */
    public static boolean isFileLoaded(String fileName) {
        boolean has = false;
        ObjectMap.Values<AnimationData> values = (ObjectMap.Values<AnimationData>) animationData.values();
        // Linear scan over every loaded animation; a file that failed part way still counts as
        // loaded if one animation was stored.
        for (AnimationData data : values) {
            if (data.owner.equals(fileName)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * 加载动画描述文件中数据
     * @param fileName
     */
    public static void load(String fileName) {
        // Any exception is logged and swallowed; animations stored before the failure stay in the
        // registry.
        try {
            if (!isFileLoaded(fileName)) {
                JsonReader reader = new JsonReader();
                JsonValue root = reader.parse(FileUtils.read(FileUtils.resolvePath(fileName) + ".json"));
                int size = root.size;
                int frameCount, elementCount;
                JsonValue anim, frames, frame, elements, element;
                String[] script;
                for (int j = 0; j < size; j++) {
                    anim = root.get(j);
                    String name = anim.getString("name");
                    if (!containsName(name)) {
                        float originX = anim.getFloat("originX");
                        float originY = anim.getFloat("originY");
                        float width = anim.getFloat("w");
                        float height = anim.getFloat("h");
                        frames = anim.get("frames");
                        frameCount = frames.size;
                        FrameData[] frameArray = new FrameData[frameCount];
                        ElementData[][] elementArray = new ElementData[frameCount][];
                        // script
                        JsonValue jv = null;
                        try {
                            jv = anim.get("script");
                        } catch (Exception e) {
                        }
                        // libGDX's JsonValue.get returns null for a missing child, so an animation
                        // without a script gets null arrays.
                        script = jv == null ? null : StringUtils.toStringArray(jv);
                        for (int i = 0; i < frameCount; i++) {
                            frame = frames.get(i);
                            float duration = frame.getFloat("delay");
                            elements = frame.get("elements");
                            elementCount = elements.size;
                            elementArray[i] = new ElementData[elements.size];
                            for (int k = 0; k < elementCount; k++) {
                                element = elements.get(k);
                                elementArray[i][k] = parseElement(fileName, element);
                            }
                            // script
                            jv = null;
                            try {
                                jv = frame.get("script");
                            } catch (Exception e) {
                            }
                            String[] frameScript = jv == null ? null : StringUtils.toStringArray(jv);
                            // Truncation means a delay of 2.9 gives a count of 2.
                            frameArray[i] = new FrameData((int) duration, toStringArrays(frameScript));
                        }
                        // Keyed by file@name and owned by fileName, which isFileLoaded and unload
                        // match on; the atlas list for the file is then replaced with a new empty
                        // Array.
                        animationData.put(joinName(fileName, name), new AnimationData(fileName, name, originX, originY, width, height, toStringArrays(script), frameArray, elementArray));
                        atlasNamesByFile.put(fileName, new Array<String>());

                    }
                }
            }
        } catch (Exception e) {
            Log.i("GAnimationManager加载......", e.toString());
        }
    }

    private static ElementData parseElement(String fileName, JsonValue element) {
        ElementData data = new ElementData(null);
        // 元素原始数据
        data.resDir = element.getString("res_dir");
        data.resName = element.getString("res_name");
        data.resType = (byte) element.getInt("res_type");
        // Type 2 resources take the animation file's own name as their directory instead of
        // res_dir.
        if (data.resType == 2) {
            data.resDir = fileName;
        }

        data.name = element.getString("name");
        data.curFrame = (short) element.getInt("curFrame");

        // 动画数据
        data.x = element.getFloat("x");
        data.y = element.getFloat("y");
        data.width = element.getFloat("w");
        data.height = element.getFloat("h");
        data.originX = element.getFloat("originX");
        data.originY = element.getFloat("originY");
        data.scaleX = element.getFloat("scaleX");
        data.scaleY = element.getFloat("scaleY");
        data.rotation = element.getFloat("rotation");

        // 附加选项
        data.transMode = (byte) element.getInt("transMode");
        data.argb = element.getInt("argb");

        // script数据
        data.script = StringUtils.toStringArray(element.get("script"));

        // 翻转矩阵
        data.applyFlip();

        // The data is already flipped by transMode, so calling applyFlip again on it or on a copy
        // flips it back.
        return data;
    }

    /**
     * 把脚本字符串拆分为参数数组
     */
    private static String[][] toStringArrays(String[] data) {
        String[][] array = null;
        // Null or empty input gives null, not an empty array; entries that splitArgs returns as
        // null are dropped, so the result can be shorter than the input.
        if (data != null && data.length != 0) {
            Array<String[]> stringArrays = new Array<String[]>();
            for (int i = 0; i < data.length; i++) {
                String[] args = ActionScriptLoader.splitArgs(data[i]);
                if (args != null) {
                    stringArrays.add(args);
                }
            }
            return stringArrays.toArray(String[].class);
        }
        return array;
    }



    public static void unload(String prefix) {
        try {
            // Iterates a copied key array, so entries can be removed from the map inside the loop.
            for (String data : (Array<String>) animationData.keys().toArray()) {
                // Keys are "file@animation", so "boss" removes "boss@..." but not "boss2@..." entries.
                if (data.startsWith(prefix + "@")) {
                    animationData.remove(data);
                }
            }

            /* 卸载该动画文件对应的图片集 */
            Array<String> atlasNames = getAtlasNames(prefix);
            // For a file never loaded, getAtlasNames returns null, the loop throws, the catch logs
            // it, and AssetManager.unload(prefix) is not reached.
            for (String atlasName : atlasNames) {
                AssetManager.unload(atlasName + ".pack");
                System.out.println("animation unload texture _____________ " + atlasName + ".pack");
            }
            System.out.println("animation unload _____________ " + FileUtils.resolvePath(prefix));
            AssetManager.unload(prefix);
        } catch (Exception e) {
            Log.i("上传类.....", e.toString());
        }
    }

}
