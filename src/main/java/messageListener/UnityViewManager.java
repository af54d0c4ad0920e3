package messageListener;

import android.content.Context;
import android.view.ViewTreeObserver;

/**
 * The one Unity view the game runtimes share: the view once made, the app context it returns to
 * when a runtime lets it go, the pending creation; window focus goes on to the player.
 */
public final class UnityViewManager implements ViewTreeObserver.OnWindowFocusChangeListener {
    public static final String TAG = "SudGIP UnityViewManager";
    public static final UnityViewManager instance = new UnityViewManager();

    public SurfaceCallbackHolder unityView;
    public Context appContext;
    public Runnable pendingRunnable;

    private UnityViewManager() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (unityView != null) {
            unityView.windowFocusChanged(hasFocus);
        }
    }
}
