package room;

/**
 * A game the Unity bridge serves (SudUnityMPBridge's listener): classes is the game's id, 0
 * until the game is set up (the bridge then refuses commands).
 */
public abstract class RoomData {
    public long classes;
}
