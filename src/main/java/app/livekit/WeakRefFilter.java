/*
 * Returns a boxed Boolean for each weak reference, so it can act as a filter over a collection of
 * them. The type fixed at construction decides whether cleared entries match too.
 */
package app.livekit;

import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;

import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

// Predicate over weak activity references: type 0 matches references to the
// given activity, the other type also matches references that were cleared.
public final class WeakRefFilter extends Lambda implements Function1 {
    public final int type;
    public final VideoLiveAudienceActivity activity;

    public WeakRefFilter(VideoLiveAudienceActivity videoLiveAudienceActivity, int i) {
        super(1);
        this.type = i;
        this.activity = videoLiveAudienceActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // The comparison uses areEqual, so a cleared reference matches here only when
                // activity itself is null.
                return Boolean.valueOf(Intrinsics.areEqual(((WeakReference) obj).get(), this.activity));
            default:
                final WeakReference weakReference = (WeakReference) obj;
                Intrinsics.checkNotNullParameter(weakReference, "it");
                // get() is read twice, so an entry cleared between the two reads still matches.
                return Boolean.valueOf(Intrinsics.areEqual(weakReference.get(), this.activity) || weakReference.get() == null);
        }
    }
}
