package app.unity.bridge;

import android.os.Binder;
import android.os.IBinder;

/**
 * The service side of UnityAidl: a binder that answers the interface's descriptor locally.
 * TRANSACTION_CODE is the first call's code; the calls follow in UnityAidl's order.
 */
public abstract class AidlStubBase extends Binder implements UnityAidl {
    public static final int TRANSACTION_CODE = IBinder.FIRST_CALL_TRANSACTION;

    protected AidlStubBase() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
