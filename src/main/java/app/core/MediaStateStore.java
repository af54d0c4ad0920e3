package app.core;

import app.dispatch3.ChangeBackgroundCallback;
import io.trtc.tuikit.atomicxcore.api.device.NetworkQuality;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The local user's media and network state in a room, which the network info panel shows. The mic
 * state is the audio status and the camera state the video status, under the names their writers
 * use.
 */
public final class MediaStateStore {
    public final MutableStateFlow micState = StateFlowKt.MutableStateFlow(ChangeBackgroundCallback.Closed);
    public final MutableStateFlow audioStatus = micState;
    public final MutableStateFlow cameraState = StateFlowKt.MutableStateFlow(ChangeBackgroundCallback.Closed);
    public final MutableStateFlow videoStatus = cameraState;
    /** The sent video's width, as "720 P". */
    public final MutableStateFlow resolution = StateFlowKt.MutableStateFlow("");
    public final MutableStateFlow networkQuality = StateFlowKt.MutableStateFlow(NetworkQuality.UNKNOWN);
    public final MutableStateFlow connectionState = StateFlowKt.MutableStateFlow(ChangeBackgroundCallback.Normal);
    public final MutableStateFlow onSeat = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /** While false, network samples are dropped. */
    public final MutableStateFlow networkInfoEnabled = StateFlowKt.MutableStateFlow(Boolean.TRUE);
    /** Round-trip delay in ms. */
    public final MutableStateFlow seatStateObserver = StateFlowKt.MutableStateFlow(0);
    /** Download loss in percent. */
    public final MutableStateFlow battleStore = StateFlowKt.MutableStateFlow(0);
    /** Upload loss in percent. */
    public final MutableStateFlow lanriTorStore = StateFlowKt.MutableStateFlow(0);
    /** Set true each time the network has stayed bad for 30 s; the panel then shows its tips. */
    public final MutableStateFlow pkState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
}
