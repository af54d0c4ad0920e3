/*
 * Coroutine body that publishes a loaded message list into a MessageListStoreImpl. It sets the
 * list flow, recomputes hasMoreOlder and hasMoreNewer from the sizes of the two pages, starts a
 * detail fetch for the loaded messages, and then reports success to an optional CompletionHandler.
 * The flows are set before fetchMessageDetails and before onSuccess, so by the time the handler
 * runs the store already holds the new list and flags.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadOption;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;

public final class LoadMessagesSuccessLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MessageListStoreImpl store;

    /**
     * This is the list that is published. olderPage and newerPage are used only for their sizes.
     */
    public final ArrayList messages;

    public final List olderPage;

    public final MessageLoadOption option;

    public final List newerPage;

    public final CompletionHandler callback;

    public LoadMessagesSuccessLambda(MessageListStoreImpl store, ArrayList messages, List olderPage, MessageLoadOption option, List newerPage, CompletionHandler callback, Continuation completion) {
        super(2, completion);
        this.store = store;
        this.messages = messages;
        this.olderPage = olderPage;
        this.option = option;
        this.newerPage = newerPage;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadMessagesSuccessLambda(store, messages, olderPage, option, newerPage, callback, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LoadMessagesSuccessLambda) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutableStateFlow messageListFlow = this.store.messageListFlow;
        ArrayList messageList = this.messages;
        ((MutableStateFlow) messageListFlow).setValue(messageList);

        MutableStateFlow stateFlow = this.store.hasMoreOlder;
        // A full page means more may exist. With pageCount 20, an older page of 20 sets
        // hasMoreOlder to true, and a page of 19 sets it to false.
        Boolean hasMore = this.olderPage.size() >= this.option.getPageCount();
        ((MutableStateFlow) stateFlow).setValue(hasMore);

        stateFlow = this.store.hasMoreNewer;
        // The newer direction uses the same rule. An empty newer page gives false unless pageCount
        // is 0 or less.
        hasMore = this.newerPage.size() >= this.option.getPageCount();
        ((MutableStateFlow) stateFlow).setValue(hasMore);

        MessageListStoreImpl listStore = this.store;
        ArrayList loadedMessages = this.messages;
        // Runs after the flows are updated and gets the same list instance that was published.
        MessageListStoreImpl.fetchMessageDetails(listStore, loadedMessages);

        CompletionHandler handler = this.callback;
        if (handler != null) {
            handler.onSuccess();
            return Unit.INSTANCE;
        }
        // With no handler, null is returned in place of Unit.
        return null;
    }
}
