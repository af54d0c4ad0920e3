/*
 * Click handler that performs no action: whatever kind it holds, onClick only reads a static field
 * into a local and returns.
 */
package app.lantaren.ui2;

import android.view.View;

import com.brinobex.voice.lantaren.sheet.LantaRenNoticeActivity;

public final class NoticeNoopClickListener implements View.OnClickListener {
    public final int kind;

    public NoticeNoopClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 reads LantaRenNoticeActivity.defaultValue and any other kind reads
        // NoticeBanner.STYLE_NONE; neither changes state.
        switch (this.kind) {
            case 0:
                int i = LantaRenNoticeActivity.defaultValue;
                return;
            default:
                int i2 = NoticeBanner.STYLE_NONE;
                return;
        }
    }
}
