/*
 * Supplies Coil's image transition for each request. A crossfade lasting 150 ms is used only when
 * all of these hold: the load succeeded, the data did not come from the memory cache, the drawable
 * is not Animatable, and ContentMotion.enabled returns true for the view's context. Everything
 * else, errors included, gets no transition. One shared INSTANCE and one crossfade factory serve
 * every request.
 */
package app.ui;

import android.graphics.drawable.Animatable;

import com.tencent.qcloud.tuicore.util.ContentMotion;
import coil.decode.DataSource;
import coil.request.SuccessResult;
import coil.transition.CrossfadeTransition;
import coil.transition.Transition;
import coil.transition.TransitionTarget;
import kotlin.jvm.internal.Intrinsics;
import coil.request.ImageResult;

public final class FadeTransition implements Transition.Factory {

    public static final FadeTransition INSTANCE = new FadeTransition();

    public static final CrossfadeTransition.Factory fadeSpec = new CrossfadeTransition.Factory(150);

    @Override // coil.transition.Transition.Factory
    public final Transition create(TransitionTarget target, ImageResult result) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(result, "result");
        // Excluding memory-cache hits makes images that are already in memory appear at once when
        // a view is rebound.
        return ((result instanceof SuccessResult) && ((SuccessResult) result).getDataSource() != DataSource.MEMORY_CACHE && !(((SuccessResult) result).getDrawable() instanceof Animatable) && ContentMotion.enabled(target.getView().getContext())) ? fadeSpec.create(target, result) : Transition.Factory.NONE.create(target, result);
    }
}
