package app.selsara;

import common.ErrorHandler;
import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

/**
 * The answer to a remote-mic toggle from the co-host seat panel (BeltaVexClickListener's default
 * kind): allowOpenMicrophone is the seat's flag before the tap, so on success the panel's
 * disable-audio row shows the opposite; a failure goes to the room's error handler.
 */
public final class MicControlCallback implements CompletionHandler {
    public final SeatScreenHost host;
    public final boolean allowOpenMicrophone;

    public MicControlCallback(SeatScreenHost host, boolean allowOpenMicrophone) {
        this.host = host;
        this.allowOpenMicrophone = allowOpenMicrophone;
    }

    @Override
    public void onSuccess() {
        host.post(() -> host.bindDisableAudio(!allowOpenMicrophone));
    }

    @Override
    public void onFailure(int code, String desc) {
        ErrorHandler.onError(code);
    }
}
