package app.face.task;

/** A seat-list entry listed newest first (ItemComparator kind 3) by when it was made. */
public class LanriTorManager {
    public long timestamp;
}
