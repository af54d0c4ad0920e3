package app.video;

/**
 * The size of an effect video, as the animation player reports it to its listener before the
 * first frame (LiveStateListener.handleRequest, onUserChanged); the view lays itself out by it.
 */
public final class VideoConfig {
    public int width;
    public int height;

    public VideoConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
