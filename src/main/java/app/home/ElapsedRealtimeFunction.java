/*
 * A Function0 reference to SystemClock.elapsedRealtime, shared as ELAPSED_REALTIME and used as
 * RefreshController's clock. It counts milliseconds since boot, sleep included, so wall-clock
 * changes do not affect it.
 */
package app.home;

import android.os.SystemClock;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;

public final class ElapsedRealtimeFunction extends FunctionReferenceImpl implements Function0 {
    public ElapsedRealtimeFunction(int i, Class owner, String name, String sig, int i2) {
        super(i, owner, name, sig, i2);
    }
    public static final ElapsedRealtimeFunction ELAPSED_REALTIME = new ElapsedRealtimeFunction(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
    @Override
    public final Object invoke() {
        return SystemClock.elapsedRealtime();
    }
}
