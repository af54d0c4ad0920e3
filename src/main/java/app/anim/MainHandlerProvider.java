/*
 * Zero-argument Kotlin function that returns a new main-looper Handler on each invoke, so work
 * posted to it runs on the UI thread.
 */
package app.anim;

import kotlin.jvm.internal.Lambda;

import android.os.Handler;
import android.os.Looper;
import kotlin.jvm.functions.Function0;

/**
 * Creates a {@link Handler} bound to the main looper.
 */
public final class MainHandlerProvider extends Lambda implements Function0 {
    public static final MainHandlerProvider instance = new MainHandlerProvider(0);

    @Override
    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }

    public MainHandlerProvider(int arity) {
        super(arity);
    }
}
