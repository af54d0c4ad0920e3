package facemodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * The face check's UI art settings: icons (as Base64 or as a file path) and colours the host may
 * set for the degrade page. An unset colour falls back to the colour resource the page passes; an
 * unset icon leaves the layout's own.
 */
public final class ArtCanvas {
    public static final Config config = new Config();

    private ArtCanvas() {
    }

    /** Decodes the Base64 icon, else the file at path; null when neither gives a bitmap. */
    public static Bitmap loadBitmap(String base64, String path) {
        if (!TextUtils.isEmpty(base64)) {
            try {
                byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (IllegalArgumentException e) {
                // Not Base64: the path is tried.
            }
        }
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            return BitmapFactory.decodeFile(path);
        }
        return null;
    }

    /** The settable values; a colour of 0 means unset. */
    public static final class Config {
        public String authDegradeFailIconBase64;
        public String degradeWarningIconPath;
        public String degradeCloseIconBase64;
        public String degradeCloseIconPath;
        public int degradeTitleColor;
        public int degradeDescriptionColor;
        /** The certify button's background; Alipay blue when unset. */
        public int degradeCertifyBtnBgColor;
        public int degradeCertifyBtnTextColor;
        public int degradeExitBtnTextColor;
        public int degradeExitBtnBorderColor;
        /** The loading page: its background colour (0: the page's own), whether it is shown
         * transparent, and whether the status bar is light. */
        public int loadingPageColor;
        public boolean transparentLoading;
        public boolean lightStatusBar;

        public String getAuthDegradeFailIconBase64() {
            return authDegradeFailIconBase64;
        }

        public String getDegradeWarningIconPath() {
            return degradeWarningIconPath;
        }

        public String getDegradeCloseIconBase64() {
            return degradeCloseIconBase64;
        }

        public String getDegradeCloseIconPath() {
            return degradeCloseIconPath;
        }

        public int getDegradeTitleColor(Context context, int defaultColorRes) {
            return orDefault(context, degradeTitleColor, defaultColorRes);
        }

        public int getDegradeDescriptionColor(Context context, int defaultColorRes) {
            return orDefault(context, degradeDescriptionColor, defaultColorRes);
        }

        /** The second argument (the page passes the camera id) is not read. */
        public int getDegradeCertifyBtnBgColor(Context context, int unused) {
            return degradeCertifyBtnBgColor != 0 ? degradeCertifyBtnBgColor : Color.rgb(22, 119, 255);
        }

        public int getDegradeCertifyBtnTextColor(Context context, int defaultColorRes) {
            return orDefault(context, degradeCertifyBtnTextColor, defaultColorRes);
        }

        public int getDegradeExitBtnTextColor(Context context, int defaultColorRes) {
            return orDefault(context, degradeExitBtnTextColor, defaultColorRes);
        }

        public int getDegradeExitBtnBorderColor(Context context, int defaultColorRes) {
            return orDefault(context, degradeExitBtnBorderColor, defaultColorRes);
        }

        public boolean needTransparentLoading(Context context) {
            return transparentLoading;
        }

        public boolean hasLoadingPageColor() {
            return loadingPageColor != 0;
        }

        public boolean isLightStatusBar() {
            return lightStatusBar;
        }

        public int getLoadingPageColor(Context context, int defaultColorRes) {
            return orDefault(context, loadingPageColor, defaultColorRes);
        }

        private static int orDefault(Context context, int value, int defaultColorRes) {
            return value != 0 ? value : ContextCompat.getColor(context, defaultColorRes);
        }
    }
}
