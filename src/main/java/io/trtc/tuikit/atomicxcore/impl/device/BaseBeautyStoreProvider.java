package io.trtc.tuikit.atomicxcore.impl.device;

public abstract class BaseBeautyStoreProvider {
    public static BaseBeautyStoreImpl getBaseBeautyStore() {
        return (BaseBeautyStoreImpl) BaseBeautyStoreImpl.instance$delegate.getValue();
    }
}
