// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// UtilsBridge: stack traces and JSON indented for the log.
package tech.sud.base.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class UtilsBridge {
    private UtilsBridge() {
    }

    public static String getFullStackTrace(Throwable t) {
        StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static String formatJson(String json) {
        try {
            String text = json.trim();
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(4);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            // not JSON: logged as it came
        }
        return json;
    }
}
