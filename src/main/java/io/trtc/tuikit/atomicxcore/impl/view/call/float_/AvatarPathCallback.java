/*
 * One-argument function that UserAvatarCallback hands to ImageLoader. It puts the loaded avatar
 * path onto the float view's imageBackground and returns Unit.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call.float_;

import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import io.trtc.tuikit.atomicxcore.impl.view.call.AvatarImageHelper;
import kotlin.Unit;

public final class AvatarPathCallback extends Lambda implements Function1 {
    public final CallFloatView floatView;

    public AvatarPathCallback(CallFloatView callFloatView) {
        super(1);
        this.floatView = callFloatView;
    }

    @Override
    public final Object invoke(Object obj) {
        String imagePath = (String) obj;
        // A null path fails here with a NullPointerException before imageBackground is read.
        Intrinsics.checkNotNullParameter(imagePath, "path");
        ImageView imageView = this.floatView.imageBackground;
        if (imageView != null) {
            AvatarImageHelper.setAvatarPath(imageView, imagePath);
            return Unit.INSTANCE;
        }
        // Reaching here means imageBackground is still unset, and this call throws
        // UninitializedPropertyAccessException, so the throw after it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("imageBackground");
        throw null;
    }
}
