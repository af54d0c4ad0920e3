/*
 * Flow collector that keeps the float view's user-name label in step with the participant set. For
 * each emitted set it scans every participant. It writes into textUserName the name of the
 * participant whose id equals remoteView's participant id.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.float_;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import io.trtc.tuikit.atomicxcore.api.call.CallParticipantInfo;
import io.trtc.tuikit.atomicxcore.impl.view.call.CallParticipantView;
import kotlin.Unit;

import java.util.LinkedHashSet;

public final class ParticipantSetCollector implements FlowCollector {
    public final CallFloatView floatView;

    public ParticipantSetCollector(CallFloatView callFloatView) {
        this.floatView = callFloatView;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        LinkedHashSet<CallParticipantInfo> set = (LinkedHashSet<CallParticipantInfo>) value;
        CallFloatView callFloatView = this.floatView;
        // LinkedHashSet iterates in insertion order, so if two entries share the remote id, the
        // later one's name is the one left shown. With no match the label is unchanged.
        for (CallParticipantInfo callParticipantInfo : set) {
            CallParticipantView callParticipantView = callFloatView.remoteView;
            if (Intrinsics.areEqual(callParticipantInfo.getId(), callParticipantView != null ? callParticipantView.getParticipantId() : null)) {
                TextView textView = callFloatView.textUserName;
                // textUserName is needed only once a match is found. If it is unset, this throws
                // UninitializedPropertyAccessException.
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textUserName");
                    throw null;
                }
                textView.setText(callParticipantInfo.getName());
            }
        }
        return Unit.INSTANCE;
    }
}
