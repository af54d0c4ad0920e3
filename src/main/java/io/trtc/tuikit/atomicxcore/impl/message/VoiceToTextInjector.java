/*
 * One-argument function that writes its stored text into a given JSONObject under "voice_to_text"
 * and returns Unit.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class VoiceToTextInjector extends Lambda implements Function1 {

    public final String voiceToText;

    @Override
    public final Object invoke(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
        try {
            // With org.json, putting a null value removes the key instead of storing null.
            jSONObject.put("voice_to_text", this.voiceToText);
        } catch (JSONException e) {
            // sneakyThrow throws the JSONException itself through an unchecked generic cast, so
            // the checked exception escapes unwrapped, and the outer throw never runs.
            throw VoiceToTextInjector.<RuntimeException>sneakyThrow(e);
        }
        return Unit.INSTANCE;
    }

    public VoiceToTextInjector(String str) {
        super(1);
        this.voiceToText = str;
    }

    // Rethrows the checked exception unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
