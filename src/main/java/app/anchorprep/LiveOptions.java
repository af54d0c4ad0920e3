package app.anchorprep;

/**
 * The further options the anchor picked on the prepare screen; the anchor's screen keeps them
 * when the live starts (VideoLiveAnchorActivity.h).
 */
public final class LiveOptions {
}
