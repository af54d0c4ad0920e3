/*
 * A zero-argument callback that PopTip runs inline or queues on the main thread. Kind 0 opens the
 * status popup and, if show returned true, puts the spinner in it; any other kind shows a toast
 * through the application context. Both paths return Unit.
 */
package app.ui;

import android.content.Context;

import broadcast.BroadcastController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ShowTipAction extends Lambda implements Function0 {
    public final int kind;
    public final Context $context;
    public final String $text;

    @Override // Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                if (PopTip.show(this.$context, this.$text)) {
                    PopTip.showStatus(true, true);
                }
                return Unit.INSTANCE;
            default:
                // Uses the application context rather than the passed one, so the toast does not
                // depend on an Activity context.
                Context applicationContext = this.$context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                com.brinobex.voice.core.common.AppToast.INSTANCE.show(applicationContext, this.$text);
                return Unit.INSTANCE;
        }
    }

    public ShowTipAction(Context context, int i, String str) {
        // Arity 0 matches the Function0 interface that invoke implements.
        super(0);
        this.kind = i;
        this.$context = context;
        this.$text = str;
    }
}
