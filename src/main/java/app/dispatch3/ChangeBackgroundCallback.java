package app.dispatch3;

/**
 * The status the room's network info panel shows for the local audio, video and connection:
 * working, degraded, switched off, or muted (audio only).
 */
public enum ChangeBackgroundCallback {
    Normal,
    Abnormal,
    Closed,
    Mute
}
