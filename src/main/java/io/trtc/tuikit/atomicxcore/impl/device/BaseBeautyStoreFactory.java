package io.trtc.tuikit.atomicxcore.impl.device;

// Creates the shared base beauty store on first use.
public final class BaseBeautyStoreFactory extends Na.o_2 implements Ma.a_2 {
    public static final BaseBeautyStoreFactory INSTANCE = new BaseBeautyStoreFactory();

    public BaseBeautyStoreFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new BaseBeautyStoreImpl();
    }
}
