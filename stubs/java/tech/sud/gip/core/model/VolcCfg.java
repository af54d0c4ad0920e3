// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// VolcCfg: the speech recognition settings the server hands a game.
package tech.sud.gip.core.model;

import java.util.List;

public class VolcCfg {
    public String app_key;
    public String access_key;
    public String resource_id;
    public String async_url;
    public String model_name;
    public String request_config;
    public List<String> languages;

    public boolean canRecognitionLanguage(String language) {
        return languages == null || languages.isEmpty() || languages.contains(language);
    }
}
