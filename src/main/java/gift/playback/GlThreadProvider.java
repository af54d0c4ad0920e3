package gift.playback;

import android.os.HandlerThread;

public final class GlThreadProvider extends Na.o_2 implements Ma.a_2 {

    public static final GlThreadProvider GL_THREAD_FACTORY = new GlThreadProvider(0);

    @Override
    public final Object invoke() {
        // The caller receives the thread already started, so its looper is ready.
        HandlerThread handlerThread = new HandlerThread("gift-alpha-gl");
        handlerThread.start();
        return handlerThread;
    }

    public GlThreadProvider(int arity) {
        super(arity);
    }
}
