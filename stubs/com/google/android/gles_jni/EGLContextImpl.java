package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/** Stand-in for the EGL driver's context (EGL10.EGL_NO_CONTEXT is one): it holds no native GL. */
public class EGLContextImpl extends EGLContext {

    public EGLContextImpl(long context) {
    }

    @Override
    public GL getGL() {
        // This stub returns null, unlike Android's, which returns its GL.
        return null;
    }
}
