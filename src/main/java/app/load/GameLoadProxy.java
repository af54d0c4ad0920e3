// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// GameLoadProxy: the app side of one game load: its loading screen, the progress report sent once
// when the load times out, and the load state it hands the game's listener.
package app.load;

import app.loading.LoadingView;

public class GameLoadProxy {
    /** Hears the load's progress report. */
    public interface Reporter {
        void reportProgress(int progress);
    }

    /** Hears the load's state changes: state, progress done of total, and whether it failed. */
    public interface StateListener {
        void onLoadState(int state, int done, int total, boolean failed);
    }

    public LoadingView loadingView;
    public Reporter reporter;
    public StateListener stateListener;
    /** The progress is reported at most once while this is true. */
    public boolean reportPending = true;
    /** The failure state (3) is sent once. */
    public boolean failureReported;
    public boolean loading = true;

    public void stopLoading() {
        loading = false;
    }

    public void notifyLoadState(int state, int done, int total, boolean failed) {
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onLoadState(state, done, total, failed);
        }
    }
}
