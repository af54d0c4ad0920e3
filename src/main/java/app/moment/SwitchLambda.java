package app.moment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import app.auction.AuctionQueueInviter;
import app.auction.AuctionQueueManager;
import app.comment.CommentHost;
import io.reactivex.disposables.Disposable;
import app.inbox.MenuActions;
import app.inbox.MomentDetailController;
import app.tornerix.LambdaHolder;
import com.brinobex.voice.core.network.AuctionQueueEntry;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.DisposableHandle;

/**
 * One small callback, chosen by kind, over what its caller captured:
 * 3 the comment sheet's long press (the reply, delete and report menu of a CommentHost);
 * 4 a touch on the moment page's scroll area, which closes the comment keyboard;
 * 14 a cancellation that disposes the scheduled work;
 * 15 an auction queue entry's invite, launched by its manager;
 * 24 the auto-lock-on-leave metadata update's result, handed to onResult(success, message);
 * 30 that update's success.
 */
public final class SwitchLambda extends Lambda implements Function0, Function1, Function2, Function3, View.OnTouchListener {
    public final int kind;
    public final Object captured;
    public final Object second;

    public SwitchLambda(int kind, Object captured) {
        this(kind, captured, null);
    }

    public SwitchLambda(int kind, Object captured, Object second) {
        super(kind == 3 ? 3 : kind == 30 ? 0 : 1);
        this.kind = kind;
        this.captured = captured;
        this.second = second;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 30:
                ((Function2) captured).invoke(Boolean.TRUE, null);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("SwitchLambda kind " + kind + " takes arguments");
        }
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 14:
                // Called with the cancellation cause, which does not matter here.
                if (captured instanceof Disposable) {
                    ((Disposable) captured).dispose();
                } else {
                    ((DisposableHandle) captured).dispose();
                }
                return Unit.INSTANCE;
            case 15: {
                AuctionQueueManager manager = (AuctionQueueManager) captured;
                AuctionQueueInviter inviter = new AuctionQueueInviter(manager, (AuctionQueueEntry) value);
                manager.launchSafely((Function1<Continuation<? super Unit>, Object>) inviter::invite);
                return Unit.INSTANCE;
            }
            case 24: {
                LambdaHolder holder = (LambdaHolder) value;
                Function2 onResult = (Function2) captured;
                holder.action = new SwitchLambda(30, onResult);
                holder.handler = (code, message) -> onResult.invoke(Boolean.FALSE, message);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("SwitchLambda kind " + kind + " takes no single argument");
        }
    }

    @Override
    public Object invoke(Object first, Object secondArg) {
        throw new IllegalStateException("SwitchLambda kind " + kind + " takes no two arguments");
    }

    @Override
    public Object invoke(Object anchor, Object comment, Object position) {
        switch (kind) {
            case 3:
                return new MenuActions(3, (CommentHost) captured).invoke(anchor, comment, position);
            default:
                throw new IllegalStateException("SwitchLambda kind " + kind + " takes no three arguments");
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 4 && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ((MomentDetailController) captured).hideKeyboard();
        }
        // The scroll view still scrolls.
        return false;
    }
}
