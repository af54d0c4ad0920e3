/*
 * A lazily created singleton that keeps a Context and uses it to read a cached identifier through
 * AppUtils.fetchCachedId; IdentifierClient builds its own store with the context already set.
 */
package identifier;

import app.voice.util.AppUtils;

import android.content.Context;

public final class ContextStore {

    public static ContextStore instance;

    public Context context;

    /**
     * A store made here has no context until a caller assigns one, and it is a separate object
     * from the store IdentifierClient creates.
     */
    public static ContextStore getInstance() {
        if (instance == null) {
            instance = new ContextStore();
        }
        return instance;
    }

    public final String getIdentifier() {
        return AppUtils.fetchCachedId(this.context, null);
    }
}
