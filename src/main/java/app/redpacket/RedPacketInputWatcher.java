/*
 * Text watcher on the send dialog's inputs that recomputes the dialog's state after every edit.
 * Both kinds behave the same: afterTextChanged calls updateState, and the before and during
 * callbacks do nothing. Any edit to the count or the greeting therefore updates the submit button
 * before the next click reads it.
 */
package app.redpacket;

import android.text.Editable;
import android.text.TextWatcher;

public final class RedPacketInputWatcher implements TextWatcher {
    public final int kind;
    public final RedPacketSendDialog owner;

    private final void ignoreChangeA(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreChangeB(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreChangeC(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void ignoreChangeD(int i, int i2, int i3, CharSequence charSequence) {
    }

    public RedPacketInputWatcher(RedPacketSendDialog redPacketSendDialog, int i) {
        this.kind = i;
        this.owner = redPacketSendDialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Kind 0 and every other kind run the same call, so the value of kind has no effect here.
        switch (this.kind) {
            case 0:
                this.owner.updateState();
                return;
            default:
                this.owner.updateState();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int kind = this.kind;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int kind = this.kind;
    }
}
