// Stand-in for the Unity player (an engine, not rebuilt here: it draws nothing and plays no game).
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private boolean paused = true;
    private boolean focused;

    public UnityPlayer(Context context) {
        super(context);
    }

    // With no engine, a message to a game object reaches nobody; it is logged.
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.d("UnityPlayer", "UnitySendMessage " + gameObject + "." + methodName);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void windowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }

    public boolean injectEvent(InputEvent event) {
        return !paused && focused;
    }

    // Looked up by reflection by the player's host after a surface change.
    private void sendSurfaceChangedEvent() {
        requestLayout();
    }
}
