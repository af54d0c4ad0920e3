/*
 * Holds coroutine state in static fields: a scope on the main immediate dispatcher built with its
 * own new Job through AppUtil.plusContext, a Mutex that starts unlocked, and mutable pendingJob
 * and tag slots that start null.
 */
package app.game.room;

import app.misc.AppUtil;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public abstract class DemandCallback {
    public static final CoroutineScope scope;
    public static final kotlinx.coroutines.sync.Mutex mutex;
    public static Job pendingJob;
    public static String tag;

    static {
        scope = CoroutineScopeKt.CoroutineScope(
                AppUtil.plusContext(
                        JobKt.Job(null),
                        Dispatchers.getMain().getImmediate()
                )
        );
        mutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
    }
}
