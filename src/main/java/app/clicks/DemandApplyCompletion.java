/*
 * Fills a LambdaHolder's two slots with closures over the owning popover's AudienceStore: action
 * takes no arguments and handler takes a code and a message. The holder's slots are empty until
 * this invoke has run, so it has to run before either slot is called.
 */
package app.clicks;

import app.tornerix.ErrorReporter;
import app.tornerix.LambdaHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import roomevent.AudienceStore;

/**
 * The seat application's completion for a DemandCallback (MicrophonePermissionCallback kind 0),
 * as SeatCompletionHandler is for a SeatRequestHandler: success and failure both clear the
 * applying flag, and a failure's code goes to ErrorReporter.
 */
public final class DemandApplyCompletion extends Lambda implements Function1 {
    public final DemandCallback owner;

    public DemandApplyCompletion(DemandCallback owner) {
        // Arity 1 for Kotlin's Lambda base, matching the one-argument invoke.
        super(1);
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument has to be a LambdaHolder, or the cast throws ClassCastException.
        LambdaHolder holder = (LambdaHolder) obj;
        holder.action = new Done(owner.store);
        holder.handler = new Failed(owner.store);
        return Unit.INSTANCE;
    }

    static final class Done extends Lambda implements Function0 {
        final AudienceStore store;

        Done(AudienceStore store) {
            super(0);
            this.store = store;
        }

        @Override
        public Object invoke() {
            // Success only drops the flag; nothing is reported.
            store.seatApplyState.setApplying(false);
            return Unit.INSTANCE;
        }
    }

    static final class Failed extends Lambda implements Function2 {
        final AudienceStore store;

        Failed(AudienceStore store) {
            super(2);
            this.store = store;
        }

        @Override
        public Object invoke(Object code, Object message) {
            store.seatApplyState.setApplying(false);
            // The code has to be a Number, so a boxed Integer or Long both work.
            ErrorReporter.report(((Number) code).intValue());
            return Unit.INSTANCE;
        }
    }
}
