/*
 * Completion callback for sending the red packet public-screen message. A failure is logged as a
 * warning with its error code and description under the RedPacket tag, and success is ignored.
 */
package app.redpacket;

import com.brinobex.voice.core.common.VoiceLog;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;

/**
 * Logs a warning when sending the red packet public-screen message fails.
 */
public final class PublicScreenSendCallback implements CompletionHandler {

    @Override
    public void onFailure(int code, String desc) {
        // Joins the fixed message, the code, a space and the description into one log line.
        VoiceLog.INSTANCE.w(
                androidx.security.crypto.a_2.i(
                        code,
                        "\u7ea2\u5305\u516c\u5c4f\u53d1\u9001\u5931\u8d25 ",
                        " ",
                        desc
                ),
                "RedPacket"
        );
    }

    @Override
    public void onSuccess() {
    }
}
