/*
 * A Function0 that creates a new 1x1 ARGB_8888 bitmap on each invoke. AvatarFrames wraps instance
 * in a lazy, so one such bitmap is shared as the empty "inner" image.
 */
package app.callbacks2;

import android.graphics.Bitmap;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * 创建 1x1 的透明位图。
 */
public final class TransparentBitmapProvider extends Lambda implements Function0 {
    public static final TransparentBitmapProvider instance = new TransparentBitmapProvider(0);

    @Override
    public final Object invoke() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    /**
     * Arity 0, matching invoke's empty parameter list.
     */
    public TransparentBitmapProvider(int i) {
        super(i);
    }
}
