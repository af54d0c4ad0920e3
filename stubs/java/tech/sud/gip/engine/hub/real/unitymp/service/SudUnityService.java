// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// SudUnityService: the process that hosts the Unity player. With no engine it makes no player
// and hands out no binder, so a bridge that binds to it is never connected.
package tech.sud.gip.engine.hub.real.unitymp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteCallbackList;

import app.unity.bridge.UnityPlayerHolder;

public class SudUnityService extends Service {
    public static final String _TAG = "SudGIP SudUnityService";
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final RemoteCallbackList mListenerList = new RemoteCallbackList();
    public final int mMyPid = Process.myPid();
    public UnityPlayerHolder mUnityPlayer;
    public boolean isForeground;
    public boolean isCallDestroy;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Pauses the player in the background and resumes it in the foreground.
    public void checkActivityState() {
        UnityPlayerHolder player = mUnityPlayer;
        if (player == null) {
            return;
        }
        if (isForeground) {
            player.resume();
        } else {
            player.pause();
        }
    }

    // Called once a player exists; this stand-in never makes one, so there is no one to tell.
    public void notifyOnUnityCreated() {
        checkActivityState();
    }
}
