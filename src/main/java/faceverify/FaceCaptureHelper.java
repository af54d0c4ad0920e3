package faceverify;

import android.graphics.Bitmap;

/**
 * Helpers of the face capture: the name of a liveness action code, and the blur of the small
 * frame shown behind the capture while it is paused.
 */
public final class FaceCaptureHelper {
    private FaceCaptureHelper() {
    }

    /** The action's name ("action" and its code), or "null" for no action (a negative code). */
    public static String actionName(int actionCode) {
        return actionCode < 0 ? "null" : "action" + actionCode;
    }

    /**
     * Blurs [bitmap] with a box of [radius] pixels around each pixel (horizontal, then vertical
     * pass). With [inPlace] the bitmap itself is changed when it is mutable; otherwise a copy is.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius, boolean inPlace) {
        if (bitmap == null || radius < 1) {
            return bitmap;
        }
        Bitmap out = inPlace && bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (out == null) {
            return bitmap;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(pixels, tmp, w, h, radius, 1, w);
        blur(tmp, pixels, h, w, radius, w, 1);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One pass: for each of [lines] lines of [length] pixels, averages the window of 2r+1. */
    private static void blur(int[] src, int[] dst, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = src[base + k * step];
                    a += p >>> 24;
                    red += (p >> 16) & 255;
                    green += (p >> 8) & 255;
                    blue += p & 255;
                    n++;
                }
                dst[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((green / n) << 8) | (blue / n);
            }
        }
    }

    /**
     * Adds what the capture collected (its collected data, when there is any) to a validate
     * content's collected info.
     */
    public static void addCollectedData(java.util.Map collectInfo, app.face.upload.UploadContext context, java.util.List failedFiles) {
        if (collectInfo != null && context.collectedData != null && !context.collectedData.isEmpty()) {
            collectInfo.put("collectedData", context.collectedData);
        }
    }

    /** Adds the names of the files whose upload failed to the meta's collected info. */
    public static void addFailedFiles(com.veldavan.face.network.model.Meta meta, app.face.upload.UploadContext context, java.util.List failedFiles) {
        if (meta.collectInfo != null && failedFiles != null && !failedFiles.isEmpty()) {
            meta.collectInfo.put("failedFiles", failedFiles);
        }
    }

    /** Adds the names the face image and the video were uploaded under to the meta's collected info. */
    public static void addUploadedFileNames(com.veldavan.face.network.model.Meta meta, app.face.upload.UploadContext context, java.util.List failedFiles) {
        if (meta.collectInfo == null) {
            return;
        }
        if (context.faceFileName != null) {
            meta.collectInfo.put("faceFile", context.faceFileName);
        }
        if (context.videoFileName != null) {
            meta.collectInfo.put("videoFile", context.videoFileName);
        }
    }
}
