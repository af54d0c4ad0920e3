/*
 * Completion callback given to the image loader for a participant's background. It passes the
 * loaded image path to AvatarImageHelper.setAvatarPath, which blurs and tints it.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackgroundImageLambda extends Lambda implements Function1 {
    public final CallParticipantView view;

    public BackgroundImageLambda(CallParticipantView owner) {
        super(1);
        this.view = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument is a path string. Only a path starting with "/" is decoded and blurred, and
        // anything else leaves just the tint.
        String localPath = (String) p1;
        Intrinsics.checkNotNullParameter(localPath, "path");
        ImageView imageView = this.view.imageBackground;
        // Fails with an uninitialized-property error if the participant view has not yet created
        // its background image view.
        if (imageView != null) {
            AvatarImageHelper.setAvatarPath(imageView, localPath);
            return Unit.INSTANCE;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("imageBackground");
            throw null;
        }
    }
}
