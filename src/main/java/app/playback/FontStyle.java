/*
 * Text weight for rendered text: the default weight or bold.
 */
package app.playback;

public enum FontStyle {
    DEFAULT,
    BOLD
}
