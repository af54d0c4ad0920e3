/*
 * Reads one saved pending headline submission for an account and room from the AuctionBidStore
 * preferences, without ever suspending. invokeSuspend returns the decoded
 * HeadlineSubmission.Pending, or null when nothing is stored. invoke builds a fresh instance bound
 * to the caller's continuation and runs the body at once, returning its result.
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
import com.brinobex.voice.lantaren.fly.HeadlineSubmission;

import app.util5.StringUtils2;

public final class LoadPendingSubmission extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PendingHeadlineStore repository;

    public final String account;

    public final String room;

    public LoadPendingSubmission(PendingHeadlineStore pendingHeadlineStore, String account, String room, Continuation continuation) {
        super(2, continuation);
        this.repository = pendingHeadlineStore;
        this.account = account;
        this.room = room;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String account = this.account;
        return new LoadPendingSubmission(this.repository, account, this.room, continuation);
    }

    @Override // Function2
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadPendingSubmission) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        HeadlineSubmission.Pending pending;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AuctionBidStore auctionBidStore = this.repository.repository;
        auctionBidStore.getClass();
        String account = this.account;
        Intrinsics.checkNotNullParameter(account, "account");
        String room = this.room;
        Intrinsics.checkNotNullParameter(room, "room");
        // The key is the account, a colon, then the room. For example, account "u1" and room "r9"
        // read the entry "u1:r9", the same key RemovePendingSubmission deletes.
        String string = auctionBidStore.prefs.getString(account + ":" + room, null);
        if (string != null) {
            Object fromJson;
            // fromJson's IOException (a malformed entry) propagates unchecked, as in Kotlin.
            try { fromJson = auctionBidStore.bidAdapter.fromJson(string); } catch (java.io.IOException e) { throw sneakyThrow(e); }
            if (fromJson != null) {
                HeadlineSubmission.Pending decoded = (HeadlineSubmission.Pending) fromJson;
                // A stored entry with a blank key, or one saved for a different room, is treated
                // as corrupt and throws IllegalArgumentException instead of returning null. JSON
                // that decodes to null throws the same way.
                if (!StringUtils2.isBlank(decoded.getKey()) && Intrinsics.areEqual(decoded.getRequest().getRoomId(), room)) {
                    pending = decoded;
                } else {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            } else {
                throw new IllegalArgumentException("Required value was null.");
            }
        } else {
            pending = null;
        }
        return pending;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
