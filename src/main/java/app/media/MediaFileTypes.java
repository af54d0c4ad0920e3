/*
 * Fixed sets of lower-case file extensions used to classify media files. Lookups are exact,
 * case-sensitive string matches.
 */
package app.media;

import kotlin.collections.SetsKt;

import java.util.Set;

public abstract class MediaFileTypes {
    /**
     * mp4 appears here and also in VIDEO_EXTENSIONS, so an mp4 file matches both sets.
     */
    public static final Set<String> IMAGE_EXTENSIONS = SetsKt.setOf(new String[]{"jpg", "jpeg", "png", "webp", "gif", "mp4"});
    public static final Set<String> STATIC_IMAGE_EXTENSIONS = SetsKt.setOf(new String[]{"jpg", "jpeg", "png", "webp"});
    public static final Set<String> VIDEO_EXTENSIONS = SetsKt.setOf(new String[]{"mp4", "mov", "m4v", "3gp", "webm", "mkv"});
    public static final Set<String> AUDIO_EXTENSIONS = SetsKt.setOf(new String[]{"m4a", "aac", "mp3", "wav"});
}
