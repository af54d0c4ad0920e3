/*
 * Singleton no-argument Kotlin function whose invoke builds a new DeviceStoreImpl on every call.
 * Sharing one store therefore depends on the caller invoking it only once.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeviceStoreFactory extends Lambda implements Function0 {
    public static final DeviceStoreFactory INSTANCE = new DeviceStoreFactory();

    @Override
    public final Object invoke() {
        return new DeviceStoreImpl();
    }

    public DeviceStoreFactory() {
        super(0);
    }
}
