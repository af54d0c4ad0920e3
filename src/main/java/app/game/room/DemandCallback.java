package app.game.room;

import app.misc.AppUtil;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;

public abstract class DemandCallback {
    public static final jc.d_2 scope;
    public static final oc.d_2 mutex;
    public static ec.E_2 pendingJob;
    public static String tag;

    static {
        // scope and mutex are created once, at class load, and shared by every user. pendingJob
        // and tag start as null.
        scope = CoroutineScopeKt.CoroutineScope(
                AppUtil.plusContext(
                        JobKt.Job(null),
                        jc.n_2.a.f
                )
        );
        mutex = oc.e_2.a();
    }
}
