package app.callbacks2;

import android.graphics.Bitmap;

import collections.Lambda;
import functions.ZeroArgFunction;

/**
 * 创建 1x1 的透明位图。
 */
public final class TransparentBitmapProvider extends Lambda implements ZeroArgFunction {
    public static final TransparentBitmapProvider instance = new TransparentBitmapProvider(0);

    @Override
    public final Object invoke() {
        // ARGB_8888 pixels start zeroed, which is fully transparent. Each call creates a new
        // bitmap.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public TransparentBitmapProvider(int i) {
        super(i);
    }
}
