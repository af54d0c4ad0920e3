/*
 * Gives static access to the lazily created BaseBeautyStoreImpl. Each field and accessor returns
 * the single object held by its Lazy delegate.
 */
package io.trtc.tuikit.atomicxcore.impl.device;

public abstract class BaseBeautyStoreProvider {
    public static BaseBeautyStoreImpl getBaseBeautyStore() {
        return (BaseBeautyStoreImpl) BaseBeautyStoreImpl.instance$delegate.getValue();
    }

    /**
     * Initialized when this class loads, which forces creation of the beauty store at that point.
     */
    public static final BaseBeautyStoreImpl baseBeautyStore = getBaseBeautyStore();
    public static final BaseBeautyStoreImpl instance = baseBeautyStore;

    public static BaseBeautyStoreImpl getInstance() {
        return getBaseBeautyStore();
    }

    public static BaseBeautyStoreImpl get() {
        return getBaseBeautyStore();
    }

    public static BaseBeautyStoreImpl shared() {
        return getBaseBeautyStore();
    }
}
