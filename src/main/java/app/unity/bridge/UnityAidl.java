package app.unity.bridge;

import android.os.IInterface;
import android.os.RemoteException;
import android.view.Surface;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The Unity player service's binder interface (tech.sud.gip.engine.hub.real.unitymp.service
 * .IUnityAidlInterface): the player's life, its surface, input and the messages to the game
 * object. The service implements it as UnityAidlStub; SudUnityMPBridge calls it, partly under
 * other names (isCreatedUnityPlayer, registerUnityListener, setActive, sendMessage), which are the
 * same calls as the stub's.
 */
public interface UnityAidl extends IInterface {
    String DESCRIPTOR = "tech.sud.gip.engine.hub.real.unitymp.service.IUnityAidlInterface";

    void createUnityPlayer(String corePath) throws RemoteException;

    boolean isUnityPlayerReady() throws RemoteException;

    void destroyMG() throws RemoteException;

    void windowFocusChanged(boolean hasFocus) throws RemoteException;

    void setForeground(boolean isForeground) throws RemoteException;

    void registerListener(UnityServiceListener listener) throws RemoteException;

    void unregisterListener(UnityServiceListener listener) throws RemoteException;

    boolean injectKeyEvent(KeyEvent event) throws RemoteException;

    void onSurfaceChanged() throws RemoteException;

    boolean injectMotionEvent(MotionEvent event) throws RemoteException;

    void setSurface(Surface surface) throws RemoteException;

    void sendUnityMessage(String gameObject, String methodName, String data) throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    /** The bridge's name for isUnityPlayerReady. */
    default boolean isCreatedUnityPlayer() throws RemoteException {
        return isUnityPlayerReady();
    }

    /** The bridge's name for registerListener. */
    default void registerUnityListener(UnityServiceListener listener) throws RemoteException {
        registerListener(listener);
    }

    /** The bridge pauses and resumes the game with the window focus (as a Unity activity does). */
    default void setActive(boolean active) throws RemoteException {
        windowFocusChanged(active);
    }

    /** The bridge's name for sendUnityMessage. */
    default void sendMessage(String gameObject, String method, String message) throws RemoteException {
        sendUnityMessage(gameObject, method, message);
    }
}
