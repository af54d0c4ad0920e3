/*
 * Acts as the factory for a Kotlin lazy value: invoke creates a HandlerThread named gift-alpha-gl,
 * starts it and returns it, so the thread exists only once the lazy value is first read.
 */
package gift.playback;

import android.os.HandlerThread;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class GlThreadProvider extends Lambda implements Function0 {

    public static final GlThreadProvider GL_THREAD_FACTORY = new GlThreadProvider(0);

    @Override
    public final Object invoke() {
        HandlerThread handlerThread = new HandlerThread("gift-alpha-gl");
        handlerThread.start();
        return handlerThread;
    }

    public GlThreadProvider(int arity) {
        super(arity);
    }
}
