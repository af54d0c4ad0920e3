package com.ss.android.melrevan.base;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay flow's event log: each reported event is kept in order with its params and written to
 * the log when flushed.
 */
public final class ToBAppLogImpl {
    private static final String TAG = "MelreVanAppLog";

    private final List<String> pending = new ArrayList<>();

    public synchronized void onEventV3(String event, JSONObject params) {
        pending.add(event + " " + (params != null ? params.toString() : "{}"));
    }

    /** Writes the kept events out and empties the list. */
    public synchronized void flush() {
        for (String line : pending) {
            Log.i(TAG, line);
        }
        pending.clear();
    }
}
