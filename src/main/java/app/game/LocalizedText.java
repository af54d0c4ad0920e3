// Stand-in for the SUD game SDK's internals (a game engine and its server, not rebuilt here).
// LocalizedText: one text of the loading screen in several languages, keyed by language code.
package app.game;

import java.util.HashMap;
import java.util.Map;

public final class LocalizedText {
    public final Map<String, String> texts = new HashMap<>();

    /** The text for language, or null when it has none. */
    public String get(String language) {
        return language == null ? null : texts.get(language);
    }
}
