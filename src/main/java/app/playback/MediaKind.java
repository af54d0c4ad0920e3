/*
 * Kind of content an element carries: unknown, image or text.
 */
package app.playback;

public enum MediaKind {
    UNKNOWN,
    IMG,
    TXT
}
