package playback;

import app.dispatch5.MultiTypeCallback;

/**
 * A preview page's video playback controls: a tap on the playing video toggles the page's chrome
 * through toolbarCallback (aiagent.TaskCallback's onToggle runs MultiTypeCallback.onPreviewTapped).
 */
public final class PlaybackController {
    public MultiTypeCallback toolbarCallback;
}
