/*
 * One click listener serves the three VoiceSheet controls, with kind set in VoiceSheet.show. Kind
 * 0 on the dimmed backdrop and kind 1 on Cancel both close the sheet, and kind 2 on Send starts a
 * send.
 */
package app.voice.send;

import android.view.View;

import com.brinobex.voice.core.common.AppToast;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SheetClickListener implements View.OnClickListener {
    public final int kind;
    public final VoiceSheet sheet;

    public SheetClickListener(VoiceSheet voiceSheet, int i) {
        this.kind = i;
        this.sheet = voiceSheet;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                VoiceSheet voiceSheet = this.sheet;
                Intrinsics.checkNotNullParameter(voiceSheet, "this$0");
                voiceSheet.close();
                return;
            case 1:
                VoiceSheet voiceSheet2 = this.sheet;
                Intrinsics.checkNotNullParameter(voiceSheet2, "this$0");
                voiceSheet2.close();
                return;
            default:
                VoiceSheet voiceSheet3 = this.sheet;
                // Taps while a send is running, or when the subclass's canProceed refuses, do
                // nothing.
                if (!voiceSheet3.sending && voiceSheet3.canProceed()) {
                    // canShow is checked again because the room may have changed since the sheet
                    // opened; if it fails, the sheet closes with a toast.
                    if (!((Boolean) ((Function0) voiceSheet3.canShow).invoke()).booleanValue()) {
                        AppToast.INSTANCE.show("已离开当前房间");
                        voiceSheet3.close();
                        return;
                    } else {
                        // sending is set before the launch so a second tap is ignored. onReady
                        // runs after it so the subclass can refresh its controls, and
                        // setConfirmEnabled keeps Send disabled while sending is true.
                        voiceSheet3.sending = true;
                        voiceSheet3.onReady();
                        BuildersKt.launch(voiceSheet3.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendActionRunner(voiceSheet3));
                        return;
                    }
                }
                return;
        }
    }
}
