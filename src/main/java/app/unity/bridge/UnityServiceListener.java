package app.unity.bridge;

import android.os.IInterface;

/**
 * The listener the Unity service keeps for each bridge (tech.sud.gip.engine.hub.real.unitymp.service
 * .IUnityListener): the bridge registers it through UnityAidl.registerListener, and the service holds
 * it in its RemoteCallbackList. The bridge's own listener binder is dorvebex.LoginStep.
 */
public interface UnityServiceListener extends IInterface {
}
