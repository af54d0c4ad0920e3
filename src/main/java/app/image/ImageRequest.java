package app.image;

/**
 * One image load of the loader: its task is the DispatchRunnable whose value is the callback
 * that gets the decoded bitmap (DispatchTask kind 14) or null when the load failed (kind 15).
 */
public final class ImageRequest {
    public final Object task;

    public ImageRequest(Object task) {
        this.task = task;
    }
}
