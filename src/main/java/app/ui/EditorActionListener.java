/*
 * Routes IME editor actions from several text fields to their handlers. The integer kind set at
 * construction picks the behaviour, and the single stored receiver is cast to the type that kind
 * expects. Each branch returns true only when it consumed the action, so otherwise the system's
 * default handling still runs. Kinds 0 to 7 each expect a specific receiver type, and any other
 * value is treated as an EditPresenter. With the (int, Object) constructor, a mismatched pair
 * fails with a ClassCastException on the first action rather than at construction.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.barrage.ui2.EditPresenter;
import app.inbox.ChatMessageRenderer;
import app.inbox.MomentDetailController;
import kotlin.jvm.internal.FunctionReferenceImpl;
import com.tencent.cloud.tuikit.roomkit.view.main.floatchat.view.FloatChatSendView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.brinobex.voice.ui.guild.GuildPeopleActivity;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object receiver;

    /**
     * Expected receivers are a function reference for kind 0, GuildPeopleActivity for 1, Function0
     * for 2, ChatMessageRenderer for 3, FloatChatSendView for 4, InputView for 5,
     * MomentDetailController for 6 and a Lambda for 7. Anything else is an EditPresenter.
     */
    public EditorActionListener(int i, Object obj) {
        this.kind = i;
        this.receiver = obj;
    }

    /**
     * kind 7 requires an Lambda and any other kind a FunctionReferenceImpl, or the cast fails here.
     */
    public EditorActionListener(Function0 zeroArgFunction, int i) {
        this.kind = i;
        switch (i) {
            case 7:
                this.receiver = (Lambda) zeroArgFunction;
                break;
            default:
                this.receiver = (FunctionReferenceImpl) zeroArgFunction;
                break;
        }
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (this.kind) {
            case 0: {
                FunctionReferenceImpl callback = (FunctionReferenceImpl) this.receiver;
                // Only the search action counts; an Enter key event without that action id is
                // reported as unhandled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((Function0) callback).invoke();
                    return true;
                }
                return false;
            }
            case 1: {
                GuildPeopleActivity activity = (GuildPeopleActivity) this.receiver;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The pending delayed refresh is cancelled first, so it cannot run a second
                    // refresh right after the immediate one below.
                    Job delayedRefreshJob = activity.delayedRefreshJob;
                    if (delayedRefreshJob != null) {
                        delayedRefreshJob.cancel(null);
                    }
                    activity.refresh(true);
                    return true;
                }
                return false;
            }
            case 2: {
                Function0 action = (Function0) this.receiver;
                Intrinsics.checkNotNullParameter(action, "$action");
                // Accepts either the search action or a hardware Enter release; checking ACTION_UP
                // makes one key press trigger once instead of on both down and up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
                    action.invoke();
                    return true;
                }
                return false;
            }
            case 3: {
                ChatMessageRenderer renderer = (ChatMessageRenderer) this.receiver;
                Intrinsics.checkNotNullParameter(renderer, "this$0");
                // Unlike kinds 2 and 7, this branch reacts to Enter on key down and also accepts
                // numpad Enter. It takes both send and done as the IME action.
                boolean isSendAction = actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE;
                boolean isEnterDown = event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER);
                if (isSendAction || isEnterDown) {
                    renderer.sendTextMessage();
                    return true;
                }
                return false;
            }
            // Kinds 4 and 5 hand the whole decision, return value included, to static methods on
            // the receiver's class.
            case 4:
                return FloatChatSendView.b((FloatChatSendView) this.receiver, v, actionId, event);
            case 5:
                return InputView.c((InputView) this.receiver, v, actionId, event);
            case 6: {
                MomentDetailController controller = (MomentDetailController) this.receiver;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Only IME_ACTION_SEND posts the comment; done, search and raw Enter events are
                // left unhandled.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    controller.sendComment();
                    return true;
                }
                return false;
            }
            case 7: {
                Lambda callback = (Lambda) this.receiver;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
                    ((Function0) callback).invoke();
                    return true;
                }
                return false;
            }
            default: {
                EditPresenter presenter = (EditPresenter) this.receiver;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                // Here the send action only dismisses the presenter and reports the event as
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    presenter.dismiss();
                    return true;
                }
                return false;
            }
        }
    }
}
