/*
 * A coroutine body run once the cache has been cleared. It writes the given remaining size,
 * formatted, into tv_cache_size and then shows a toast saying the cache was cleared. Like its
 * sibling, it never suspends, so invokeSuspend runs straight through.
 */
package app.realname;

import android.view.View;
import android.widget.TextView;

import com.brinobex.voice.R;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import ui.home.DesignPageFragment;

import java.util.Set;
import kotlinx.coroutines.CoroutineScope;

public final class ClearCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long $cacheSize;
    public final DesignPageFragment $fragment;
    public final View $rootView;

    public ClearCacheCoroutine(View view, long cacheSize, DesignPageFragment designPageFragment, Continuation continuation) {
        super(2, continuation);
        this.$rootView = view;
        this.$cacheSize = cacheSize;
        this.$fragment = designPageFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Makes a new instance for the continuation, carrying over the captured view, size and
        // fragment.
        return new ClearCacheCoroutine(this.$rootView, this.$cacheSize, this.$fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body directly on a fresh instance and returns Unit.
        ClearCacheCoroutine clearCacheCoroutine = (ClearCacheCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        clearCacheCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here before any UI work.
        ResultKt.throwOnFailure(obj);
        TextView textView = (TextView) this.$rootView.findViewById(R.id.tv_cache_size);
        if (textView != null) {
            Set pageSerialSet = PageHelper.pageSerialSet;
            textView.setText(PageHelper.formatFileSize(this.$cacheSize));
        }
        // The toast is shown even when the text view is missing, so the user always gets
        // confirmation.
        Set serialSet = PageHelper.pageSerialSet;
        PageHelper.showToast("缓存已清除");
        return Unit.INSTANCE;
    }
}
