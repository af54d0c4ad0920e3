package app.unity.bridge;

/**
 * Told once the game engine's player view exists (UnityViewCreatedListener hands the player to
 * the SUD Unity service).
 */
public interface UnityViewCallback {
    void onUnityViewCreated(UnityPlayerHolder player);
}
