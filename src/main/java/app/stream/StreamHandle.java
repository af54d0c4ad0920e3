package app.stream;

/**
 * An open media stream that a gift video controller reads its video from (GiftVideoController's
 * resource); closing it releases the source. TaskRunner kind 23 closes it when the player holder
 * lets its controller go.
 */
public interface StreamHandle {
    void close();
}
