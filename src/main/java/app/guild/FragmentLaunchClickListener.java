/*
 * Click listener that launches a LanriTorRequestRejectedEvent coroutine for the held fragment in
 * the lifecycle scope of the fragment's view. Because of that scope, the running job is cancelled
 * when the view is destroyed. getViewLifecycleOwner also throws if a click arrives while the
 * fragment has no view.
 */
package app.guild;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

/**
 * Both indices do the same thing: run LanriTorRequestRejectedEvent for this fragment.
 */
public final class FragmentLaunchClickListener implements View.OnClickListener {
    /**
     * Set only by the constructor and read only by the switch in onClick.
     */
    public final int index;
    public final Fragment fragment;

    public FragmentLaunchClickListener(Fragment fragment, int i) {
        this.index = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        Fragment fragment = this.fragment;
        switch (this.index) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "$fragment");
                GuildPageRenderer renderer = GuildPageRenderer.instance;
                // getViewLifecycleOwner throws IllegalStateException when the fragment's view does
                // not exist, so the click must arrive while the view is alive.
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LanriTorRequestRejectedEvent(fragment, null));
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(fragment, "$fragment");
                GuildPageRenderer renderer2 = GuildPageRenderer.instance;
                // The fragment field is final and set once, so every click launches a new job for
                // the same fragment rather than reusing an earlier one.
                LifecycleOwner viewLifecycleOwner2 = fragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner2, "getViewLifecycleOwner(...)");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LanriTorRequestRejectedEvent(fragment, null));
                return;
            }
        }
    }
}
