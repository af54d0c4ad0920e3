package app.anim;

/**
 * How an AnimPlayerView scales its video (app.gift.util.VideoMetrics).
 */
public enum ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
