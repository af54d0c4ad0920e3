/*
 * A lifecycle observer tied to a PublicProfilePresenter. On resume it sets the light status-bar
 * appearance on the activity window. On stop it releases the player held by the presenter's
 * debouncer. On destroy it also invalidates the request counter, cancels the load job, dismisses
 * every open sheet and clears the fragment's hidden-change listener.
 */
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
import androidx.core.view.WindowInsetsControllerCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Sets light status-bar icons; on teardown cancels the load job and pending work and dismisses open sheets. */
public final class StatusBarObserver implements DefaultLifecycleObserver {
    public final PublicProfilePresenter host;

    public StatusBarObserver(PublicProfilePresenter host) { this.host = host; }

    @Override public final void onResume(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // requireActivity throws if the fragment is not attached, so this must only run while the
        // fragment is resumed in an activity.
        Activity activity = host.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        Window window = activity.getWindow();
        androidx.core.view.SoftwareKeyboardControllerCompat decorViewHelper = new androidx.core.view.SoftwareKeyboardControllerCompat(activity.getWindow().getDecorView());
        WindowInsetsControllerCompat controller;
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsControllerCompat api30Controller = new WindowInsetsControllerCompat(window, activity.getWindow().getDecorView());
            controller = api30Controller;
        } else {
            controller = Build.VERSION.SDK_INT >= 26
                    ? new WindowInsetsControllerCompat(window, activity.getWindow().getDecorView())
                    : new WindowInsetsControllerCompat(window, activity.getWindow().getDecorView());
        }
        // true requests the light appearance, whose status-bar icons are drawn dark. It is applied
        // on every resume, so coming back to this screen reapplies it.
        controller.setAppearanceLightStatusBars(true);
    }

    @Override public final void onStop(LifecycleOwner owner) {
        host.debouncer.releasePlayer();
    }

    @Override public final void onDestroy(LifecycleOwner owner) {
        host.requestId++;
        Job loadProfileJob = host.loadJob;
        // cancel with a null cause stops the running load. A null loadJob means nothing is
        // loading, and the step is skipped.
        if (loadProfileJob != null) JobKt.cancel(loadProfileJob, null);
        host.debouncer.releasePlayer();
        // Looping over a copy of openSheets keeps the iteration valid even if dismissing a sheet
        // changes the set.
        for (BottomSheetDialog panel : (List<BottomSheetDialog>) CollectionsKt.toList(host.openSheets)) panel.dismiss();
        host.fragment.hiddenChangedListener = null;
    }
}
