/*
 * Coroutine body run when a new message arrives. It appends the message to the end of
 * MessageListStoreImpl.messageListFlow, starts detail fetching for that single message, and emits
 * an OnReceiveNewMessage event on the store's event buffer. It finishes in one pass without
 * suspending.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.api.message.MessageEvent;
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo;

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

public final class NewMessageReceivedSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageListStoreImpl repository;
    public final MessageInfo message;

    public NewMessageReceivedSuspendLambda(MessageListStoreImpl messageListStoreImpl, MessageInfo messageInfo, Continuation continuation) {
        super(2, continuation);
        this.repository = messageListStoreImpl;
        this.message = messageInfo;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NewMessageReceivedSuspendLambda(this.repository, this.message, continuation);
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        return ((NewMessageReceivedSuspendLambda) create((CoroutineScope) o1, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons returns = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableStateFlow stateFlow = this.repository.messageListFlow;
        MessageInfo messageInfo = this.message;
        MutableStateFlow mutableStateFlow;
        Object value;
        do {
            mutableStateFlow = (MutableStateFlow) stateFlow;
            value = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(value, CollectionsKt.plus((List) value, messageInfo)));
        // Runs after the list update, so the message is already in the store when its details are
        // requested.
        MessageListStoreImpl.fetchMessageDetails(this.repository, CollectionsKt.listOf(this.message));
        // tryEmit does not suspend. When the buffer has no room it returns false instead of
        // waiting, and the return value is not checked.
        this.repository.eventBuffer.tryEmit(new MessageEvent.OnReceiveNewMessage(this.message));
        return Unit.INSTANCE;
    }
}
