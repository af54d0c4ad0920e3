package app.moment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.brinobex.voice.core.common.AppToast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The short-video page's failure callback: shows the message as a toast while the fragment is
 * attached, and drops it otherwise.
 */
public final class FragmentCallback extends Lambda implements Function1 {
    public final Fragment fragment;

    public FragmentCallback(Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object message) {
        Context context = this.fragment.getContext();
        if (context != null) {
            AppToast.INSTANCE.show(context, (String) message);
        }
        return Unit.INSTANCE;
    }
}
