// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// SudUnityPlayerActivity: the screen a Unity game runs in. It shows an empty frame.
package tech.sud.gip.engine.hub.real.unity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class SudUnityPlayerActivity extends Activity {
    // Told when a Unity view is made; with no engine none is.
    public static Object onUnityViewCreatedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
