package app.media;

import app.ui.dispatch.ArraysUtil;

import java.util.Set;

/**
 * Extensions are lowercase and have no dot. STATIC_IMAGE_EXTENSIONS leaves out gif and mp4.
 */
public abstract class MediaFileTypes {
    public static final Set IMAGE_EXTENSIONS = ArraysUtil.toSet(new String[]{"jpg", "jpeg", "png", "webp", "gif", "mp4"});
    public static final Set STATIC_IMAGE_EXTENSIONS = ArraysUtil.toSet(new String[]{"jpg", "jpeg", "png", "webp"});
    public static final Set VIDEO_EXTENSIONS = ArraysUtil.toSet(new String[]{"mp4", "mov", "m4v", "3gp", "webm", "mkv"});
    public static final Set AUDIO_EXTENSIONS = ArraysUtil.toSet(new String[]{"m4a", "aac", "mp3", "wav"});
}
