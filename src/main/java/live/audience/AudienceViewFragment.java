/*
 * Fragment that builds the audience view for one LiveInfo. With no host it shows an empty
 * RelativeLayout. Otherwise it takes the activity from the host's controller and creates an
 * AudienceOverlay bound to the live info. It gives the overlay a fresh LiveCoreView for the live
 * ID and places that view in the overlay's layoutLiveCoreView container. Only after that tree is
 * built does it pass further work on the overlay to controller.post.
 */
package live.audience;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;

import app.callbacks2.SwitchLambda;

import app.livekit.seat2.AudienceActivityHelper;
import app.livekit.seat2.AudienceOverlay;
import app.livekit.seat2.AudienceState;

public final class AudienceViewFragment extends Fragment {
    public final LiveInfo liveInfo;
    /**
     * May be null; onCreateView then returns an empty placeholder instead of the live view.
     */
    public final AudienceHostRef host;

    public AudienceViewFragment(LiveInfo liveInfo, AudienceHostRef argHost) {
        Intrinsics.checkNotNullParameter(liveInfo, "liveInfo");
        this.liveInfo = liveInfo;
        this.host = argHost;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view;
        if (this.host == null) {
            view = new RelativeLayout(getContext());
        } else {
            AudienceHostRef ref = this.host;
            LiveInfo liveInfo = this.liveInfo;
            Intrinsics.checkNotNullParameter(liveInfo, "liveInfo");
            // The cast requires the host to be an AudienceActivityHelper; any other
            // AudienceHostRef throws ClassCastException here.
            AudienceState controller = ((AudienceActivityHelper) ref).controller;
            VideoLiveAudienceActivity activity = controller.activity;
            // Throws if the controller has no activity yet, before any overlay is built.
            Intrinsics.checkNotNull(activity);
            AudienceOverlay audienceOverlay = new AudienceOverlay(activity);
            AudienceOverlay.logger.info("AudienceView init:" + audienceOverlay);
            audienceOverlay.setLiveInfo$tuilivekit_release(liveInfo);
            Context ctx = audienceOverlay.getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
            (audienceOverlay.liveCoreView = new LiveCoreView(ctx)).setLiveID(liveInfo.getLiveID());
            View view2 = audienceOverlay.liveCoreView;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liveCoreView");
                throw null;
            }
            ViewParent liveCoreViewParent = view2.getParent();
            FrameLayout frameLayout = audienceOverlay.layoutLiveCoreView;
            // Throws UninitializedPropertyAccessException naming the field if the overlay has not
            // set up its container.
            if (frameLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layoutLiveCoreView");
                throw null;
            }

            // A view can have only one parent, and addView throws if it already has one, so the
            // view is detached from any other ViewGroup before it is added to the container.
            if (!Intrinsics.areEqual(liveCoreViewParent, frameLayout)) {
                View view3 = audienceOverlay.liveCoreView;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveCoreView");
                    throw null;
                }
                ViewParent p = view3.getParent();
                ViewGroup group = p instanceof ViewGroup ? (ViewGroup) p : null;
                if (group != null) {
                    View view4 = audienceOverlay.liveCoreView;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("liveCoreView");
                        throw null;
                    }
                    group.removeView((View) view4);
                }
                ViewGroup group2 = audienceOverlay.layoutLiveCoreView;
                if (group2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutLiveCoreView");
                    throw null;
                }
                View view5 = audienceOverlay.liveCoreView;
                if (view5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveCoreView");
                    throw null;
                }
                group2.addView(view5);
            }
            // This is posted only after the LiveCoreView is in its container, so the posted work
            // sees the finished tree.
            SwitchLambda task = new SwitchLambda(14, audienceOverlay, liveInfo);
            controller.post(task);
            view = audienceOverlay;
        }
        return view;
    }
}
