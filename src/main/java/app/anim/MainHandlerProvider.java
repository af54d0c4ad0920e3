package app.anim;

import Na.o_2;

import android.os.Handler;
import android.os.Looper;

/**
 * Creates a {@link Handler} bound to the main looper.
 */
public final class MainHandlerProvider extends o_2 implements Ma.a_2 {
    /**
     * This instance is shared, but each invoke still returns a new Handler on the main looper.
     */
    public static final MainHandlerProvider instance = new MainHandlerProvider(0);

    @Override
    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }

    public MainHandlerProvider(int arity) {
        super(arity);
    }
}
