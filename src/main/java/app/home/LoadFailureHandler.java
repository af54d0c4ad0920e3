/*
 * A two-argument failure callback that ignores the thrown error and the fragment given at
 * construction. It shows the load-failed toast only when the second argument is true, and it
 * always returns Unit.
 */
package app.home;


import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;

import java.util.Set;
import ui.home.DesignPageFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class LoadFailureHandler extends Lambda implements Function2 {
    public LoadFailureHandler(DesignPageFragment this_bindPage) {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Throwable noName_0 = (Throwable) obj;
        // Unboxing throws if the second argument is null or not a Boolean.
        boolean isHot = ((Boolean) obj2).booleanValue();
        Intrinsics.checkNotNullParameter(noName_0, "<anonymous parameter 0>");
        if (isHot) {
            Set BLOCKED_CODES = HomeViewHelper.BLOCKED_CODES;
            AppToast.INSTANCE.show(R.string.ui_load_failed);
        }
        return Unit.INSTANCE;
    }
}
