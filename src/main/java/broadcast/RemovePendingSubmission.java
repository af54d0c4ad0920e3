/*
 * Deletes the saved pending submission for an account and for the room named in a SendFlyRequest.
 * It uses the same account:room preference key that LoadPendingSubmission reads. The body never
 * suspends, and invoke returns Unit once the removal succeeds.
 */
package broadcast;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import app.auction.AuctionBidStore;

import kotlin.ResultKt;
import com.brinobex.voice.core.network.SendFlyRequest;

public final class RemovePendingSubmission extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PendingHeadlineStore repository;

    public final String account;

    public final SendFlyRequest request;

    public RemovePendingSubmission(PendingHeadlineStore pendingHeadlineStore, String account, SendFlyRequest sendFlyRequest, Continuation continuation) {
        super(2, continuation);
        this.repository = pendingHeadlineStore;
        this.account = account;
        this.request = sendFlyRequest;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String account = this.account;
        return new RemovePendingSubmission(this.repository, account, this.request, continuation);
    }

    @Override // Function2
    public final Object invoke(Object scope, Object continuation) {
        RemovePendingSubmission removePendingSubmission = (RemovePendingSubmission) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        removePendingSubmission.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AuctionBidStore auctionBidStore = this.repository.repository;
        // The room comes from the request, so the entry removed is the one for the room the
        // request targeted.
        String room = this.request.getRoomId();
        auctionBidStore.getClass();
        String account = this.account;
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(room, "room");
        // commit, unlike apply, writes synchronously and returns false when the write fails. A
        // false result becomes IllegalStateException, so a failed removal surfaces to the caller.
        if (!auctionBidStore.prefs.edit().remove(account + ":" + room).commit()) {
            throw new IllegalStateException("Check failed.");
        }
        return Unit.INSTANCE;
    }
}
