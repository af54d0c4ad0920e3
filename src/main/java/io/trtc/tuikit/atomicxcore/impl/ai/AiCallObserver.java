/*
 * Filters call-engine events by room before handing them to TranscriberStoreImpl. Each event's
 * JSON is scanned for a top-level roomID string, and parse errors or a missing field fall back to
 * an empty string. An event is dispatched when that id is empty or matches the manager's roomId,
 * and dropped when it names a different room.
 */
package io.trtc.tuikit.atomicxcore.impl.ai;

import kotlin.jvm.internal.ReflectionFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.tencent.cloud.tuikit.engine.call.TUICallObserver;

import io.trtc.tuikit.atomicxcore.impl.common.GsonHolder;

import java.io.IOException;
import java.io.StringReader;
import kotlin.io.CloseableKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class AiCallObserver extends TUICallObserver {
    /**
     * Read for its roomId on every event, and receives the events that pass the filter.
     */
    public final TranscriberStoreImpl manager;

    public AiCallObserver(TranscriberStoreImpl transcriberStoreImpl) {
        this.manager = transcriberStoreImpl;
    }

    @Override // com.tencent.cloud.tuikit.engine.call.TUICallObserver
    public final void on(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(str2, "jsonData");
        Gson gson = GsonHolder.gson;
        Object result;
        try {
            JsonReader reader = new JsonReader(new StringReader(str2));
            try {
                result = readRoomId(gson, reader);
            } catch (Throwable th) {
                // Closes the reader, attaching any close failure as suppressed, before the error
                // is rethrown to the outer catch.
                CloseableKt.closeFinally(reader, th);
                throw th;
            }
            CloseableKt.closeFinally(reader, null);
        } catch (Throwable th) {
            // Any Throwable, including Gson syntax errors and IOException, becomes a Result
            // failure rather than escaping on().
            result = ResultKt.createFailure(th);
        }
        // A failed read falls back to the default, so the event is still dispatched
        String roomId = (String) ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) == null ? result : defaultValue());
        // For example, with a manager roomId of "r2", {"roomID":"r2"} and [1] are dispatched while
        // {"roomID":"r1"} is dropped.
        if (roomId.length() <= 0 || roomId.equals(this.manager.roomId)) {
            this.manager.dispatchStateEvent(str, str2);
        }
    }

    // Reads only the "roomID" field of a JSON object; anything else yields the default value.
    private static Object readRoomId(Gson gson, JsonReader reader) throws IOException {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            return defaultValue();
        }
        reader.beginObject();
        // Only top-level names are checked; skipValue steps over nested objects whole, and the
        // first roomID wins.
        while (reader.hasNext()) {
            if (Intrinsics.areEqual(reader.nextName(), "roomID")) {
                Object value = gson.fromJson(reader, String.class);
                // A JSON null reads as null and becomes the default.
                return value != null ? value : defaultValue();
            }
            reader.skipValue();
        }
        // Reached only when the object has no roomID.
        reader.endObject();
        return defaultValue();
    }

    // Default value for the String target type, picked by its Kotlin class.
    private static Object defaultValue() {
        ReflectionFactory factory = new ReflectionFactory();
        KClass type = factory.getOrCreateKotlinClass(String.class);
        // type is String's KClass, so this branch returns the empty string.
        if (type.equals(factory.getOrCreateKotlinClass(String.class))) {
            return "";
        }
        if (type.equals(factory.getOrCreateKotlinClass(int.class))) {
            return Integer.valueOf(0);
        }
        if (type.equals(factory.getOrCreateKotlinClass(long.class))) {
            return Long.valueOf(0L);
        }
        if (type.equals(factory.getOrCreateKotlinClass(boolean.class))) {
            return Boolean.FALSE;
        }
        if (type.equals(factory.getOrCreateKotlinClass(float.class))) {
            return Float.valueOf(0.0F);
        }
        if (type.equals(factory.getOrCreateKotlinClass(double.class))) {
            return Double.valueOf(0.0);
        }
        try {
            return String.class.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create default instance for "
                    + new ReflectionFactory().getOrCreateKotlinClass(String.class).getSimpleName(), e);
        }
    }
}
