/*
 * Coroutine body that merges quote details into the shared message list held in
 * MessageListStoreImpl.messageListFlow. For each message whose ID is a key in quoteMap,
 * MessageListStoreImpl.withQuoteInfo builds a copy that carries that quote. The rebuilt list
 * replaces the old one through a compare-and-set retry loop. The body never suspends and finishes
 * within one call to invokeSuspend.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.api.message.MessageInfo;
import io.trtc.tuikit.atomicxcore.api.message.MessageQuoteInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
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

public final class AttachQuotesOrderedSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageListStoreImpl repository;
    /**
     * Keyed by message ID. Entries are found by key only, so the map's insertion order has no
     * effect on the result.
     */
    public final LinkedHashMap quoteMap;

    public AttachQuotesOrderedSuspendLambda(MessageListStoreImpl messageListStoreImpl, LinkedHashMap linkedHashMap, Continuation continuation) {
        super(2, continuation);
        this.repository = messageListStoreImpl;
        this.quoteMap = linkedHashMap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance bound to the new continuation and carries over the store and the
        // map; the first argument (the scope) is ignored.
        return new AttachQuotesOrderedSuspendLambda(this.repository, this.quoteMap, continuation);
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Launch entry point: creates a bound copy and runs the body at once, with Unit as the
        // incoming result.
        return ((AttachQuotesOrderedSuspendLambda) create((CoroutineScope) o1, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons returns = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was started with a failure, so the list is only touched on a
        // successful start.
        ResultKt.throwOnFailure(obj);
        MessageListStoreImpl messageListStoreImpl = this.repository;
        MutableStateFlow stateFlow = messageListStoreImpl.messageListFlow;
        LinkedHashMap linkedHashMap = this.quoteMap;
        do {
            MutableStateFlow mutableStateFlow = (MutableStateFlow) stateFlow;
            Object value = mutableStateFlow.getValue();
            Iterable iterable = (List) value;
            // Sized to the current list, or to 10 when the size is unknown, because each input
            // message yields exactly one output message.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                MessageInfo messageInfo = (MessageInfo) it.next();
                // Messages missing from the map, or for which withQuoteInfo returns null, are kept
                // unchanged, so length and order are preserved. Example: list [A, B] with a map
                // holding only B's ID gives [A, B'], where B' is B with its quote attached.
                MessageQuoteInfo messageQuoteInfo = (MessageQuoteInfo) linkedHashMap.get(messageInfo.getMsgID());
                if (messageQuoteInfo != null) {
                    MessageInfo messageInfoWithQuoteInfo = MessageListStoreImpl.withQuoteInfo(messageListStoreImpl, messageInfo, messageQuoteInfo);
                    if (messageInfoWithQuoteInfo != null) {
                        messageInfo = messageInfoWithQuoteInfo;
                    }
                }
                arrayList.add(messageInfo);
            }
            // Succeeds only if no other writer replaced the list since getValue. Otherwise the
            // loop rereads the newer list and rebuilds, so a concurrent update is not overwritten.
            if (mutableStateFlow.compareAndSet(value, arrayList)) {
                return Unit.INSTANCE;
            }
        } while (true);
    }
}
