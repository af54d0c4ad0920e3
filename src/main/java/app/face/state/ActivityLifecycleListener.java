/*
 * Listens to activity lifecycle callbacks and acts only on resume: each resumed activity pushes
 * one Unit event into AppSession.eventFlow, so collectors learn that a screen came to the
 * foreground. Every other callback only enforces Kotlin's non-null parameter contract.
 */
package app.face.state;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        final AppSession instance = AppSession.instance;
        // With replay 0, an event emitted while nothing is collecting is not kept. A burst of
        // resumes collapses into one pending event for a slow collector, and the result of tryEmit
        // is ignored.
        AppSession.eventFlow.tryEmit(Unit.INSTANCE);
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The saved-state bundle is checked under the parameter name "state", so a null bundle
        // throws here.
        Intrinsics.checkNotNullParameter(bundle, "state");
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
