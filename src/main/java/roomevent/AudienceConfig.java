package roomevent;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The audience screen's switches. disableAppend keeps further pages of lives in the list state
 * without adding them to the swipe pager (off by default).
 */
public final class AudienceConfig {
    public static final MutableStateFlow disableAppend = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    private AudienceConfig() {
    }
}
