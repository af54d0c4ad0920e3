/*
 * Zero-argument Kotlin function singleton that returns a new PipPermissionState on each invoke;
 * the 0 passed to Lambda is the arity.
 */
package app.roomstate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PictureInPictureStateProvider extends Lambda implements Function0 {
    public static final PictureInPictureStateProvider INSTANCE = new PictureInPictureStateProvider(0);

    @Override
    public final Object invoke() {
        return new PipPermissionState();
    }

    public PictureInPictureStateProvider(int i) {
        super(i);
    }
}
