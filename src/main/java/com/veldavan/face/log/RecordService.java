package com.veldavan.face.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The face verification's behaviour log: each step records a named event with key/value pairs.
 * Events are buffered in order, tagged with the current verification id (zimId), and written out
 * when flushed; with NEED_FILE_LOG the buffer is kept for the file log instead of being cleared.
 */
public final class RecordService {
    private static final String TAG = "FaceRecord";

    /** True when the session keeps a file log; then flush(true) leaves the buffer in place. */
    public static boolean NEED_FILE_LOG = false;

    private static volatile RecordService instance;

    /** One buffered event. */
    public static final class Event {
        public final int level;
        public final String name;
        public final Map<String, String> values;
        public final String zimId;
        public final long time;

        Event(int level, String name, Map<String, String> values, String zimId) {
            this.level = level;
            this.name = name;
            this.values = values;
            this.zimId = zimId;
            this.time = System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return "[" + level + "] " + name + " zimId=" + zimId + " " + values;
        }
    }

    private final List<Event> events = new ArrayList<>();
    private String zimId = "";
    private boolean envReady;

    public static RecordService getInstance() {
        RecordService service = instance;
        if (service == null) {
            synchronized (RecordService.class) {
                service = instance;
                if (service == null) {
                    service = new RecordService();
                    instance = service;
                }
            }
        }
        return service;
    }

    /** Starts a fresh log for a new verification: the buffer and the id are reset. */
    public synchronized void initLogEnv() {
        events.clear();
        zimId = "";
        envReady = true;
    }

    /** Tags every later event with this verification id. */
    public synchronized void recordEventCustomZimId(String id) {
        zimId = id == null ? "" : id;
    }

    /**
     * Records event [name] at [level]; [keyValues] are key, value pairs (an odd last key gets an
     * empty value).
     */
    public synchronized void recordEvent(int level, String name, String... keyValues) {
        Map<String, String> values = new LinkedHashMap<>();
        if (keyValues != null) {
            for (int i = 0; i < keyValues.length; i += 2) {
                String value = i + 1 < keyValues.length ? keyValues[i + 1] : "";
                values.put(String.valueOf(keyValues[i]), value == null ? "" : value);
            }
        }
        Event event = new Event(level, name, values, zimId);
        events.add(event);
        if (level >= 4) {
            Log.w(TAG, event.toString());
        } else {
            Log.d(TAG, event.toString());
        }
    }

    /** Records a caught exception as an "exception" event with its stack trace. */
    public void recordException(Throwable throwable) {
        recordEvent(4, "exception", "msg", getStackTraceString(throwable));
    }

    /**
     * Writes the buffered events out. With [keep] and a file log the buffer stays for the file;
     * otherwise it is emptied.
     */
    public synchronized void flush(boolean keep) {
        for (Event event : events) {
            Log.i(TAG, event.toString());
        }
        if (!(keep && NEED_FILE_LOG)) {
            events.clear();
        }
    }

    /** The events recorded since the last flush, oldest first. */
    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized boolean isEnvReady() {
        return envReady;
    }

    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
