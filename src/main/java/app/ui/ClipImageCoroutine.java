package app.ui;

import android.widget.ImageView;

import com.ss.android.melrevan.miniapplog.a_2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * Coroutine body that centre-crops the image and clips it to an oval. It has no suspension points
 * and finishes in a single step.
 */
public final class ClipImageCoroutine extends Fa.i implements Function2 {
    public final ImageView imageView;

    public ClipImageCoroutine(ImageView imageView, Da.d_2 completion) {
        super(2, completion);
        this.imageView = imageView;
    }

    @Override
    public final Da.d_2 create(Object obj, Da.d_2 completion) {
        return new ClipImageCoroutine(this.imageView, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call creates a fresh instance bound to the given completion.
        ClipImageCoroutine coroutine = (ClipImageCoroutine) create((ec.z_2) obj, (Da.d_2) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Ea.a_2 coroutineSingletons = Ea.a_2.COROUTINE_SUSPENDED;
        a_2.j0(result);
        ImageView imageView = this.imageView;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Clipping must be on for the outline to cut the drawing. invalidateOutline then applies
        // the new provider.
        imageView.setClipToOutline(true);
        imageView.setOutlineProvider(new OvalOutlineProvider(0));
        imageView.invalidateOutline();
        return Unit.INSTANCE;
    }
}
