/*
 * Reference-counts one process-wide EGL display: the first acquireDisplay call gets and
 * initializes the default display, and later calls reuse the stored one. Every successful call
 * raises refCount. glThread lazily creates and starts a handler thread the first time it is read.
 */
package gift.playback;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;

/**
 * Shared EGL display owner.
 */
public abstract class EglDisplayHolder {
    public static int refCount;
    public static final Lazy glThread = LazyKt.lazy(GlThreadProvider.GL_THREAD_FACTORY);
    public static EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;

    public static EGLDisplay acquireDisplay() {
        if (refCount == 0) {
            EGLDisplay display = EGL14.eglGetDisplay(0);
            int[] major = new int[2];
            int[] minor = new int[2];
            // When eglInitialize fails, the exception is thrown before eglDisplay or refCount
            // change, so the next call tries again from scratch.
            if (!EGL14.eglInitialize(display, major, 0, minor, 0)) {
                throw new IllegalStateException("Check failed.");
            }
            eglDisplay = display;
        }
        refCount++;
        EGLDisplay display2 = eglDisplay;
        Intrinsics.checkNotNullExpressionValue(display2, "display");
        return display2;
    }
}
