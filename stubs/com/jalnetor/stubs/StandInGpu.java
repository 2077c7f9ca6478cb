package com.jalnetor.stubs;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.function.BiFunction;

/**
 * Stand-in for the phone's OpenGL ES driver, which a host without a GPU lacks: its GL20 accepts
 * every call and draws nothing, reports shaders compiled and programs linked, and hands out
 * non-zero ids from glCreate* and glGen*. Tests set it as Gdx.gl and Gdx.gl20.
 */
public final class StandInGpu {
    private static int lastId;

    public static GL20 gl20() {
        return answering(GL20.class, (name, args) -> {
            // glGen calls that fill a buffer get no ids here, unlike a real driver.
            if (name.startsWith("glCreate") || name.startsWith("glGen") && args.length == 0) {
                return ++lastId;
            }
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
            }
            return null;
        });
    }

    /** An implementation of type whose calls go to answer, by name; null stands for zero or false. */
    public static <T> T answering(Class<T> type, BiFunction<String, Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Object result = answer.apply(method.getName(), args == null ? new Object[0] : args);
            Class<?> returned = method.getReturnType();
            return result != null || !returned.isPrimitive() || returned == void.class ? result : Array.get(Array.newInstance(returned, 1), 0);
        }));
    }
}
