package callbacks;

/**
 * The listener the Unity game's surface view is given (setOnSudUnitySurfaceListener); the game
 * bridge's adapter implements it. It declares no callbacks of its own.
 */
public interface ListenerCallback {
}
