package app.unity.bridge;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

import dorvebex.LoginStep;

/**
 * The Unity player service's binder interface (tech.sud.gip.engine.hub.real.unitymp.service
 * .IUnityAidlInterface) as SudUnityMPBridge calls it: the player's life, its surface and the
 * messages to the game object.
 */
public interface UnityAidl extends IInterface {
    String DESCRIPTOR = "tech.sud.gip.engine.hub.real.unitymp.service.IUnityAidlInterface";

    boolean isCreatedUnityPlayer() throws RemoteException;

    void createUnityPlayer(String startParams) throws RemoteException;

    void registerUnityListener(LoginStep listener) throws RemoteException;

    void unregisterListener(LoginStep listener) throws RemoteException;

    void setSurface(Surface surface) throws RemoteException;

    void onSurfaceChanged() throws RemoteException;

    void setForeground(boolean foreground) throws RemoteException;

    void setActive(boolean active) throws RemoteException;

    void sendMessage(String gameObject, String method, String message) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void destroyMG() throws RemoteException;
}
