/*
 * Function1 that writes a text translation into a given JSONObject. Each entry of the translations
 * map becomes a key of a nested object stored under text_translation, and the language goes under
 * text_translation_language. Both keys replace any values already present.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class TextTranslationJsonWriter extends Lambda implements Function1 {
    public final Map translations;

    public final String language;

    public TextTranslationJsonWriter(Map translations, String language) {
        super(1);
        this.translations = translations;
        this.language = language;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            // An argument that is not a JSONObject fails here with ClassCastException; a null one
            // fails the check that follows.
            JSONObject jsonObject = (JSONObject) value;
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            JSONObject translationMap = new JSONObject();

            // Keys and values are cast to String, so a map holding other types throws
            // ClassCastException.
            for (Map.Entry entry : (Set<Map.Entry>) this.translations.entrySet()) {
                translationMap.put((String) entry.getKey(), (String) entry.getValue());
            }

            // The nested object is attached only after the loop, so a failure inside the loop
            // leaves jsonObject unchanged.
            jsonObject.put("text_translation", translationMap);
            jsonObject.put("text_translation_language", this.language);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any failure, checked or unchecked, leaves invoke as it was thrown, with no wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unwrapped.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
