package deviceStore;

import android.content.Context;
import android.view.SurfaceView;

import callbacks.ListenerCallback;

/**
 * The surface a Unity game draws on when its player runs in the service process (UnityGameImpl
 * adds it under the game's views); the bridge's listener is kept with it.
 */
public final class GameStateListener extends SurfaceView {
    public ListenerCallback surfaceListener;

    public GameStateListener(Context context) {
        super(context);
    }

    public void setOnSudUnitySurfaceListener(ListenerCallback listener) {
        this.surfaceListener = listener;
    }
}
