/*
 * Forwards live-card clicks to LiveListFragment. On each click, Kotlin checks that the view and
 * LiveInfo are both non-null, then passes them with the fragment to the static
 * onLiveInfoViewClick. The class also acts as a Kotlin FunctionAdapter, so its equality and hash
 * code come from a function reference to that same fragment method, not from object identity. The
 * constructor sets classId, and every method switches on it.
 */
package app.live.list2;

import android.view.View;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import liveui.LiveCardActionListener;
import kotlin.Function;

public final class LiveInfoViewClickAdapter implements LiveCardActionListener, FunctionAdapter {
    /**
     * Fixed at construction. Every method switches on it: 0 takes the first case and any other
     * value takes the default branch.
     */
    public final int classId;
    public final LiveListFragment fragment;

    @Override // liveui.LiveCardActionListener
    public final void onCardClick(View view, LiveInfo liveInfo) {
        switch (classId) {
            case 0:
                // If the view or LiveInfo is null, this throws here rather than inside the
                // fragment, and the exception message names p0 or p1.
                Intrinsics.checkNotNullParameter(view, "p0");
                Intrinsics.checkNotNullParameter(liveInfo, "p1");
                LiveListFragment.onLiveInfoViewClick(this.fragment, view, liveInfo);
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "p0");
                Intrinsics.checkNotNullParameter(liveInfo, "p1");
                LiveListFragment.onLiveInfoViewClick(this.fragment, view, liveInfo);
                return;
        }
    }

    public LiveInfoViewClickAdapter(LiveListFragment liveListFragment, int i) {
        this.classId = i;
        // The fragment reference is the only target; nothing here checks that the fragment is
        // still attached when a click arrives.
        this.fragment = liveListFragment;
    }

    /**
     * Equality and hashing rely on this value. Each call builds a new FunctionReferenceImpl naming the same fragment
     * method, so two adapters for one fragment compare equal.
     */
    @Override
    public final Function getFunctionDelegate() {
        switch (this.classId) {
            case 0:
                return new FunctionReferenceImpl(2, this.fragment, LiveListFragment.class, "onLiveInfoViewClick", "onLiveInfoViewClick(Landroid/view/View;Lio/trtc/tuikit/atomicxcore/api/live/LiveInfo;)V", 0);
            default:
                return new FunctionReferenceImpl(2, this.fragment, LiveListFragment.class, "onLiveInfoViewClick", "onLiveInfoViewClick(Landroid/view/View;Lio/trtc/tuikit/atomicxcore/api/live/LiveInfo;)V", 0);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        switch (this.classId) {
            case 0:
                // Any object implementing both LiveCardActionListener and FunctionAdapter is compared through
                // its delegate. The other object need not be of this class.
                if ((obj instanceof LiveCardActionListener) && (obj instanceof FunctionAdapter)) {
                    return getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            default:
                if ((obj instanceof LiveCardActionListener) && (obj instanceof FunctionAdapter)) {
                    return getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.classId) {
            case 0:
                // Kept consistent with equals because both go through getFunctionDelegate.
                // Adapters that compare equal therefore share a hash code, so hash-based listener
                // sets and removal by equality treat them as one listener.
                return getFunctionDelegate().hashCode();
            default:
                return getFunctionDelegate().hashCode();
        }
    }
}
