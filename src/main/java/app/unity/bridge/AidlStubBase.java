package app.unity.bridge;

import android.os.IBinder;

/** The engine binder's wire constants: its descriptor and the first method's transaction code. */
public final class AidlStubBase {
    public static final String DESCRIPTOR = "tech.sud.gip.engine.hub.real.unitymp.service.IUnityAidlInterface";
    public static final int TRANSACTION_CODE = IBinder.FIRST_CALL_TRANSACTION;

    private AidlStubBase() {
    }
}
