package javax.microedition.khronos.egl;

import com.jalnetor.stubs.StandInGpu;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for the phone's EGL driver, under the framework's own name so that it comes before
 * android-all's: its EGL offers one OpenGL ES 2.0 config, so libGDX's Android backend can build
 * its view on a host without a GPU. Every other call is accepted and does nothing.
 */
public abstract class EGLContext {

    public static EGL getEGL() {
        return StandInGpu.answering(EGL10.class, (name, args) -> {
            // The configs stay null here, whereas a real driver fills them.
            if (name.equals("eglChooseConfig")) {
                ((int[]) args[4])[0] = 1;
            }
            return null;
        });
    }

    public abstract GL getGL();
}
