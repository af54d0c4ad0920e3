/*
 * Status-text callback for a VoiceSendPanel, with kind choosing the form. Kind 0 takes a seconds
 * count and writes it into the recording-progress text. Any other kind takes a message and shows
 * it, resets the record button label and enables Send only when the panel holds a voice file.
 */
package app.voice.send;

import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SheetTextUpdater extends Lambda implements Function1 {
    public final int kind;
    public final VoiceSendPanel sheet;

    public SheetTextUpdater(VoiceSendPanel voiceSendPanel, int i) {
        super(1);
        this.kind = i;
        this.sheet = voiceSendPanel;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                int seconds = ((Number) p1).intValue();
                this.sheet.getStatusView().setText("录制中 " + seconds + "秒，松开结束");
                return Unit.INSTANCE;
            default:
                String message = (String) p1;
                Intrinsics.checkNotNullParameter(message, "message");
                VoiceSendPanel panel = this.sheet;
                panel.getStatusView().setText(message);
                TextView recordButton = panel.recordButton;
                if (recordButton == null) {
                    // recordButton must be built before this callback runs, or this throws.
                    Intrinsics.throwUninitializedPropertyAccessException("recordButton");
                    throw null;
                }
                recordButton.setText("按住录音");
                // setConfirmEnabled still keeps Send disabled while a send is in progress.
                panel.setConfirmEnabled(panel.voiceFile != null);
                return Unit.INSTANCE;
        }
    }
}
