/*
 * Provides an insert-or-replace for a MutableStateFlow that holds a List, matching elements by a
 * key the caller supplies. It works without locks, through compare-and-set.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class ListUpdatesKt {
    // Replaces the element whose key matches, or appends it; retried until the state update succeeds.
    public static final void upsertByKey(MutableStateFlow stateFlow, Object obj, Function1 oneArgFunction) {
        Intrinsics.checkNotNullParameter(stateFlow, "<this>");
        Intrinsics.checkNotNullParameter(oneArgFunction, "keySelector");
        while (true) {
            MutableStateFlow mutableStateFlow = (MutableStateFlow) stateFlow;
            Object value = mutableStateFlow.getValue();
            List list = (List) value;
            Iterator it = list.iterator();
            // This is a linear search for the first element whose key equals the new element's
            // key. The new element's key is recomputed on every comparison. Afterwards i is the
            // matching index, or -1 when nothing matches.
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                }
                if (Intrinsics.areEqual(oneArgFunction.invoke(it.next()), oneArgFunction.invoke(obj))) {
                    break;
                } else {
                    i++;
                }
            }
            List list2;
            // For example, [a(id 1), b(id 2)] with a new c(id 2) gives [a, c], while c(id 3) gives
            // [a, b, c]. If keys repeat, only the first match is replaced.
            if (i == -1) {
                list2 = CollectionsKt.plus(list, obj);
            } else {
                list2 = CollectionsKt.toMutableList(list);
                list2.set(i, obj);
            }
            // compareAndSet fails when another writer changed the value after getValue. The loop
            // then rereads and recomputes, so no concurrent update is lost. The list read from the
            // flow is never modified in place, because both branches build a new list.
            if (mutableStateFlow.compareAndSet(value, list2)) {
                return;
            }
        }
    }
}
