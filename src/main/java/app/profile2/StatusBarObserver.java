package app.profile2;

import android.app.Activity;
import android.os.Build;
import android.view.Window;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.JobKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Job;

/** Sets light status-bar icons; on teardown cancels the load job and pending work and dismisses open sheets. */
public final class StatusBarObserver implements DefaultLifecycleObserver {
    public final PublicProfilePresenter host;

    public StatusBarObserver(PublicProfilePresenter host) { this.host = host; }

    @Override public final void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Activity activity = host.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        Window window = activity.getWindow();
        k5.b_2 decorViewHelper = new k5.b_2(activity.getWindow().getDecorView());
        K2.b_2 controller;
        // The controller class is chosen by API level: 30 and up wraps the window's insets
        // controller, 26 to 29 uses one class and older levels another. All of them then receive
        // c0(true).
        if (Build.VERSION.SDK_INT >= 30) {
            Y0.I0_2 api30Controller = new Y0.I0_2(window.getInsetsController(), decorViewHelper);
            controller = api30Controller;
            api30Controller.m = window;
        } else {
            controller = Build.VERSION.SDK_INT >= 26
                    ? new Y0.H0_2(window, decorViewHelper)
                    : new Y0.G0_2(window, decorViewHelper);
        }
        controller.c0(true);
    }

    @Override public final void onStop(LifecycleOwner owner) {
        host.debouncer.cancel();
    }

    @Override public final void onDestroy(LifecycleOwner owner) {
        // requestId is bumped before the job is cancelled, so any id captured earlier no longer
        // matches.
        host.requestId++;
        Job loadProfileJob = host.loadJob;
        if (loadProfileJob != null) JobKt.cancel(loadProfileJob, null);
        host.debouncer.cancel();
        // Every sheet in openSheets is dismissed.
        for (com.google.android.material.bottomsheet.j_2 panel : (List<com.google.android.material.bottomsheet.j_2>) CollectionsKt.toList(host.openSheets)) panel.dismiss();
        // Clearing the listener drops the fragment's reference back to this page.
        host.fragment.hiddenChangedListener = null;
    }
}
