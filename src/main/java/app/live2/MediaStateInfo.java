package app.live2;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A media mode of the anchor's live room view (LiveRoomView.getMediaState): enabledFlow is true
 * while it is on, and while on the co-host applicant dialog is left as it is.
 */
public final class MediaStateInfo {
    public final MutableStateFlow enabledFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
}
