// Stand-in for the SUD game SDK's preference store (the SDK is not rebuilt here).
// PrefStore: a named SharedPreferences file of the application ("" names the SDK's report file list).
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.HashMap;
import java.util.Map;
import tech.sud.base.utils.Utils;

public final class PrefStore {
    private static final Map<String, PrefStore> stores = new HashMap<>();

    public final SharedPreferences prefs;

    private PrefStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static synchronized PrefStore get(String name) {
        String file = name == null || name.isEmpty() ? "sud_sdk_report_files" : name;
        PrefStore store = stores.get(file);
        if (store == null) {
            store = new PrefStore(Utils.getApp().getSharedPreferences(file, Context.MODE_PRIVATE));
            stores.put(file, store);
        }
        return store;
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
