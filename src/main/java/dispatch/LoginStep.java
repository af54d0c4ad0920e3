package dispatch;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * The anchor prepare screen's state as others read it: read-only views of the user state's info,
 * mode, media, view, layout and config flows.
 */
public final class LoginStep {
    public final StateFlow info;
    public final StateFlow mode;
    public final StateFlow media;
    public final StateFlow view;
    public final StateFlow layout;
    public final StateFlow config;

    public LoginStep(MutableStateFlow info, MutableStateFlow mode, MutableStateFlow media, MutableStateFlow view,
                     MutableStateFlow layout, MutableStateFlow config) {
        this.info = FlowKt.asStateFlow(info);
        this.mode = FlowKt.asStateFlow(mode);
        this.media = FlowKt.asStateFlow(media);
        this.view = FlowKt.asStateFlow(view);
        this.layout = FlowKt.asStateFlow(layout);
        this.config = FlowKt.asStateFlow(config);
    }
}
