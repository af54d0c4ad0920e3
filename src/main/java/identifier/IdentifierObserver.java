package identifier;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

/**
 * Watches a content URI and, on any change, reruns IdentifierClient.query with its stored type so
 * the cached id is refreshed; without an attached client it only logs an error.
 */
public final class IdentifierObserver extends ContentObserver {

    public int type;

    /**
     * Only tested for null here; query is static and does not use this client.
     */
    public IdentifierClient client;

    public IdentifierObserver(Handler handler) {
        super(handler);
    }

    @Override
    public final void onChange(boolean selfChange) {
        if (this.client != null) {
            IdentifierClient.query(this.type);
        } else {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }
}
