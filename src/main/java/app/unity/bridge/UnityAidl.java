package app.unity.bridge;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

/**
 * The game engine service's binder interface (descriptor {@link AidlStubBase#DESCRIPTOR}), as the
 * SUD Unity multi-process bridge calls it. In another process it is reached through
 * {@link UnityAidlProxy}.
 */
public interface UnityAidl extends IInterface {
    boolean isCreatedUnityPlayer() throws RemoteException;

    void createUnityPlayer(String startParams) throws RemoteException;

    void registerUnityListener(IInterface listener) throws RemoteException;

    void unregisterListener(IInterface listener) throws RemoteException;

    void sendMessage(String gameObject, String method, String message) throws RemoteException;

    void setSurface(Surface surface) throws RemoteException;

    void onSurfaceChanged() throws RemoteException;

    void setForeground(boolean foreground) throws RemoteException;

    void setActive(boolean active) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void destroyMG() throws RemoteException;
}
