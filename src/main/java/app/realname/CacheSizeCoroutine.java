/*
 * A coroutine body that writes a formatted byte count into the tv_cache_size text view under the
 * given root view. It never suspends, so one call to invokeSuspend runs it to the end.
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

import java.util.Set;
import kotlinx.coroutines.CoroutineScope;

public final class CacheSizeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long $cacheSize;
    public final View $rootView;

    public CacheSizeCoroutine(View view, long cacheSize, Continuation continuation) {
        super(2, continuation);
        this.$rootView = view;
        this.$cacheSize = cacheSize;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CacheSizeCoroutine(this.$rootView, this.$cacheSize, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance and runs its body at once with Unit as the resume value.
        CacheSizeCoroutine cacheSizeCoroutine = (CacheSizeCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        cacheSizeCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure result, this rethrows it before any view is
        // touched.
        ResultKt.throwOnFailure(obj);
        TextView textView = (TextView) this.$rootView.findViewById(R.id.tv_cache_size);
        // If the root view has no such text view, the size is not shown and the body ends quietly.
        if (textView != null) {
            Set pageSerialSet = PageHelper.pageSerialSet;
            textView.setText(PageHelper.formatFileSize(this.$cacheSize));
        }
        return Unit.INSTANCE;
    }
}
