package aiagent;

import app.tasks.ResultCallback;

/**
 * A result callback bound to its target (the settings' list adapter reads a DemandCallback
 * target; ServiceCallbackAdapter hands it a service's result code). It keeps the last code it
 * heard; nothing in the tree constructs one yet.
 */
public final class VideoSettingsCallback implements ResultCallback {
    public final Object target;
    /** The last result code (0: success), or null before any result. */
    public Integer lastResult;

    public VideoSettingsCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onResult(int code) {
        lastResult = code;
    }
}
