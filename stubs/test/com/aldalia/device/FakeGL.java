/*
 * Proxies every GL call without drawing; unlike real GL, glGetString returns the same string
 * whatever name it is asked for.
 */
package com.aldalia.device;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/** Device stand-in for the GPU (GL20 and GL10): shaders compile and link, framebuffers are complete, ids are new; nothing is drawn. */
public class FakeGL {
    private static int ids = 1;

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            String n = m.getName();
            if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) {
                int q = (Integer) a[1];
                ((IntBuffer) a[2]).put(0, q == GL20.GL_COMPILE_STATUS || q == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
            if (n.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
            if (n.startsWith("glGen") || n.startsWith("glCreate")) return ids++;
            if (n.equals("glGetString")) return "OpenGL ES 2.0";
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == float.class) return 0f;
            if (r == long.class) return 0L;
            return null;
        });
    }
}
