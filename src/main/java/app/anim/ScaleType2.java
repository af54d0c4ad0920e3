package app.anim;

/**
 * How an AnimPlayerView scales its video (app.gift.util.VideoMetrics).
 */
public enum ScaleType2 {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
