/*
 * Handles the result of answering an in-room connection request: success does nothing, while
 * failure re-enables the given button in one case and passes the error on.
 */
package app.livekit.coguest;

import android.view.View;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class IntraRoomResponseHandler implements CompletionHandler {
    public final View applyButton;
    public final AnchorApplyCoGuestAdapter adapter;

    public IntraRoomResponseHandler(View view, AnchorApplyCoGuestAdapter anchorApplyCoGuestAdapter) {
        this.applyButton = view;
        this.adapter = anchorApplyCoGuestAdapter;
    }

    @Override // io.trtc.tuikit.atomicxcore.api.CompletionHandler
    public final void onFailure(int code, String desc) {
        Intrinsics.checkNotNullParameter(desc, "desc");
        // Only ALL_SEAT_OCCUPIED re-enables the button; after any other failure it keeps whatever
        // state it had.
        if (code == TUICommonDefine.Error.ALL_SEAT_OCCUPIED.getValue()) {
            this.applyButton.setEnabled(true);
        }
        Set errorCodes = app.tornerix.ErrorCodeConstants.ignoredErrorCodes;
        app.tornerix.ErrorReporter.report(code);
        // The message fragments, the code, the description and the adapter's logger are handed to
        // a_2.t together.
        androidx.security.crypto.a_2.t("AnchorApplyCoGuestAdapter respondIntraRoomConnection failed:code:", code, ",desc:", desc, this.adapter.logger);
    }

    @Override // io.trtc.tuikit.atomicxcore.api.CompletionHandler
    public final void onSuccess() {
    }
}
