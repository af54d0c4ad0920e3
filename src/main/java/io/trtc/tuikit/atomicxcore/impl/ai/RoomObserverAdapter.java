/*
 * Filters native room events by the roomID field of their JSON payload before passing the key and
 * the payload unchanged to the store's dispatchStateEvent. The payload is streamed, and only the
 * top-level object is read up to its first roomID field.
 */
package io.trtc.tuikit.atomicxcore.impl.ai;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

import io.trtc.tuikit.atomicxcore.impl.common.GsonHolder;

import java.io.StringReader;

/**
 * Internal adapter that forwards native {@link TUIRoomObserver#on(String, String)}
 * callbacks for the managed room directly to {@link TranscriberStoreImpl}.
 */
public final class RoomObserverAdapter extends TUIRoomObserver {
    public final TranscriberStoreImpl store;

    public RoomObserverAdapter(TranscriberStoreImpl store) {
        this.store = store;
    }

    @Override
    public void on(String eventKey, String jsonData) {
        Gson gson = GsonHolder.gson;

        // Room ID carried by the event; empty when absent or unparsable
        String eventRoomId = "";
        try (JsonReader reader = new JsonReader(new StringReader(jsonData))) {
            // A payload that is not an object leaves the ID empty; a null, empty or malformed
            // payload throws and is caught below with the same result.
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();
                boolean found = false;
                while (!found && reader.hasNext()) {
                    if ("roomID".equals(reader.nextName())) {
                        String value = gson.fromJson(reader, String.class);
                        eventRoomId = value != null ? value : "";
                        found = true;
                    } else {
                        reader.skipValue();
                    }
                }
                // endObject runs only after the whole object was scanned with no match; after a
                // match, reading stops early.
                if (!found) {
                    reader.endObject();
                }
            }
        } catch (Throwable e) {
            eventRoomId = "";
        }

        // An event with no room ID is still dispatched; for example, roomID "r2" while
        // store.roomId is "r1" is dropped.
        if (!eventRoomId.isEmpty() && !eventRoomId.equals(store.roomId)) {
            return;
        }

        store.dispatchStateEvent(eventKey, jsonData);
    }
}
