package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file of the game SDK, such as the installed core's record. */
public class PrefsStore {
    public final SharedPreferences prefs;

    public PrefsStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Opens the file name, private to the app. */
    public PrefsStore(Context context, String name) {
        this(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }
}
