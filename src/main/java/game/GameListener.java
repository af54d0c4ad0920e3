package game;

/** Hears a game's events on the Unity bridge (SudUnityMPBridge.belmeNexListener). */
public interface GameListener {
}
