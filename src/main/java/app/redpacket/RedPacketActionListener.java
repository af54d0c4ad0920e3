/*
 * Routes clicks from the red-packet send dialog to that dialog, with one listener class serving
 * several buttons that are told apart by an integer kind. Kinds 0 and 1 close the dialog unless a
 * send is in flight, kinds 2 and 3 open the amount picker, kind 4 submits, and any other kind
 * reloads the configuration. On submit, a request already saved for the room is reused; otherwise
 * one is built from the selected amount and the count and greeting fields. The request is then
 * saved through the pending store, the dialog is marked as sending, and the send coroutine is
 * launched on the dialog's scope.
 */
package app.redpacket;

import android.view.View;

import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.SendRedPacketRequest;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;

public final class RedPacketActionListener implements View.OnClickListener {
    public final int kind;
    public final RedPacketSendDialog owner;

    public RedPacketActionListener(RedPacketSendDialog redPacketSendDialog, int i) {
        this.kind = i;
        this.owner = redPacketSendDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                RedPacketSendDialog this$0 = this.owner;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // While sending is set the click is ignored, so the dialog cannot be closed in the
                // middle of a send.
                if (!this$0.sending) {
                    this$0.dismiss();
                    return;
                }
                return;
            case 1:
                RedPacketSendDialog this$02 = this.owner;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                if (!this$02.sending) {
                    this$02.dismiss();
                    return;
                }
                return;
            case 2:
                RedPacketSendDialog this$03 = this.owner;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                this$03.showAmountDialog();
                return;
            case 3:
                RedPacketSendDialog this$04 = this.owner;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                this$04.showAmountDialog();
                return;
            case 4:
                RedPacketSendDialog this$05 = this.owner;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                // Submit does nothing while a send or a config load is running, or when
                // isPendingForRoom returns false.
                if (this$05.sending || this$05.loading || !this$05.isPendingForRoom()) {
                    return;
                }
                String roomId = this$05.roomId;
                // A null roomId ends the click without any message.
                if (roomId != null) {
                    // A stored request takes priority, so its payload is sent again unchanged
                    // instead of being rebuilt from the form.
                    SendRedPacketRequest loadPendingRequest = this$05.loadPendingRequest();
                    if (loadPendingRequest == null) {
                        // updateState runs before the check, and the click stops if the submit
                        // button is then disabled or if no amount is selected.
                        this$05.updateState();
                        if (!this$05.getSubmitButton().isEnabled()) {
                            return;
                        }
                        RedPacketAmount redPacketAmount = this$05.selection;
                        if (redPacketAmount == null) {
                            return;
                        }
                        // The trimmed count text must parse as an int, or parseInt throws.
                        int parseInt = Integer.parseInt(StringsKt.trim(this$05.getCountInput().getText().toString()).toString());
                        String greetingText = StringsKt.trim(this$05.getGreetingInput().getText().toString()).toString();
                        Long l = redPacketAmount.coins;
                        String tierId = redPacketAmount.tierId;
                        // A request carries either a tier or a coin count, never both. Amount
                        // (500, "t1") sends tierId "t1" with coins null, and (500, null) sends
                        // coins 500.
                        if (tierId != null) {
                            l = null;
                        }
                        loadPendingRequest = new SendRedPacketRequest(roomId, tierId, parseInt, greetingText, l);
                    }
                    SendRedPacketRequest sendRedPacketRequest = loadPendingRequest;
                    String savePending;
                    // The request is saved before any network work, and the returned string is
                    // handed to the coroutine. If saving throws, the exception message, or a fixed
                    // fallback text when the message is null, is shown as a toast and nothing is
                    // sent.
                    try {
                        savePending = RedPacketPendingStore.INSTANCE.savePending(this$05.activity, sendRedPacketRequest);
                    } catch (Exception e) {
                        AppToast appToast = AppToast.INSTANCE;
                        String message = e.getMessage();
                        if (message == null) {
                            message = "无法发送，请重试";
                        }
                        appToast.show(message);
                        return;
                    }
                    // sending is set only after a successful save, and updateState shows the new
                    // state before the coroutine starts.
                    this$05.sending = true;
                    this$05.updateState();
                    SendRedPacketCoroutine action = new SendRedPacketCoroutine(this$05, savePending, sendRedPacketRequest, roomId, null);
                    BuildersKt.launch(this$05.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
                }
                return;
            default:
                RedPacketSendDialog this$06 = this.owner;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                // Any other kind reloads the config, but only when neither a send nor a load is
                // running.
                if (!this$06.sending && !this$06.loading) {
                    this$06.loadConfigIfNeeded();
                    return;
                }
                return;
        }
    }
}
