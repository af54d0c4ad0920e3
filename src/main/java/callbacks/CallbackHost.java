package callbacks;

/** Holds the result callback of a game command the Unity bridge waits on (SudUnityMPBridge.callbackHost). */
public interface CallbackHost {
}
