/*
 * Serializes a HeadlineSubmission.Pending to JSON with the store's bidAdapter and writes it to
 * preferences. It is stored under the account and the pending request's room id, the entry
 * LoadPendingSubmission later decodes. The body never suspends, and invoke returns Unit after the
 * write.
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
import app.task.CommonUtils;

import kotlin.ResultKt;
import com.brinobex.voice.lantaren.fly.HeadlineSubmission;

public final class SavePendingSubmission extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PendingHeadlineStore repository;

    public final String account;

    public final HeadlineSubmission.Pending pending;

    public SavePendingSubmission(PendingHeadlineStore pendingHeadlineStore, String account, HeadlineSubmission.Pending pending, Continuation continuation) {
        super(2, continuation);
        this.repository = pendingHeadlineStore;
        this.account = account;
        this.pending = pending;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String account = this.account;
        return new SavePendingSubmission(this.repository, account, this.pending, continuation);
    }

    @Override // Function2
    public final Object invoke(Object scope, Object continuation) {
        SavePendingSubmission savePendingSubmission = (SavePendingSubmission) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        savePendingSubmission.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AuctionBidStore auctionBidStore = this.repository.repository;
        auctionBidStore.getClass();
        String account = this.account;
        Intrinsics.checkNotNullParameter(account, "account");
        HeadlineSubmission.Pending pending = this.pending;
        Intrinsics.checkNotNullParameter(pending, "pending");
        // The key is built from the account, a colon and the room id, through CommonUtils.concat3.
        // The room id comes from the pending request itself, so reading back for that room passes
        // LoadPendingSubmission's room check. Saving again for the same account and room replaces
        // the earlier entry. commit is synchronous, and a false result throws
        // IllegalStateException.
        if (!auctionBidStore.prefs.edit().putString(CommonUtils.concat3(account, ":", pending.getRequest().getRoomId()), auctionBidStore.bidAdapter.toJson(pending)).commit()) {
            throw new IllegalStateException("Check failed.");
        }
        return Unit.INSTANCE;
    }
}
