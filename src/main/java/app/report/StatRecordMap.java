/*
 * Holds statistic records as an ordered key-to-record map. Converts it to and from a JSON array of
 * two-element [key, value] arrays, the form StatUtils keeps in encrypted preferences.
 */
package app.report;

import kotlin.collections.MapsKt;

import app.moment.comment.MomentUtils;

import coil.request.Parameters;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public final class StatRecordMap {

    /**
     * Insertion order matters, because RecordPeekTask takes the first entry as the next record to
     * submit.
     */
    public final LinkedHashMap entries;

    public StatRecordMap() {
        this.entries = new LinkedHashMap();
    }

    public StatRecordMap(Parameters parameterMap) {
        // The cast relies on toMutableMap returning a LinkedHashMap copy of the parameter values.
        this.entries = (LinkedHashMap) (java.util.Map) MapsKt.toMutableMap(parameterMap.values());
    }

    /**
     * Example: [["a","x"],["b","y"]] gives a→x then b→y. On malformed input the error is logged
     * and the pairs parsed before it stay in the map.
     */
    public StatRecordMap(String str) {
        this.entries = new LinkedHashMap();
        try {
            JSONArray jSONArray = new JSONArray(str);
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONArray pairArray = jSONArray.getJSONArray(i);
                this.entries.put(pairArray.getString(0), pairArray.getString(1));
            }
        } catch (Throwable th) {
            MomentUtils.logStackTrace(th);
        }
    }

    /**
     * Returns "[]" if serialising fails, so callers always get a parseable array.
     */
    public String toJsonString() {
        try {
            JSONArray jSONArray = new JSONArray();
            for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
                JSONArray pairArray = new JSONArray();
                pairArray.put(entry.getKey()).put(entry.getValue());
                jSONArray.put(pairArray);
            }
            return jSONArray.toString();
        } catch (Throwable th) {
            MomentUtils.logStackTrace(th);
            return new JSONArray().toString();
        }
    }
}
