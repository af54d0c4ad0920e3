/*
 * Coroutine body that reads an image file's dimensions for the owning ImageSendPanel without
 * decoding its pixels, and returns the filled BitmapFactory.Options as its result. create builds a
 * fresh instance bound to the same panel, and invoke runs it at once, as a two-argument suspend
 * lambda does. It never suspends.
 */
package app.voice.send;

import android.graphics.BitmapFactory;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class ImageProbeAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageSendPanel owner;

    public ImageProbeAction(ImageSendPanel imageSendPanel, Continuation continuation) {
        super(2, continuation);
        this.owner = imageSendPanel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImageProbeAction(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ImageProbeAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        // Read only the image bounds, without decoding pixels
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The return value is ignored; with inJustDecodeBounds set, decodeFile fills outWidth,
        // outHeight and outMimeType instead of returning a bitmap.
        BitmapFactory.decodeFile(this.owner.path, options);
        return options;
    }
}
