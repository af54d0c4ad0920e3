package app.anchorprep;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * What the anchor has set on the prepare screen before going live: the live's name, who may find
 * it, its cover, its seat layout template (600: the default nine-seat grid) and its options.
 */
public final class PrepareState {
    public final MutableStateFlow liveName = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow privacyStatus = StateFlowKt.MutableStateFlow(PrivacyStatus.PUBLIC);
    public final MutableStateFlow coverUrl = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow templateId = StateFlowKt.MutableStateFlow(600);
    public final MutableStateFlow options = StateFlowKt.MutableStateFlow(new LiveOptions());
}
