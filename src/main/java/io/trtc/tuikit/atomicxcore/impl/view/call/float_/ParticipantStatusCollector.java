/*
 * Flow collector that switches the float view from its avatar layout to video once a participant
 * accepts a non-audio call. On each CallParticipantInfo it reads the current CallInfo from the
 * store. It acts if the media type is not Audio, the participant's status is Accept and the small
 * video container is still GONE. It then hides the avatar, puts localView in the small slot and
 * remoteView in the big slot, and hides the background image.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.float_;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import io.trtc.tuikit.atomicxcore.api.call.CallInfo;
import io.trtc.tuikit.atomicxcore.api.call.CallMediaType;
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo;
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantStatus;
import io.trtc.tuikit.atomicxcore.api.call.CallStore;
import io.trtc.tuikit.atomicxcore.api.view.CallStoreAccessor;
import kotlin.Unit;

public final class ParticipantStatusCollector implements FlowCollector {
    public final CallFloatView floatView;

    public ParticipantStatusCollector(CallFloatView callFloatView) {
        this.floatView = callFloatView;
    }

    @Override
    public final Object emit(Object item, Continuation continuation) {
        CallParticipantInfo callParticipantInfo = (CallParticipantInfo) item;
        CallInfo value = (CallInfo) CallStoreAccessor.currentCallInfo(CallStore.Companion);
        // Audio calls never switch here, and statuses other than Accept leave the layout
        // unchanged.
        if (value.getMediaType() != CallMediaType.Audio && callParticipantInfo.getStatus() == CallParticipantStatus.Accept) {
            View container = this.floatView.smallVideoContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("smallVideoContainer");
                throw null;
            }
            // 8 is View.GONE. This check keeps repeated Accept emissions from redoing the switch:
            // any later emission that finds the container not GONE returns without changing
            // anything.
            if (container.getVisibility() == 8) {
                CallFloatView callFloatView = this.floatView;
                callFloatView.setAvatarVisible(false);
                CallFloatView.showSmallVideo(callFloatView, callFloatView.localView);
                CallFloatView.showBigVideo(callFloatView, callFloatView.remoteView);
                ImageView imageView = callFloatView.imageBackground;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imageBackground");
                    throw null;
                }
                imageView.setVisibility(View.GONE);
            }
        }
        return Unit.INSTANCE;
    }
}
