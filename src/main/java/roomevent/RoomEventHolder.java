package roomevent;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * A room's seat-application flag: true while an application is being shown; DispatchRunnable
 * kind 23 clears it.
 */
public final class RoomEventHolder {
    public final MutableStateFlow<Boolean> applicantFlow = StateFlowKt.MutableStateFlow(Boolean.FALSE);
}
