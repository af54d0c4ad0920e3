// Stand-in for the SUD game SDK's Unity player (an engine, not rebuilt here), under the name this
// tree gives it.
package app.unity.bridge;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerHolder extends UnityPlayer {
    public static final String TAG = "SudMPUnityPlayer";

    public UnityPlayerHolder(Context context) {
        super(context);
    }

    // Ends the player: it leaves its parent and holds no views.
    public void M() {
        pause();
        removeAllViews();
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
