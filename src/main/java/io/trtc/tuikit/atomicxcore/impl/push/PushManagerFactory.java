/*
 * Function0 that builds a new PushManager each time it is invoked. It is the initializer of
 * PushManager's lazy instance, so on that path it runs once.
 */
package io.trtc.tuikit.atomicxcore.impl.push;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class PushManagerFactory extends Lambda implements Function0 {
    public static final PushManagerFactory INSTANCE = new PushManagerFactory();

    public PushManagerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PushManager();
    }
}
