/*
 * Coroutine body that resolves media strings against an activity with AppUtils.resolveMediaPaths
 * and returns that value without suspending. It accepts a null list and works on a copy, so the
 * caller's ArrayList can change afterward without affecting the run. create copies the activity
 * and list into a new instance, and invoke creates one and runs it at once with Unit.
 */
package app.media;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.ui.dispatch.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ResultKt;

public final class FragmentListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentActivity fragment;
    public final ArrayList items;

    public FragmentListCoroutine(FragmentActivity $fragment, ArrayList<String> arrayList, Continuation continuation) {
        super(2, continuation);
        this.fragment = $fragment;
        this.items = arrayList;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new FragmentListCoroutine(this.fragment, this.items, continuation);
    }

    public final Object invoke(Object $this$withContext, Object continuation) {
        return ((FragmentListCoroutine) create((CoroutineScope) $this$withContext, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons tmp = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        Object tmp2 = this.items;
        // A null list becomes an empty list, so resolveMediaPaths always receives a list.
        if (tmp2 == null) {
            tmp2 = EmptyList.INSTANCE;
        }
        // toList takes a snapshot of the items before the call.
        List<? extends String> list = (List<? extends String>) CollectionsKt.toList((Iterable<? extends Object>) (Iterable<? extends String>) tmp2);

        return AppUtils.resolveMediaPaths(fragment, (List) list);
    }
}
