/*
 * Holds the latest camera preview frame and face attributes in one shared instance, and turns a
 * frame into a display bitmap. convertToBitmap compresses the raw frame to JPEG, decodes it at
 * reduced size, rotates and mirrors it, trims black bars and caches the result. Until cachedBitmap
 * is cleared, later calls return that cached bitmap. reset clears the face data and attribute
 * list, and attrsAsString prints that list.
 */
package app.face.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import app.misc.AppUtil;
import util.AppUtils;

import com.veldavan.toyger.base.face.ToygerFaceAttr;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class PreviewFrameProcessor {

    public static final PreviewFrameProcessor instance = new PreviewFrameProcessor();
    /** The same processor, under the name some callers read. */
    public static final PreviewFrameProcessor INSTANCE = instance;

    public byte[] frameData;
    public byte[] faceData;
    public int frameWidth;
    public int frameHeight;
    public int frameRotation;
    public ToygerFaceAttr faceAttr;
    public ArrayList faceAttrs;
    public Bitmap cachedBitmap = null;

    /**
     * Synchronized so that concurrent callers share one conversion instead of racing on
     * cachedBitmap.
     */
    public final synchronized Bitmap convertToBitmap(byte[] frameData, int width, int height, int degrees) {
        Bitmap bitmap = this.cachedBitmap;
        // A cached bitmap is returned without looking at the arguments.
        if (bitmap != null) {
            return bitmap;
        }
        if (frameData == null || width == 0 || height == 0) {
            return null;
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // 17 is ImageFormat.NV21, the usual camera preview format, and the full frame is
            // encoded at quality 100.
            new YuvImage(frameData, 17, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the bounds, so inSampleSize can be chosen for half the
            // width and height before the real decode. For example, a 1280x720 frame asks for at
            // least 640x360.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
            options.inSampleSize = AppUtil.calculateInSampleSize(options, options.outWidth / 2, options.outHeight / 2);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
            if (decodeByteArray != null) {
                Matrix matrix = new Matrix();
                matrix.setRotate(degrees);
                Bitmap createBitmap = Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, false);
                Matrix matrix2 = new Matrix();
                // This matrix scales x by -1, giving a horizontal mirror, and createBitmap shifts
                // the result back into view.
                matrix2.setValues(new float[]{-1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f});
                Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap, 0, 0, createBitmap.getWidth(), createBitmap.getHeight(), matrix2, true);
                // createBitmap can return its source unchanged, so each intermediate is recycled
                // only when it is a different object. At 0 degrees the rotated bitmap is the
                // decoded one and gets recycled here, which is why the next check tests isRecycled
                // first.
                if (createBitmap != createBitmap2) {
                    createBitmap.recycle();
                }
                if (decodeByteArray != createBitmap2 && !decodeByteArray.isRecycled()) {
                    decodeByteArray.recycle();
                }
                // If cropping returns a new bitmap, the uncropped one is freed; either way the
                // kept bitmap becomes the cache.
                Bitmap cropBlackBars = AppUtils.cropBlackBars(createBitmap2);
                if (cropBlackBars != createBitmap2) {
                    if (!createBitmap2.isRecycled()) {
                        createBitmap2.recycle();
                    }
                }
                this.cachedBitmap = cropBlackBars;
            }
        } catch (Exception e) {
        }
        // Any exception is swallowed, and the cache is returned, which is null if no conversion
        // has succeeded.
        return this.cachedBitmap;
    }

    public final void reset() {
        ArrayList arrayList = this.faceAttrs;
        if (arrayList != null) {
            arrayList.clear();
        }
        // The old list is emptied before being replaced, so anyone still holding it sees it empty;
        // cachedBitmap is left as it is.
        this.faceAttrs = new ArrayList();
        this.faceData = null;
        this.faceAttr = null;
    }

    public final String attrsAsString() {
        // Joins each attribute's toString with commas inside brackets; a null or empty list gives
        // "[]".
        StringBuilder sb = new StringBuilder("[");
        if (this.faceAttrs != null) {
            for (int i = 0; i < this.faceAttrs.size(); i++) {
                ToygerFaceAttr toygerFaceAttr = (ToygerFaceAttr) this.faceAttrs.get(i);
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(toygerFaceAttr.toString());
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
