/*
 * How content is scaled into its view: stretched to fill, centered to fill, or centered to fit.
 */
package app.playback;

public enum ScaleMode {
    FIT_XY,
    CENTER_FULL,
    CENTER_FIT
}
