/*
 * Handles the result of converting a voice message to text. A non-empty transcript is broadcast as
 * a voice_convert_to_text event with the message ID, language and text, and then the optional
 * handler is told of success. A null or empty transcript is reported to the handler as failure
 * code 6017. SDK errors reach the handler with a null description mapped to an empty string.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMValueCallback;
import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.common.MessageEventDispatcher;

import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class VoiceToTextCallback implements V2TIMValueCallback {
    public final CompletionHandler handler;
    public final String language;
    public final String messageID;

    public VoiceToTextCallback(CompletionHandler completionHandler, String str, String str2) {
        this.handler = completionHandler;
        this.messageID = str;
        this.language = str2;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String desc) {
        String str;
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            if (desc != null) {
                str = desc;
            } else {
                str = "";
            }
            completionHandler.onFailure(code, str);
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(Object o) {
        String asrText = (String) o;
        int i;
        // i is 0 only for a non-empty transcript; both null and an empty string set it to 1.
        if (asrText != null && asrText.length() != 0) {
            i = 0;
        } else {
            i = 1;
        }
        if (i == 0) {
            ConcurrentHashMap listeners = MessageEventDispatcher.observers;
            // Dispatched before the handler runs, so event observers receive the text first.
            MessageEventDispatcher.dispatchEvent("voice_convert_to_text", MapsKt.mapOf(new Pair[]{new Pair("messageID", this.messageID), new Pair("language", this.language), new Pair("asrText", asrText)}));
            CompletionHandler completionHandler = this.handler;
            if (completionHandler != null) {
                completionHandler.onSuccess();
                return;
            }
            return;
        }
        CompletionHandler completionHandler2 = this.handler;
        if (completionHandler2 != null) {
            // An empty result counts as a failure even though the SDK call succeeded, and no event
            // is sent.
            completionHandler2.onFailure(6017, "Conversion result is null");
        }
    }
}
