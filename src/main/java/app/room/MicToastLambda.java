/*
 * Two-argument callback that shows a toast when a microphone operation fails. Case 0 uses the
 * default text for failing to open the mic, and any other case uses the text for failing to lift a
 * mic block. The first (code) argument is ignored, and only the message is read.
 */
package app.room;

import app.util5.StringUtils2;
import com.brinobex.voice.core.common.AppToast;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MicToastLambda extends Lambda implements Function2 {
    public final String roomId;
    /**
     * 0 picks the open-mic default text; every other value picks the lift-block default.
     */
    public final int caseIndex;

    public MicToastLambda(String roomId, int caseIndex) {
        super(2);
        this.caseIndex = caseIndex;
        this.roomId = roomId;
    }

    // shows the failure message, or a default one when it is blank, if the room is still current
    @Override
    public final Object invoke(Object code, Object message) {
        Unit unit = Unit.INSTANCE;
        String roomId = this.roomId;
        switch (caseIndex) {
            case 0: {
                String text = (String) message;

                SelsaRaController controller = SelsaRaController.instance;
                // Compares the captured id with the controller's current live id, so a failure
                // reply that arrives after the user has left that room shows nothing.
                if (Intrinsics.areEqual(SelsaRaController.getLiveId(), roomId)) {
                    AppToast.INSTANCE.show(StringUtils2.isBlank(text) ? "开麦失败，请重试" : text);
                }

                return unit;
            }
            default: {
                String text = (String) message;

                SelsaRaController controller = SelsaRaController.instance;
                if (Intrinsics.areEqual(SelsaRaController.getLiveId(), roomId)) {
                    AppToast.INSTANCE.show(StringUtils2.isBlank(text) ? "解除闭麦失败，请重试" : text);
                }

                return unit;
            }
        }


    }
}
