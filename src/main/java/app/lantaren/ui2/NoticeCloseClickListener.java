/*
 * Click handler that closes a LantaRenNoticeActivity by calling finish on it. Both branches of the
 * switch do the same work, so whatever kind the listener was built with, a click ends the
 * activity.
 */
package app.lantaren.ui2;

import android.view.View;

import app.room.BaseFullscreenActivity;
import kotlin.jvm.internal.Intrinsics;
import com.brinobex.voice.lantaren.sheet.LantaRenNoticeActivity;

public final class NoticeCloseClickListener implements View.OnClickListener {
    public final LantaRenNoticeActivity activity;
    /**
     * Only selects a branch in onClick; case 0 and every other value lead to the same finish call.
     */
    public final int kind;

    public NoticeCloseClickListener(LantaRenNoticeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BaseFullscreenActivity baseFullscreenActivity;
        switch (this.kind) {
            case 0:
                baseFullscreenActivity = (BaseFullscreenActivity) this.activity;
                int i = LantaRenNoticeActivity.defaultValue;
                // Throws NullPointerException naming this$0 if the listener was built with a null
                // activity, before finish is reached.
                Intrinsics.checkNotNullParameter(baseFullscreenActivity, "this$0");
                baseFullscreenActivity.finish();
                return;
            default:
                baseFullscreenActivity = (BaseFullscreenActivity) this.activity;
                int i2 = LantaRenNoticeActivity.defaultValue;
                Intrinsics.checkNotNullParameter(baseFullscreenActivity, "this$0");
                baseFullscreenActivity.finish();
                return;
        }
    }
}
