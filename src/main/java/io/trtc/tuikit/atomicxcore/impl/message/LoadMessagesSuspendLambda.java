/*
 * Coroutine body that publishes a loaded page of messages into MessageListStoreImpl and updates
 * its paging flags. The converted page either replaces messageListFlow or is joined to it. The
 * has-more flag for the loaded direction is recomputed from the raw page size. Detail fetching
 * then starts for the page, and finally the optional handler is told of success. The list update
 * uses a compare-and-set loop, so a concurrent change is not overwritten.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadDirection;
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadOption;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;

public final class LoadMessagesSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * When false, the page replaces the current list outright. When true, it is joined on the side
     * that matches the load direction.
     */
    public final boolean append;
    public final CompletionHandler handler;
    public final MessageLoadOption option;
    public final MessageListStoreImpl repository;
    /**
     * The converted page that goes into the store and is passed to fetchMessageDetails. The
     * messages field, by contrast, is only read for its size.
     */
    public final ArrayList list;
    public final List messages;

    public LoadMessagesSuspendLambda(MessageListStoreImpl messageListStoreImpl, MessageLoadOption messageLoadOption, List list, ArrayList arrayList, CompletionHandler completionHandler, boolean z, Continuation continuation) {
        super(2, continuation);
        this.repository = messageListStoreImpl;
        this.option = messageLoadOption;
        this.messages = list;
        this.list = arrayList;
        this.handler = completionHandler;
        this.append = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadMessagesSuspendLambda(this.repository, this.option, this.messages, this.list, this.handler, this.append, continuation);
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        return ((LoadMessagesSuspendLambda) create((CoroutineScope) o1, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons returns = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow stateFlow = this.repository.messageListFlow;
        boolean z = this.append;
        ArrayList arrayList = this.list;
        MessageLoadOption messageLoadOption = this.option;
        Object value;
        MutableStateFlow mutableStateFlow;
        List list;
        List plusAll;
        do {
            mutableStateFlow = (MutableStateFlow) stateFlow;
            value = mutableStateFlow.getValue();
            list = (List) value;
            // Older pages go before the current list; other directions go after it. Example:
            // current [C, D] and page [A, B] give [A, B, C, D] for OLDER and [C, D, A, B]
            // otherwise.
            if (!z) {
                plusAll = arrayList;
            } else if (messageLoadOption.getDirection() == MessageLoadDirection.OLDER) {
                plusAll = CollectionsKt.plus(arrayList, list);
            } else {
                plusAll = CollectionsKt.plus(list, arrayList);
            }
        } while (!mutableStateFlow.compareAndSet(value, plusAll));
        MutableStateFlow olderState = this.repository.hasMoreOlder;
        boolean hasMoreOlder;
        if (this.option.getDirection() == MessageLoadDirection.OLDER) {
            // A full page sets the flag, a short one clears it. With pageCount 20, a page of 20
            // gives true and a page of 7 gives false.
            hasMoreOlder = this.messages.size() >= this.option.getPageCount();
        } else {
            // For loads in other directions, the flag is written back with its current value, so
            // it stays as it was.
            hasMoreOlder = ((Boolean) ((MutableStateFlow) this.repository.hasMoreOlder).getValue()).booleanValue();
        }
        MutableStateFlow mutableStateFlow2 = (MutableStateFlow) olderState;
        mutableStateFlow2.setValue(Boolean.valueOf(hasMoreOlder));
        MutableStateFlow newerState = this.repository.hasMoreNewer;
        boolean hasMoreNewer;
        if (this.option.getDirection() == MessageLoadDirection.NEWER) {
            // Same rule as for older messages, applied to NEWER loads: true when the raw page
            // holds at least pageCount messages.
            hasMoreNewer = this.messages.size() >= this.option.getPageCount();
        } else {
            hasMoreNewer = ((Boolean) ((MutableStateFlow) this.repository.hasMoreNewer).getValue()).booleanValue();
        }
        MutableStateFlow mutableStateFlow3 = (MutableStateFlow) newerState;
        mutableStateFlow3.setValue(Boolean.valueOf(hasMoreNewer));
        // Details are requested only for the new page, not the whole list, and only after the list
        // and both flags are published.
        MessageListStoreImpl.fetchMessageDetails(this.repository, this.list);
        // Unit only when a handler was notified, otherwise null
        Unit unit = null;
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            // Called last, so the handler sees the store and flags already reflecting the page.
            completionHandler.onSuccess();
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
