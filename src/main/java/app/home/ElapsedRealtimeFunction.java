package app.home;

import android.os.SystemClock;

public final class ElapsedRealtimeFunction extends Na.j_2 implements Ma.a_2 {
    public ElapsedRealtimeFunction(int i, Class owner, String name, String sig, int i2) {
        super(i, owner, name, sig, i2);
    }
    /**
     * This shared instance is RefreshController's clock. elapsedRealtime is monotonic, so changes
     * to wall-clock time do not affect it.
     */
    public static final ElapsedRealtimeFunction ELAPSED_REALTIME = new ElapsedRealtimeFunction(0, SystemClock.class, "elapsedRealtime", "elapsedRealtime()J", 0);
    @Override
    public final Object invoke() {
        return SystemClock.elapsedRealtime();
    }
}
