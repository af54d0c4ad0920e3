/*
 * Table indexed by VideoQuality ordinal that gives each quality a fixed case number: 1080P is 1,
 * 720P is 2, 540P is 3 and 360P is 4. A switch elsewhere can branch on these small ints, and any
 * other quality reads as 0.
 */
package app.livekit.seat2;

import io.trtc.tuikit.atomicxcore.api.device.VideoQuality;

public abstract class VideoQualityMap {

    public static final int[] $SwitchMap$io$trtc$tuikit$atomicxcore$api$device$VideoQuality;

    static {
        int[] iArr = new int[VideoQuality.values().length];
        // Each assignment has its own try so that a VideoQuality lacking one constant at run time
        // leaves only that slot at 0 and still fills the rest.
        try {
            iArr[VideoQuality.QUALITY_1080P.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[VideoQuality.QUALITY_720P.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[VideoQuality.QUALITY_540P.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            iArr[VideoQuality.QUALITY_360P.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$trtc$tuikit$atomicxcore$api$device$VideoQuality = iArr;
    }
}
