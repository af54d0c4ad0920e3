package app.ui;

import android.graphics.drawable.Animatable;

import com.tencent.qcloud.tuicore.util.ContentMotion;
import image.lifecycle.ImageResult2;
import target.TransitionTarget;
import transition.CrossfadeSpec;
import transition.Transition2;
import transition.TransitionResult;
import kotlin.jvm.internal.Intrinsics;
import coil.request.ImageResult;

/**
 * Crossfades over 150 ms only for results that are not memory-cache hits and not Animatable, when
 * ContentMotion.enabled allows it. Otherwise the image appears with no transition.
 */
public final class FadeTransition implements Transition2 {

    public static final FadeTransition INSTANCE = new FadeTransition();

    public static final CrossfadeSpec fadeSpec = new CrossfadeSpec(150);

    @Override // transition.Transition2
    public final TransitionResult transition(TransitionTarget target, ImageResult result) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(result, "result");
        return ((result instanceof ImageResult2) && ((ImageResult2) result).dataSource != O1.h_2.MEMORY_CACHE && !(((ImageResult2) result).drawable instanceof Animatable) && ContentMotion.enabled(target.view.getContext())) ? fadeSpec.transition(target, result) : Transition2.NONE.transition(target, result);
    }
}
