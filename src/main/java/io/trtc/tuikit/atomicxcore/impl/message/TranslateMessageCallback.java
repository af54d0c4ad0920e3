/*
 * Completes a message translation request. A non-null result map is broadcast as a
 * "message_translate" event together with the message ID and target language, and then the handler
 * is told of success.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.common.MessageEventDispatcher;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class TranslateMessageCallback implements V2TIMValueCallback {
    public final CompletionHandler callback;
    public final String messageID;
    public final String targetLanguage;

    public TranslateMessageCallback(CompletionHandler callback, String messageID, String targetLanguage) {
        this.callback = callback;
        this.messageID = messageID;
        this.targetLanguage = targetLanguage;
    }

    @Override
    public void onSuccess(Object value) {
        HashMap translatedTextMap = (HashMap)value;
        // A null map counts as a failure with code 6017, and no event is sent.
        if (translatedTextMap == null) {
            CompletionHandler handler = this.callback;
            if (handler != null) {
                handler.onFailure(6017, "Translation result is null");
            }

        } else {
            // The map is passed through as received. The event fires before the handler is called,
            // and even when there is no handler.
            MessageEventDispatcher.dispatchEvent("message_translate", MapsKt.mapOf(
                    new Pair("messageID", messageID),
                    new Pair("targetLanguage", targetLanguage),
                    new Pair("translatedTextMap", translatedTextMap)
            ));

            CompletionHandler handler = this.callback;
            if (handler != null) {
                handler.onSuccess();
            }

        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors forward the SDK code unchanged, with a null message replaced by an empty string.
        // Without a handler they are dropped.
        CompletionHandler handler = this.callback;
        if (handler != null) {
            String errorMessage;
            if (message != null) {
                errorMessage = message;
            } else {
                errorMessage = "";
            }

            handler.onFailure(code, errorMessage);
        }

    }
}
