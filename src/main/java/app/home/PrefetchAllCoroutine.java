/*
 * Body of prefetchAll: splits a snapshot of the URLs into chunks of eight and launches one
 * CouponLoader per chunk in the caller's scope, all loaders sharing one two-permit semaphore. It
 * returns right after launching, while the enclosing coroutineScope keeps waiting for the
 * children. For 20 URLs the chunks hold 8, 8 and 4, giving three loaders; an empty list launches
 * none.
 */
package app.home;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.sync.Semaphore;
import kotlinx.coroutines.sync.SemaphoreKt;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;

public final class PrefetchAllCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList $urls;
    public final Context $context;
    /**
     * The CoroutineScope given to create, read back in invokeSuspend.
     */
    public Object L$0;

    public PrefetchAllCoroutine(ArrayList arrayList, Context context, Continuation continuation) {
        super(2, continuation);
        this.$urls = arrayList;
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per invocation, carrying the same URLs and context plus the scope.
        PrefetchAllCoroutine prefetchAllCoroutine = new PrefetchAllCoroutine(this.$urls, this.$context, continuation);
        prefetchAllCoroutine.L$0 = obj;
        return prefetchAllCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PrefetchAllCoroutine prefetchAllCoroutine = (PrefetchAllCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body never suspends, so its result is ignored and Unit returned.
        prefetchAllCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        CoroutineScope l$0 = (CoroutineScope) this.L$0;
        // Shared by every chunk loader: two permits, none taken yet.
        Semaphore Semaphore = SemaphoreKt.Semaphore(2, 0);
        // Copying the list first keeps later changes to the caller's ArrayList out of the
        // chunking.
        Iterable list = CollectionsKt.toList(this.$urls);
        Context context = this.$context;
        for (List list2 : (List<List>) CollectionsKt.chunked(list, 8)) {
            BuildersKt.launch(l$0, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CouponLoader(Semaphore, list2, context, null));
        }
        return Unit.INSTANCE;
    }
}
