/*
 * Coroutine body that applies a map of quote details, keyed by message ID, to every matching
 * message in MessageListStoreImpl.messageListFlow. It rebuilds the list, using withQuoteInfo
 * copies where a quote exists, and publishes it by compare-and-set. When another writer got there
 * first, it retries from the latest value. It works the same way as
 * AttachQuotesOrderedSuspendLambda but accepts any Map.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.api.message.MessageInfo;
import io.trtc.tuikit.atomicxcore.api.message.MessageQuoteInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;

public final class AttachQuotesSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageListStoreImpl repository;
    /**
     * Lookups go by message ID. A message whose ID is not a key is left alone.
     */
    public final Map quoteMap;

    public AttachQuotesSuspendLambda(MessageListStoreImpl messageListStoreImpl, Map map, Continuation continuation) {
        super(2, continuation);
        this.repository = messageListStoreImpl;
        this.quoteMap = map;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // New instance for the given continuation, sharing the same store and map; the scope
        // argument is unused.
        return new AttachQuotesSuspendLambda(this.repository, this.quoteMap, continuation);
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        // Called when launched: binds a copy to the continuation and runs the body straight away
        // with Unit.
        return ((AttachQuotesSuspendLambda) create((CoroutineScope) o1, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons returns = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed start value is thrown here before any state is read.
        ResultKt.throwOnFailure(obj);
        MessageListStoreImpl messageListStoreImpl = this.repository;
        MutableStateFlow stateFlow = messageListStoreImpl.messageListFlow;
        Map map = this.quoteMap;
        do {
            MutableStateFlow mutableStateFlow = (MutableStateFlow) stateFlow;
            Object value = mutableStateFlow.getValue();
            Iterable iterable = (List) value;
            // One slot per existing message; collectionSizeOrDefault falls back to 10 when the
            // size is unknown.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                MessageInfo info2 = (MessageInfo) it.next();
                // If there is no quote, or withQuoteInfo returns null, the original message stays
                // in place. Example: [X, Y] with quotes only for X gives [X', Y].
                MessageQuoteInfo messageQuoteInfo = (MessageQuoteInfo) map.get(info2.getMsgID());
                if (messageQuoteInfo != null) {
                    MessageInfo messageInfoWithQuoteInfo = MessageListStoreImpl.withQuoteInfo(messageListStoreImpl, info2, messageQuoteInfo);
                    if (messageInfoWithQuoteInfo != null) {
                        info2 = messageInfoWithQuoteInfo;
                    }
                }
                arrayList.add(info2);
            }
            // If the list changed since it was read, the comparison fails and the whole list is
            // rebuilt from the newer value.
            if (mutableStateFlow.compareAndSet(value, arrayList)) {
                return Unit.INSTANCE;
            }
        } while (true);
    }
}
