/*
 * Answers id requests on the handler's looper. handleMessage reads the request, queryId looks the
 * id up in a content provider, and the answer goes back through IdentifierClient's shared static
 * fields under IdentifierClient.lock, so that a caller blocked on that lock wakes to a set
 * pendingId.
 */
package core;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import identifier.IdentifierClient;

/**
 * The device-id client's worker (IdentifierClient.handler, kind 2): message 11 asks the system's
 * id provider for one id (its data's "type": 0 OAID, 1 VAID, 2 AAID, with "appid" for the last
 * two), hands the answer to IdentifierClient.pendingId and wakes the caller waiting on its lock.
 */
public final class FinishCallback extends Handler {
    public final int kind;

    public FinishCallback(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what != 11) {
            return;
        }
        // getInt gives 0 when "type" is absent, so a message without it asks for the OAID.
        int type = message.getData().getInt("type");
        String appId = message.getData().getString("appid");
        String id = queryId(type, appId);
        // pendingId is written and notify is called under the same monitor, so the woken waiter
        // reads the new value; a null answer is handed over too.
        synchronized (IdentifierClient.lock) {
            IdentifierClient.pendingId = id;
            // Only a found OAID is also cached in oaid.
            if (type == 0 && id != null) {
                IdentifierClient.oaid = id;
            }
            IdentifierClient.lock.notify();
        }
    }

    private static String queryId(int type, String appId) {
        String path;
        // For example, type 1 with appid "x" gives the path "VAID_x"; any other type returns null
        // without a query.
        switch (type) {
            case 0:
                path = "OAID";
                break;
            case 1:
                path = "VAID_" + appId;
                break;
            case 2:
                path = "AAID_" + appId;
                break;
            default:
                return null;
        }
        if (IdentifierClient.appContext == null) {
            return null;
        }
        ContentResolver resolver = IdentifierClient.appContext.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/" + path), null, null, null, null);
            // Only the first row's "value" column is read; an empty cursor or a missing column
            // yields null.
            if (cursor != null && cursor.moveToNext()) {
                int column = cursor.getColumnIndex("value");
                return column >= 0 ? cursor.getString(column) : null;
            }
        } catch (Exception e) {
            // A failed query is logged and the result falls through to null.
            Log.e("VMS_IDLG_SDK_Client", "query id failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
