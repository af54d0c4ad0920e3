/*
 * Supplies the initializer for BaseBeautyStoreImpl's lazy singleton. Each invoke builds a new
 * store, and the Lazy calls it once.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

// Creates the shared base beauty store on first use.
public final class BaseBeautyStoreFactory extends Lambda implements Function0 {
    public static final BaseBeautyStoreFactory INSTANCE = new BaseBeautyStoreFactory();

    public BaseBeautyStoreFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new BaseBeautyStoreImpl();
    }
}
