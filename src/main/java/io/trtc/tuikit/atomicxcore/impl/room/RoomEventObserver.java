/*
 * Turns room engine callbacks into store updates and listener notifications for one of two stores,
 * chosen by the constructor. For a RoomStoreImpl, the keyed on() handler reads fields from a JSON
 * payload, then updates the current room or recording info, dispatches room-ended and recording
 * notifiers, and clears a room from the store registry. For a RoomParticipantStoreImpl, the typed
 * callbacks add or remove pending device applications and invitations, notify listeners, clear a
 * room after a kick, and replace network-quality and voice-volume snapshots in state flows. Each
 * handler first checks that its own store field is set and returns at once otherwise.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

import io.trtc.tuikit.atomicxcore.api.device.DeviceType;
import io.trtc.tuikit.atomicxcore.api.device.NetworkInfo;
import io.trtc.tuikit.atomicxcore.api.device.NetworkQuality;
import io.trtc.tuikit.atomicxcore.api.room.RecordingStopReason;
import io.trtc.tuikit.atomicxcore.api.room.RoomInfo;
import io.trtc.tuikit.atomicxcore.api.room.RoomUser;
import io.trtc.tuikit.atomicxcore.impl.common.GsonHolder;
import io.trtc.tuikit.atomicxcore.impl.common.StoreFactory;
import io.trtc.tuikit.atomicxcore.impl.common.StoreRegistryProvider;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Turns room engine events, each a key plus a JSON payload, into RoomStoreImpl updates and
 * listener notifications. Keys not matched below are ignored. Each field read falls back to a
 * default when the field is missing, null or unreadable.
 *
 * Built for a RoomParticipantStoreImpl instead, it forwards room engine callbacks into that store:
 * pending device requests, network and volume state, and listener notifications. Each instance
 * serves the one store it was built with; the other store's handlers do nothing.
 */
public final class RoomEventObserver
        extends TUIRoomObserver {
    /**
     * Set only by the RoomStoreImpl constructor. When it is null, on() returns before reading the
     * payload, so an observer built for the participant store ignores every keyed event.
     */
    public final RoomStoreImpl roomStore;

    /**
     * Set only by the RoomParticipantStoreImpl constructor. Every typed callback below returns
     * straight away when this is null, so a room-store observer gives no request, kick, network or
     * volume handling.
     */
    public final RoomParticipantStoreImpl participantStore;

    /**
     * Builds an observer that serves only keyed JSON events. Leaving the participant store null
     * turns every typed callback into a no-op for this instance.
     */
    public RoomEventObserver(RoomStoreImpl roomStore2) {
        this.roomStore = roomStore2;
        this.participantStore = null;
    }

    /**
     * Builds an observer that serves only the typed participant callbacks. Leaving the room store
     * null makes on() return at once for every key.
     */
    public RoomEventObserver(RoomParticipantStoreImpl participantStore) {
        this.roomStore = null;
        this.participantStore = participantStore;
    }

    // Each event carries a JSON object; the needed fields are read from it, and a
    // default value is used when a field is missing or cannot be parsed.
    @Override
    public final void on(String key, String jsonData) {
        // Kotlin's parameter checks throw a NullPointerException that names the parameter when the
        // engine passes a null key or payload. This happens before the store check, so a null is
        // rejected even on a participant-store observer.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(jsonData, "jsonData");
        // The guard runs before the switch, so no payload is parsed on an observer that has no
        // room store to update.
        if (this.roomStore == null) {
            return;
        }
        // Matches the key in two steps: the case value is compared first, then the equals test
        // inside the case confirms the exact key. A key that reaches a case but fails its equals
        // test does nothing and breaks out, the same as an unknown key reaching the default
        // branch.
        switch (key.hashCode()) {
            case 1416200407:
                // Handles the current-room event by reading the top-level "currentRoom" field as a
                // RoomInfo and storing it. The payload is expected to be a JSON object such as
                // {"currentRoom":{"roomID":"r1"}}.
                if (key.equals("roomState.onCurrentRoomChanged")) {
                    // The Gson instance comes from GsonHolder and is used only to bind the matched
                    // field's value into RoomInfo. The reader itself is built by hand, which lets
                    // the handler pull out one field without mapping the whole payload.
                    Gson gson = GsonHolder.get();
                    Object roomInfoValue = null;
                    // Becomes true when anything in the parse below throws. The block after the
                    // try then replaces any partial result with the default value.
                    boolean roomInfoFailed = false;
                    try {
                        // A fresh reader over the whole payload is opened for each field this
                        // handler needs. Field order in the payload therefore does not matter.
                        JsonReader reader = new JsonReader(new StringReader(jsonData));
                        // Holds the exception raised inside the parse, if any, so closeFinally can
                        // close the reader without hiding that exception.
                        Throwable th = null;
                        try {
                            // A payload that does not start with an object is not searched at all,
                            // whether it is an array, a string or a JSON null. It gets the default
                            // value instead.
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Picks a default by target type. The type here is RoomInfo, so
                                // none of the string, number or boolean tests match and the
                                // default is built with RoomInfo's no-argument constructor.
                                KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                                if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                    roomInfoValue = "";
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                    roomInfoValue = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                    roomInfoValue = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                    roomInfoValue = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                    roomInfoValue = Float.valueOf(0.0f);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                    roomInfoValue = Double.valueOf(0.0d);
                                } else {
                                    try {
                                        // Builds the default through reflection, so RoomInfo must
                                        // have a no-argument constructor. If it cannot be built,
                                        // the failure is wrapped in an IllegalStateException whose
                                        // message holds the class's simple name.
                                        roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                    } catch (Exception e) {
                                        String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                        throw new IllegalStateException(message, e);
                                    }
                                }
                            } else {
                                // Steps into the top-level object so its names can be read one at
                                // a time. Only first-level names are looked at, and a
                                // "currentRoom" nested deeper is never matched.
                                reader.beginObject();
                                boolean found = false;
                                // Walks the object's fields in the order they appear in the text.
                                // The first field with the wanted name wins, and any later
                                // duplicate is never read.
                                while (reader.hasNext()) {
                                    // nextName consumes the name and leaves the reader on that
                                    // field's value. The match is an exact, case-sensitive string
                                    // comparison.
                                    if (Intrinsics.areEqual(reader.nextName(), "currentRoom")) {
                                        // Gson consumes only this one value, including any nested
                                        // objects, and binds it into a RoomInfo. A value of the
                                        // wrong shape, such as a number, makes Gson throw, and the
                                        // outer catch then turns that into the default.
                                        roomInfoValue = gson.fromJson(reader, RoomInfo.class);
                                        // Gson returns null for a JSON null value such as
                                        // {"currentRoom":null}. That case gets the same default as
                                        // a missing field, so the cast further down never sees
                                        // null from this path.
                                        if (roomInfoValue == null) {
                                            KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                                            if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                                roomInfoValue = "";
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                                roomInfoValue = Integer.valueOf(0);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                                roomInfoValue = Long.valueOf(0L);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                                roomInfoValue = Boolean.FALSE;
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                                roomInfoValue = Float.valueOf(0.0f);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                                roomInfoValue = Double.valueOf(0.0d);
                                            } else {
                                                try {
                                                    roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                                } catch (Exception e) {
                                                    String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                                    throw new IllegalStateException(message, e);
                                                }
                                            }
                                        }
                                        // Marks the field as handled so the not-found default
                                        // below is skipped.
                                        found = true;
                                        // Stops reading with the rest of the object still unread.
                                        // That is fine because the reader is discarded and closed
                                        // in the finally block, and endObject is called only on
                                        // the not-found path.
                                        break;
                                    }
                                    // Skips the value of a field with a different name, including
                                    // whole nested objects or arrays, so the next nextName call
                                    // lands on the next sibling field.
                                    reader.skipValue();
                                }
                                // The loop ran out of fields without a match. endObject checks
                                // that the object closes properly, and a truncated payload makes
                                // it throw into the fallback path.
                                if (!found) {
                                    reader.endObject();
                                    KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                                    if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                        roomInfoValue = "";
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                        roomInfoValue = Integer.valueOf(0);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                        roomInfoValue = Long.valueOf(0L);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                        roomInfoValue = Boolean.FALSE;
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                        roomInfoValue = Float.valueOf(0.0f);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                        roomInfoValue = Double.valueOf(0.0d);
                                    } else {
                                        try {
                                            roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                        } catch (Exception e) {
                                            String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                            throw new IllegalStateException(message, e);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th2) {
                            // Records the failure before rethrowing it, so the finally block can
                            // pass it to closeFinally as the primary cause.
                            th = th2;
                            throw th2;
                        } finally {
                            // Closes the reader on both success and failure. When a primary
                            // exception is recorded, any exception from close is added to it as
                            // suppressed instead of replacing it.
                            CloseableKt.closeFinally(reader, th);
                        }
                    } catch (Throwable th3) {
                        // Swallows any parse failure, including malformed JSON, a wrong token type
                        // or an endObject mismatch, so a bad payload never escapes on(). Only the
                        // flag records that it happened.
                        roomInfoFailed = true;
                    }
                    // Replaces whatever was partly assigned before the failure with the type's
                    // default. This means a half-read field is never used.
                    if (roomInfoFailed) {
                        KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                            roomInfoValue = "";
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                            roomInfoValue = Integer.valueOf(0);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                            roomInfoValue = Long.valueOf(0L);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                            roomInfoValue = Boolean.FALSE;
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                            roomInfoValue = Float.valueOf(0.0f);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                            roomInfoValue = Double.valueOf(0.0d);
                        } else {
                            try {
                                roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                            } catch (Exception e) {
                                String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                throw new IllegalStateException(message, e);
                            }
                        }
                    }
                    // In this block every assignment that can actually run yields a RoomInfo,
                    // because the type tests above never match RoomInfo. The cast therefore
                    // succeeds unless building the default itself threw.
                    RoomInfo info = (RoomInfo) roomInfoValue;
                    // An empty room ID means there is no current room.
                    RoomInfo currentRoom = info.getRoomID().length() == 0 ? new RoomInfo() : info;
                    // Replaces the store's room info with either the parsed value or the empty
                    // default. Example: {"currentRoom":{"roomID":""}} and {"currentRoom":null}
                    // both leave a freshly built RoomInfo in the store.
                    this.roomStore.getRoomInfo().setValue(currentRoom);
                }
                break;
            case 460435137:
                // Handles the room-ended event. It reads the "roomInfo" object and a separate
                // top-level "roomID" string, notifies listeners, then clears that room from the
                // store registry.
                if (key.equals("roomListener.onRoomEnded")) {
                    Gson gson = GsonHolder.get();
                    Object roomInfoValue = null;
                    boolean roomInfoFailed = false;
                    try {
                        // Same single-field scan as the current-room handler, this time looking
                        // for the top-level "roomInfo" field.
                        JsonReader reader = new JsonReader(new StringReader(jsonData));
                        Throwable th = null;
                        try {
                            // A payload that is not an object yields a default RoomInfo here. The
                            // roomID pass below makes the same check on its own and falls back to
                            // an empty string.
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                                if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                    roomInfoValue = "";
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                    roomInfoValue = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                    roomInfoValue = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                    roomInfoValue = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                    roomInfoValue = Float.valueOf(0.0f);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                    roomInfoValue = Double.valueOf(0.0d);
                                } else {
                                    try {
                                        roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                    } catch (Exception e) {
                                        String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                        throw new IllegalStateException(message, e);
                                    }
                                }
                            } else {
                                reader.beginObject();
                                boolean found = false;
                                while (reader.hasNext()) {
                                    // Only a first-level "roomInfo" field counts. A roomInfo
                                    // nested inside another field is skipped along with its
                                    // parent.
                                    if (Intrinsics.areEqual(reader.nextName(), "roomInfo")) {
                                        // Binds the matched value into RoomInfo with the shared
                                        // Gson. Any field of RoomInfo missing from the JSON keeps
                                        // whatever Gson's construction leaves there.
                                        roomInfoValue = gson.fromJson(reader, RoomInfo.class);
                                        if (roomInfoValue == null) {
                                            KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                                            if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                                roomInfoValue = "";
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                                roomInfoValue = Integer.valueOf(0);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                                roomInfoValue = Long.valueOf(0L);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                                roomInfoValue = Boolean.FALSE;
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                                roomInfoValue = Float.valueOf(0.0f);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                                roomInfoValue = Double.valueOf(0.0d);
                                            } else {
                                                try {
                                                    roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                                } catch (Exception e) {
                                                    String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                                    throw new IllegalStateException(message, e);
                                                }
                                            }
                                        }
                                        found = true;
                                        break;
                                    }
                                    reader.skipValue();
                                }
                                // No "roomInfo" field was found, so listeners still get notified,
                                // but with a default RoomInfo.
                                if (!found) {
                                    reader.endObject();
                                    KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                                    if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                        roomInfoValue = "";
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                        roomInfoValue = Integer.valueOf(0);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                        roomInfoValue = Long.valueOf(0L);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                        roomInfoValue = Boolean.FALSE;
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                        roomInfoValue = Float.valueOf(0.0f);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                        roomInfoValue = Double.valueOf(0.0d);
                                    } else {
                                        try {
                                            roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                        } catch (Exception e) {
                                            String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                            throw new IllegalStateException(message, e);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th2) {
                            th = th2;
                            throw th2;
                        } finally {
                            CloseableKt.closeFinally(reader, th);
                        }
                    } catch (Throwable th3) {
                        // A failure while reading roomInfo does not stop the roomID pass below.
                        // Each field is parsed and defaulted on its own.
                        roomInfoFailed = true;
                    }
                    if (roomInfoFailed) {
                        KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                            roomInfoValue = "";
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                            roomInfoValue = Integer.valueOf(0);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                            roomInfoValue = Long.valueOf(0L);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                            roomInfoValue = Boolean.FALSE;
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                            roomInfoValue = Float.valueOf(0.0f);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                            roomInfoValue = Double.valueOf(0.0d);
                        } else {
                            try {
                                roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                            } catch (Exception e) {
                                String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                throw new IllegalStateException(message, e);
                            }
                        }
                    }
                    // The room info is ready and is handed unchanged to the room-ended notifier
                    // below.
                    RoomInfo info = (RoomInfo) roomInfoValue;
                    // Starts a second full pass over the payload, this time for "roomID". The
                    // value is read from the top level, not from inside roomInfo. Example:
                    // {"roomInfo":{"roomID":"a"},"roomID":"b"} yields "b" here.
                    Gson roomIdGson = GsonHolder.get();
                    Object roomIdValue = null;
                    boolean roomIdFailed = false;
                    try {
                        JsonReader reader = new JsonReader(new StringReader(jsonData));
                        Throwable th = null;
                        try {
                            // For a non-object payload the room ID defaults here, so the clear
                            // call below gets a room ID even when the JSON could not be searched.
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // The target type is String, so the first test matches and the
                                // default is an empty string. The reflective constructor branch
                                // below is never reached for this field.
                                KClass<?> kClass = Reflection.getOrCreateKotlinClass(String.class);
                                if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                    roomIdValue = "";
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                    roomIdValue = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                    roomIdValue = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                    roomIdValue = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                    roomIdValue = Float.valueOf(0.0f);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                    roomIdValue = Double.valueOf(0.0d);
                                } else {
                                    try {
                                        roomIdValue = String.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                    } catch (Exception e) {
                                        String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(String.class).getSimpleName();
                                        throw new IllegalStateException(message, e);
                                    }
                                }
                            } else {
                                reader.beginObject();
                                boolean found = false;
                                while (reader.hasNext()) {
                                    if (Intrinsics.areEqual(reader.nextName(), "roomID")) {
                                        // Gson's String adapter also accepts JSON numbers and
                                        // booleans and returns their text. So {"roomID":123}
                                        // yields "123", while an object value throws and falls
                                        // back to the default.
                                        roomIdValue = roomIdGson.fromJson(reader, String.class);
                                        // A JSON null value ({"roomID":null}) gets the same
                                        // empty-string default as a missing field.
                                        if (roomIdValue == null) {
                                            KClass<?> kClass = Reflection.getOrCreateKotlinClass(String.class);
                                            if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                                roomIdValue = "";
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                                roomIdValue = Integer.valueOf(0);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                                roomIdValue = Long.valueOf(0L);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                                roomIdValue = Boolean.FALSE;
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                                roomIdValue = Float.valueOf(0.0f);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                                roomIdValue = Double.valueOf(0.0d);
                                            } else {
                                                try {
                                                    roomIdValue = String.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                                } catch (Exception e) {
                                                    String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(String.class).getSimpleName();
                                                    throw new IllegalStateException(message, e);
                                                }
                                            }
                                        }
                                        found = true;
                                        break;
                                    }
                                    reader.skipValue();
                                }
                                // No top-level "roomID" field was present, so after the object is
                                // closed the ID falls back to the string default.
                                if (!found) {
                                    reader.endObject();
                                    KClass<?> kClass = Reflection.getOrCreateKotlinClass(String.class);
                                    if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                        roomIdValue = "";
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                        roomIdValue = Integer.valueOf(0);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                        roomIdValue = Long.valueOf(0L);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                        roomIdValue = Boolean.FALSE;
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                        roomIdValue = Float.valueOf(0.0f);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                        roomIdValue = Double.valueOf(0.0d);
                                    } else {
                                        try {
                                            roomIdValue = String.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                        } catch (Exception e) {
                                            String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(String.class).getSimpleName();
                                            throw new IllegalStateException(message, e);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th2) {
                            th = th2;
                            throw th2;
                        } finally {
                            CloseableKt.closeFinally(reader, th);
                        }
                    } catch (Throwable th3) {
                        // Any exception while reading roomID, such as an object value, sets this
                        // flag, and the block below then supplies the string default.
                        roomIdFailed = true;
                    }
                    if (roomIdFailed) {
                        KClass<?> kClass = Reflection.getOrCreateKotlinClass(String.class);
                        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                            roomIdValue = "";
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                            roomIdValue = Integer.valueOf(0);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                            roomIdValue = Long.valueOf(0L);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                            roomIdValue = Boolean.FALSE;
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                            roomIdValue = Float.valueOf(0.0f);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                            roomIdValue = Double.valueOf(0.0d);
                        } else {
                            try {
                                roomIdValue = String.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                            } catch (Exception e) {
                                String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(String.class).getSimpleName();
                                throw new IllegalStateException(message, e);
                            }
                        }
                    }
                    // Every path in this block assigns a String, either parsed or the empty
                    // default, so the cast holds.
                    String roomID = (String) roomIdValue;
                    // Listeners receive the parsed or default RoomInfo. The dispatch runs before
                    // the registry is cleared, so every listener is notified before the room's
                    // entry is removed.
                    this.roomStore.roomListenerManager.dispatch(new RoomEndedNotifier(info));
                    Object registry = StoreFactory.lazyInstance;
                    // Clears the room whose ID came from the top-level roomID field, not from
                    // roomInfo. A payload without that field passes the empty-string default here.
                    StoreRegistryProvider.get().clearRoom(roomID);
                }
                break;
            case 598305518:
                // Handles recording start. It parses "roomInfo" and "operator" in two passes,
                // stores the recording info, then notifies listeners with both values.
                if (key.equals("roomListener.onRecordingStarted")) {
                    Gson gson = GsonHolder.get();
                    Object roomInfoValue = null;
                    boolean roomInfoFailed = false;
                    try {
                        // First pass: the room info, scanned from the top level of the payload the
                        // same way as in the other handlers.
                        JsonReader reader = new JsonReader(new StringReader(jsonData));
                        Throwable th = null;
                        try {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                                if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                    roomInfoValue = "";
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                    roomInfoValue = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                    roomInfoValue = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                    roomInfoValue = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                    roomInfoValue = Float.valueOf(0.0f);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                    roomInfoValue = Double.valueOf(0.0d);
                                } else {
                                    try {
                                        roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                    } catch (Exception e) {
                                        String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                        throw new IllegalStateException(message, e);
                                    }
                                }
                            } else {
                                reader.beginObject();
                                boolean found = false;
                                while (reader.hasNext()) {
                                    // Looks for "roomInfo" by exact name. A differently cased key
                                    // such as "RoomInfo" is skipped and leads to the default.
                                    if (Intrinsics.areEqual(reader.nextName(), "roomInfo")) {
                                        roomInfoValue = gson.fromJson(reader, RoomInfo.class);
                                        if (roomInfoValue == null) {
                                            KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                                            if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                                roomInfoValue = "";
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                                roomInfoValue = Integer.valueOf(0);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                                roomInfoValue = Long.valueOf(0L);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                                roomInfoValue = Boolean.FALSE;
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                                roomInfoValue = Float.valueOf(0.0f);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                                roomInfoValue = Double.valueOf(0.0d);
                                            } else {
                                                try {
                                                    roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                                } catch (Exception e) {
                                                    String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                                    throw new IllegalStateException(message, e);
                                                }
                                            }
                                        }
                                        found = true;
                                        break;
                                    }
                                    reader.skipValue();
                                }
                                if (!found) {
                                    reader.endObject();
                                    KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                                    if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                        roomInfoValue = "";
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                        roomInfoValue = Integer.valueOf(0);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                        roomInfoValue = Long.valueOf(0L);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                        roomInfoValue = Boolean.FALSE;
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                        roomInfoValue = Float.valueOf(0.0f);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                        roomInfoValue = Double.valueOf(0.0d);
                                    } else {
                                        try {
                                            roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                        } catch (Exception e) {
                                            String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                            throw new IllegalStateException(message, e);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th2) {
                            th = th2;
                            throw th2;
                        } finally {
                            CloseableKt.closeFinally(reader, th);
                        }
                    } catch (Throwable th3) {
                        // A malformed roomInfo only resets that one value. The operator pass below
                        // still runs on its own reader.
                        roomInfoFailed = true;
                    }
                    if (roomInfoFailed) {
                        KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                            roomInfoValue = "";
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                            roomInfoValue = Integer.valueOf(0);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                            roomInfoValue = Long.valueOf(0L);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                            roomInfoValue = Boolean.FALSE;
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                            roomInfoValue = Float.valueOf(0.0f);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                            roomInfoValue = Double.valueOf(0.0d);
                        } else {
                            try {
                                roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                            } catch (Exception e) {
                                String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                throw new IllegalStateException(message, e);
                            }
                        }
                    }
                    RoomInfo info = (RoomInfo) roomInfoValue;
                    // Second pass, for the "operator" field, bound to RoomUser. It reopens the
                    // payload from the start, so this field may come before or after roomInfo.
                    Gson userGson = GsonHolder.get();
                    Object operatorValue = null;
                    boolean operatorFailed = false;
                    try {
                        JsonReader reader = new JsonReader(new StringReader(jsonData));
                        Throwable th = null;
                        try {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // The target type is RoomUser, so the default comes from
                                // RoomUser's no-argument constructor. If that constructor is
                                // missing or fails, the result is an IllegalStateException.
                                KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                    operatorValue = "";
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                    operatorValue = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                    operatorValue = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                    operatorValue = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                    operatorValue = Float.valueOf(0.0f);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                    operatorValue = Double.valueOf(0.0d);
                                } else {
                                    try {
                                        operatorValue = RoomUser.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                    } catch (Exception e) {
                                        String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName();
                                        throw new IllegalStateException(message, e);
                                    }
                                }
                            } else {
                                reader.beginObject();
                                boolean found = false;
                                while (reader.hasNext()) {
                                    if (Intrinsics.areEqual(reader.nextName(), "operator")) {
                                        // Reads the operator as a RoomUser object. A JSON null or
                                        // a missing field gives the default RoomUser rather than
                                        // null.
                                        operatorValue = userGson.fromJson(reader, RoomUser.class);
                                        if (operatorValue == null) {
                                            KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                            if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                                operatorValue = "";
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                                operatorValue = Integer.valueOf(0);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                                operatorValue = Long.valueOf(0L);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                                operatorValue = Boolean.FALSE;
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                                operatorValue = Float.valueOf(0.0f);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                                operatorValue = Double.valueOf(0.0d);
                                            } else {
                                                try {
                                                    operatorValue = RoomUser.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                                } catch (Exception e) {
                                                    String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName();
                                                    throw new IllegalStateException(message, e);
                                                }
                                            }
                                        }
                                        found = true;
                                        break;
                                    }
                                    reader.skipValue();
                                }
                                if (!found) {
                                    reader.endObject();
                                    KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                    if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                        operatorValue = "";
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                        operatorValue = Integer.valueOf(0);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                        operatorValue = Long.valueOf(0L);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                        operatorValue = Boolean.FALSE;
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                        operatorValue = Float.valueOf(0.0f);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                        operatorValue = Double.valueOf(0.0d);
                                    } else {
                                        try {
                                            operatorValue = RoomUser.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                        } catch (Exception e) {
                                            String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName();
                                            throw new IllegalStateException(message, e);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th2) {
                            th = th2;
                            throw th2;
                        } finally {
                            CloseableKt.closeFinally(reader, th);
                        }
                    } catch (Throwable th3) {
                        operatorFailed = true;
                    }
                    if (operatorFailed) {
                        KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomUser.class);
                        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                            operatorValue = "";
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                            operatorValue = Integer.valueOf(0);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                            operatorValue = Long.valueOf(0L);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                            operatorValue = Boolean.FALSE;
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                            operatorValue = Float.valueOf(0.0f);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                            operatorValue = Double.valueOf(0.0d);
                        } else {
                            try {
                                operatorValue = RoomUser.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                            } catch (Exception e) {
                                String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName();
                                throw new IllegalStateException(message, e);
                            }
                        }
                    }
                    // The operator is a parsed or default RoomUser and is passed only to the
                    // notifier.
                    RoomUser operator = (RoomUser) operatorValue;
                    // The store's recording info is updated before listeners are told, so a
                    // listener that reads the store sees the new info.
                    this.roomStore.updateRecordingInfo(info);
                    // Listeners get the same RoomInfo instance that was just stored, together with
                    // the operator.
                    this.roomStore.roomListenerManager.dispatch(new RecordingStartedNotifier(info, operator));
                }
                break;
            case 611171386:
                // Handles recording stop. It reads "roomInfo", "operator" and an integer "reason"
                // in three separate passes, stores the recording info, then notifies with all
                // three.
                if (key.equals("roomListener.onRecordingStopped")) {
                    Gson gson = GsonHolder.get();
                    Object roomInfoValue = null;
                    boolean roomInfoFailed = false;
                    try {
                        JsonReader reader = new JsonReader(new StringReader(jsonData));
                        Throwable th = null;
                        try {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                                if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                    roomInfoValue = "";
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                    roomInfoValue = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                    roomInfoValue = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                    roomInfoValue = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                    roomInfoValue = Float.valueOf(0.0f);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                    roomInfoValue = Double.valueOf(0.0d);
                                } else {
                                    try {
                                        roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                    } catch (Exception e) {
                                        String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                        throw new IllegalStateException(message, e);
                                    }
                                }
                            } else {
                                reader.beginObject();
                                boolean found = false;
                                while (reader.hasNext()) {
                                    if (Intrinsics.areEqual(reader.nextName(), "roomInfo")) {
                                        roomInfoValue = gson.fromJson(reader, RoomInfo.class);
                                        if (roomInfoValue == null) {
                                            KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                                            if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                                roomInfoValue = "";
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                                roomInfoValue = Integer.valueOf(0);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                                roomInfoValue = Long.valueOf(0L);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                                roomInfoValue = Boolean.FALSE;
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                                roomInfoValue = Float.valueOf(0.0f);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                                roomInfoValue = Double.valueOf(0.0d);
                                            } else {
                                                try {
                                                    roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                                } catch (Exception e) {
                                                    String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                                    throw new IllegalStateException(message, e);
                                                }
                                            }
                                        }
                                        found = true;
                                        break;
                                    }
                                    reader.skipValue();
                                }
                                if (!found) {
                                    reader.endObject();
                                    KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                                    if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                        roomInfoValue = "";
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                        roomInfoValue = Integer.valueOf(0);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                        roomInfoValue = Long.valueOf(0L);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                        roomInfoValue = Boolean.FALSE;
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                        roomInfoValue = Float.valueOf(0.0f);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                        roomInfoValue = Double.valueOf(0.0d);
                                    } else {
                                        try {
                                            roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                        } catch (Exception e) {
                                            String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                            throw new IllegalStateException(message, e);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th2) {
                            th = th2;
                            throw th2;
                        } finally {
                            CloseableKt.closeFinally(reader, th);
                        }
                    } catch (Throwable th3) {
                        roomInfoFailed = true;
                    }
                    if (roomInfoFailed) {
                        KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomInfo.class);
                        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                            roomInfoValue = "";
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                            roomInfoValue = Integer.valueOf(0);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                            roomInfoValue = Long.valueOf(0L);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                            roomInfoValue = Boolean.FALSE;
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                            roomInfoValue = Float.valueOf(0.0f);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                            roomInfoValue = Double.valueOf(0.0d);
                        } else {
                            try {
                                roomInfoValue = RoomInfo.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                            } catch (Exception e) {
                                String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomInfo.class).getSimpleName();
                                throw new IllegalStateException(message, e);
                            }
                        }
                    }
                    RoomInfo info = (RoomInfo) roomInfoValue;
                    // Operator pass for the stop event, parsed exactly like the start event's
                    // operator.
                    Gson userGson = GsonHolder.get();
                    Object operatorValue = null;
                    boolean operatorFailed = false;
                    try {
                        JsonReader reader = new JsonReader(new StringReader(jsonData));
                        Throwable th = null;
                        try {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                    operatorValue = "";
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                    operatorValue = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                    operatorValue = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                    operatorValue = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                    operatorValue = Float.valueOf(0.0f);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                    operatorValue = Double.valueOf(0.0d);
                                } else {
                                    try {
                                        operatorValue = RoomUser.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                    } catch (Exception e) {
                                        String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName();
                                        throw new IllegalStateException(message, e);
                                    }
                                }
                            } else {
                                reader.beginObject();
                                boolean found = false;
                                while (reader.hasNext()) {
                                    if (Intrinsics.areEqual(reader.nextName(), "operator")) {
                                        operatorValue = userGson.fromJson(reader, RoomUser.class);
                                        if (operatorValue == null) {
                                            KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                            if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                                operatorValue = "";
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                                operatorValue = Integer.valueOf(0);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                                operatorValue = Long.valueOf(0L);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                                operatorValue = Boolean.FALSE;
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                                operatorValue = Float.valueOf(0.0f);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                                operatorValue = Double.valueOf(0.0d);
                                            } else {
                                                try {
                                                    operatorValue = RoomUser.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                                } catch (Exception e) {
                                                    String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName();
                                                    throw new IllegalStateException(message, e);
                                                }
                                            }
                                        }
                                        found = true;
                                        break;
                                    }
                                    reader.skipValue();
                                }
                                if (!found) {
                                    reader.endObject();
                                    KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                    if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                        operatorValue = "";
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                        operatorValue = Integer.valueOf(0);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                        operatorValue = Long.valueOf(0L);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                        operatorValue = Boolean.FALSE;
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                        operatorValue = Float.valueOf(0.0f);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                        operatorValue = Double.valueOf(0.0d);
                                    } else {
                                        try {
                                            operatorValue = RoomUser.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                        } catch (Exception e) {
                                            String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName();
                                            throw new IllegalStateException(message, e);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th2) {
                            th = th2;
                            throw th2;
                        } finally {
                            CloseableKt.closeFinally(reader, th);
                        }
                    } catch (Throwable th3) {
                        operatorFailed = true;
                    }
                    if (operatorFailed) {
                        KClass<?> kClass = Reflection.getOrCreateKotlinClass(RoomUser.class);
                        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                            operatorValue = "";
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                            operatorValue = Integer.valueOf(0);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                            operatorValue = Long.valueOf(0L);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                            operatorValue = Boolean.FALSE;
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                            operatorValue = Float.valueOf(0.0f);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                            operatorValue = Double.valueOf(0.0d);
                        } else {
                            try {
                                operatorValue = RoomUser.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                            } catch (Exception e) {
                                String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName();
                                throw new IllegalStateException(message, e);
                            }
                        }
                    }
                    RoomUser operator = (RoomUser) operatorValue;
                    // Holds the companion whose parse call turns the integer reason below into a
                    // RecordingStopReason.
                    RecordingStopReason.Companion companion = RecordingStopReason.Companion;
                    Gson reasonGson = GsonHolder.get();
                    Object reasonValue = null;
                    boolean reasonFailed = false;
                    try {
                        // Third pass over the payload, this time for the "reason" field.
                        JsonReader reader = new JsonReader(new StringReader(jsonData));
                        Throwable th = null;
                        try {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Integer.class and Integer.TYPE resolve to the same Kotlin class,
                                // so the int test below matches and a non-object payload gives a
                                // reason of 0.
                                KClass<?> kClass = Reflection.getOrCreateKotlinClass(Integer.class);
                                if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                    reasonValue = "";
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                    reasonValue = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                    reasonValue = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                    reasonValue = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                    reasonValue = Float.valueOf(0.0f);
                                } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                    reasonValue = Double.valueOf(0.0d);
                                } else {
                                    try {
                                        reasonValue = Integer.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                    } catch (Exception e) {
                                        String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(Integer.class).getSimpleName();
                                        throw new IllegalStateException(message, e);
                                    }
                                }
                            } else {
                                reader.beginObject();
                                boolean found = false;
                                while (reader.hasNext()) {
                                    if (Intrinsics.areEqual(reader.nextName(), "reason")) {
                                        // Gson reads the value as an Integer. JsonReader also
                                        // accepts a quoted number, so {"reason":"2"} yields 2,
                                        // while 1.5 or a value outside the int range throws and
                                        // falls back to 0.
                                        reasonValue = reasonGson.fromJson(reader, Integer.class);
                                        // {"reason":null} gives null here and then the int default
                                        // 0, the same as a missing field.
                                        if (reasonValue == null) {
                                            KClass<?> kClass = Reflection.getOrCreateKotlinClass(Integer.class);
                                            if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                                reasonValue = "";
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                                reasonValue = Integer.valueOf(0);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                                reasonValue = Long.valueOf(0L);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                                reasonValue = Boolean.FALSE;
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                                reasonValue = Float.valueOf(0.0f);
                                            } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                                reasonValue = Double.valueOf(0.0d);
                                            } else {
                                                try {
                                                    reasonValue = Integer.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                                } catch (Exception e) {
                                                    String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(Integer.class).getSimpleName();
                                                    throw new IllegalStateException(message, e);
                                                }
                                            }
                                        }
                                        found = true;
                                        break;
                                    }
                                    reader.skipValue();
                                }
                                if (!found) {
                                    reader.endObject();
                                    KClass<?> kClass = Reflection.getOrCreateKotlinClass(Integer.class);
                                    if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                                        reasonValue = "";
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                                        reasonValue = Integer.valueOf(0);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                                        reasonValue = Long.valueOf(0L);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                                        reasonValue = Boolean.FALSE;
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                                        reasonValue = Float.valueOf(0.0f);
                                    } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                                        reasonValue = Double.valueOf(0.0d);
                                    } else {
                                        try {
                                            reasonValue = Integer.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                                        } catch (Exception e) {
                                            String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(Integer.class).getSimpleName();
                                            throw new IllegalStateException(message, e);
                                        }
                                    }
                                }
                            }
                        } catch (Throwable th2) {
                            th = th2;
                            throw th2;
                        } finally {
                            CloseableKt.closeFinally(reader, th);
                        }
                    } catch (Throwable th3) {
                        // Any reason parse failure yields 0 below. Whatever RecordingStopReason
                        // value 0 maps to is then reported.
                        reasonFailed = true;
                    }
                    if (reasonFailed) {
                        KClass<?> kClass = Reflection.getOrCreateKotlinClass(Integer.class);
                        if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(String.class))) {
                            reasonValue = "";
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                            reasonValue = Integer.valueOf(0);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                            reasonValue = Long.valueOf(0L);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Boolean.TYPE))) {
                            reasonValue = Boolean.FALSE;
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                            reasonValue = Float.valueOf(0.0f);
                        } else if (Intrinsics.areEqual(kClass, Reflection.getOrCreateKotlinClass(Double.TYPE))) {
                            reasonValue = Double.valueOf(0.0d);
                        } else {
                            try {
                                reasonValue = Integer.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                            } catch (Exception e) {
                                String message = "Cannot create default instance for " + Reflection.getOrCreateKotlinClass(Integer.class).getSimpleName();
                                throw new IllegalStateException(message, e);
                            }
                        }
                    }
                    // Unboxes the parsed or default integer and lets the companion pick the
                    // RecordingStopReason. Example: a payload without "reason" passes 0.
                    RecordingStopReason reason = companion.parse(((Number) reasonValue).intValue());
                    // The store update comes first, and then listeners get the stored info, the
                    // operator and the decoded reason.
                    this.roomStore.updateRecordingInfo(info);
                    this.roomStore.roomListenerManager.dispatch(new RecordingStoppedNotifier(info, operator, reason));
                }
                break;
            // Keys that match none of the cases are ignored, with no parsing and no store change.
            default:
                break;
        }
    }

    /**
     * Handles a kick on the participant store. It notifies listeners with the engine's reason and
     * message, then clears the room from the store registry.
     */
    @Override
    public final void onKickedOutOfRoom(String roomId, TUIRoomDefine.KickedOutOfRoomReason reason, String message) {
        if (this.participantStore == null) {
            return;
        }
        // Listeners are notified before the registry is cleared. The reason and message are passed
        // through unchanged.
        this.participantStore.listenerRegistry.notifyListeners(new KickedFromRoomEvent(reason, message));
        // Clears the room by the ID given in the callback. This uses
        // StoreRegistryProvider.getInstance(), where on() uses get().
        StoreRegistryProvider.getInstance().clearRoom(roomId);
    }

    /**
     * Handles a cancelled request by removing the matching pending application or invitation and
     * notifying listeners. The operateUser argument is not used.
     */
    @Override
    public final void onRequestCancelled(TUIRoomDefine.Request request, TUIRoomDefine.UserInfo operateUser) {
        if (this.participantStore == null) {
            return;
        }
        // A request with no action maps to -1, so it falls to the default branch and is ignored.
        TUIRoomDefine.RequestAction requestAction = request.requestAction;
        // Turns the action's enum ordinal into the case numbers 1 to 7 through
        // RequestActionOrdinalMap, so the case numbers stay stable even if the engine enum's order
        // changes.
        switch (requestAction == null ? -1 : RequestActionOrdinalMap.$SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction[requestAction.ordinal()]) {
            case 1:
                // Case 1 removes a pending camera application. It is keyed by the sender's user ID
                // from request.fromUser, which must not be null because it is read without a
                // check.
                DeviceRequestRegistry pendingRequests = this.participantStore.deviceRequestRegistry;
                DeviceType deviceType = DeviceType.CAMERA;
                String userId = request.fromUser.userId;
                // removeApplication takes the device type first and the user ID second. The
                // invitation removals below take the two arguments in the reverse order.
                pendingRequests.removeApplication(deviceType, userId);

                // 通知取消摄像头申请
                this.participantStore.listenerRegistry.notifyListeners(new DeviceRequestCancelledNotifier(request));
                return;
            case 2:
                // Case 2 does the same removal as case 1 but for the microphone, keyed by the
                // sender of the request.
                DeviceRequestRegistry pendingRequests2 = this.participantStore.deviceRequestRegistry;
                DeviceType deviceType2 = DeviceType.MICROPHONE;
                pendingRequests2.removeApplication(deviceType2, request.fromUser.userId);

                // 通知取消麦克风申请
                this.participantStore.listenerRegistry.notifyListeners(new DeviceRequestCancelledNotifierAlt(request));
                return;
            case 3:
                // Case 3 removes a pending camera invitation from the same sender-keyed registry.
                DeviceRequestRegistry pendingRequests3 = this.participantStore.deviceRequestRegistry;
                String userId3 = request.fromUser.userId;
                // removeInvitation takes the user ID first and the device type second, the reverse
                // of removeApplication.
                pendingRequests3.removeInvitation(userId3, DeviceType.CAMERA);

                // 通知取消摄像头邀请
                this.participantStore.listenerRegistry.notifyListeners(new DeviceInvitationCancelledNotifier(request));
                return;
            case 4:
                DeviceRequestRegistry pendingRequests4 = this.participantStore.deviceRequestRegistry;
                // Case 4 removes a pending microphone invitation and then notifies through its own
                // notifier class.
                pendingRequests4.removeInvitation(request.fromUser.userId, DeviceType.MICROPHONE);

                // 通知取消麦克风邀请
                this.participantStore.listenerRegistry.notifyListeners(new DeviceInvitationCancelledDuplicateNotifier(request));
                return;
            // Any other action, including cases 5 to 7, is ignored on cancel: nothing is removed
            // and no listener is called.
            default:
                return;
        }
    }

    /**
     * Handles a processed request. Only cases 1 and 2, camera and microphone applications, are
     * acted on: the pending application is removed and listeners get the request together with the
     * user who processed it.
     */
    @Override
    public final void onRequestProcessed(TUIRoomDefine.Request request, TUIRoomDefine.UserInfo operateUser) {
        if (this.participantStore == null) {
            return;
        }
        TUIRoomDefine.RequestAction requestAction = request.requestAction;
        // Uses the same ordinal-to-case mapping as the other request callbacks, with -1 for a null
        // action.
        int i = requestAction == null ? -1 : RequestActionOrdinalMap.$SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction[requestAction.ordinal()];
        if (i == 1) {
            DeviceRequestRegistry pendingRequests = this.participantStore.deviceRequestRegistry;
            DeviceType deviceType = DeviceType.CAMERA;
            String userId = request.fromUser.userId;
            // Removes the camera application keyed by the original sender. The processing user is
            // passed only to the notifier.
            pendingRequests.removeApplication(deviceType, userId);

            // 通知摄像头申请已处理
            this.participantStore.listenerRegistry.notifyListeners(new DeviceRequestProcessedNotifier(request, operateUser));
            return;
        }
        // Other actions, including invitations, return here without touching the registry. A
        // processed invitation therefore stays pending from this callback's point of view.
        if (i != 2) {
            return;
        }
        DeviceRequestRegistry pendingRequests2 = this.participantStore.deviceRequestRegistry;
        DeviceType deviceType2 = DeviceType.MICROPHONE;
        // Case 2 removes the microphone application for the sender before listeners are notified.
        pendingRequests2.removeApplication(deviceType2, request.fromUser.userId);

        // 通知麦克风申请已处理
        this.participantStore.listenerRegistry.notifyListeners(new DeviceRequestProcessedDuplicateNotifier(request, operateUser));
    }

    /**
     * Handles a new request. Cases 1 and 2 record applications through the registry, cases 3 and 4
     * record invitations directly in receivedInvitations, and cases 5 to 7 only notify listeners.
     */
    @Override
    public final void onRequestReceived(TUIRoomDefine.Request request) {
        if (this.participantStore == null) {
            return;
        }
        TUIRoomDefine.RequestAction requestAction = request.requestAction;
        switch (requestAction == null ? -1 : RequestActionOrdinalMap.$SwitchMap$com$tencent$cloud$tuikit$engine$room$TUIRoomDefine$RequestAction[requestAction.ordinal()]) {
            case 1:
                // Records a camera application from this request before notifying, so a listener
                // that reads the registry already sees it.
                this.participantStore.deviceRequestRegistry.addApplication(DeviceType.CAMERA, request);

                // 通知收到摄像头申请
                this.participantStore.listenerRegistry.notifyListeners(new DeviceRequestReceivedNotifier(request));
                return;

            case 2:
                // Same as case 1, but the application is recorded for the microphone.
                this.participantStore.deviceRequestRegistry.addApplication(DeviceType.MICROPHONE, request);

                // 通知收到麦克风申请
                this.participantStore.listenerRegistry.notifyListeners(new DeviceRequestReceivedDuplicateNotifier(request));
                return;

            // Case 3 records a camera invitation by updating receivedInvitations directly instead
            // of going through a registry method.
            case 3: {
                DeviceRequestRegistry pendingRequests = this.participantStore.deviceRequestRegistry;
                String userId = request.fromUser.userId;
                DeviceType deviceType = DeviceType.CAMERA;
                // Looks up the invitations already held for the sender. The map is keyed by the
                // user ID taken from request.fromUser.
                UserDeviceRequests userRequests = (UserDeviceRequests) pendingRequests.receivedInvitations.get(userId);
                // A sender with no earlier invitation starts from an empty device map, which keeps
                // the merge below the same for first and later invitations.
                if (userRequests == null) {
                    userRequests = new UserDeviceRequests(userId, MapsKt.emptyMap());
                }
                // Copies the existing device map into a new mutable map, so the UserDeviceRequests
                // stored earlier is never changed in place.
                Map requests = MapsKt.toMutableMap(userRequests.requests);
                // Adds or replaces the entry for this device. Example: sender "u1" holds
                // {MICROPHONE: r1}, a camera invitation r2 makes it {MICROPHONE: r1, CAMERA: r2},
                // and a later camera invitation r3 replaces r2.
                requests.put(deviceType, request);
                // Stores a new UserDeviceRequests under the sender ID, replacing the old entry. It
                // keeps the user ID from the existing entry, which matches the lookup key.
                pendingRequests.receivedInvitations.put(userId, new UserDeviceRequests(userRequests.userId, requests));

                // 通知收到摄像头邀请
                this.participantStore.listenerRegistry.notifyListeners(new DeviceInvitationReceivedNotifier(request));
                return;
            }

            case 4: {
                // Case 4 does the same merge as case 3, but for the microphone.
                DeviceRequestRegistry pendingRequests2 = this.participantStore.deviceRequestRegistry;
                String userId2 = request.fromUser.userId;
                DeviceType deviceType2 = DeviceType.MICROPHONE;
                UserDeviceRequests userRequests2 = (UserDeviceRequests) pendingRequests2.receivedInvitations.get(userId2);
                if (userRequests2 == null) {
                    userRequests2 = new UserDeviceRequests(userId2, MapsKt.emptyMap());
                }
                // Copies the sender's map before the microphone entry is added, so the previous
                // snapshot is left as it was.
                Map requests2 = MapsKt.toMutableMap(userRequests2.requests);
                requests2.put(deviceType2, request);
                pendingRequests2.receivedInvitations.put(userId2, new UserDeviceRequests(userRequests2.userId, requests2));

                // 通知收到麦克风邀请
                this.participantStore.listenerRegistry.notifyListeners(new DeviceInvitationReceivedDuplicateNotifier(request));
                return;
            }

            // Cases 5, 6 and 7 change no pending state. They only hand the request to listeners
            // through a notifier for each device.
            case 5:
                this.participantStore.listenerRegistry.notifyListeners(new MicrophoneClosedNotifier(request));
                return;

            case 6:
                this.participantStore.listenerRegistry.notifyListeners(new CameraClosedNotifier(request));
                return;

            case 7:
                this.participantStore.listenerRegistry.notifyListeners(new ScreenShareClosedNotifier(request));
                return;

            // Unmapped actions and null actions (-1) are ignored.
            default:
                return;
        }
    }

    /**
     * Replaces the whole network-quality map with a converted copy of the engine's map. Users
     * missing from this callback are dropped, not carried over from the previous value.
     */
    @Override
    public final void onUserNetworkQualityChanged(Map<String, TUICommonDefine.NetworkInfo> map) {
        if (this.participantStore == null) {
            return;
        }
        // The participant store's state flow for network info. Its value is swapped as a whole
        // map, never changed in place.
        MutableStateFlow netStateFlow = this.participantStore.networkQualityMap;
        // Compare-and-set retry loop. The new map does not depend on the old one, so a retry
        // simply rebuilds it and tries again until the swap succeeds.
        do {
            MutableStateFlow netState = (MutableStateFlow) netStateFlow;
            // The current value is read only to serve as the expected value for compareAndSet.
            Object oldMap = netState.getValue();
            // Sizes the map so it can hold every engine entry without resizing.
            int i = MapsKt.mapCapacity(map.size());
            LinkedHashMap linkedHashMap = new LinkedHashMap<String, NetworkInfo>(i);

            // Keeps the engine's map key for each entry, which can differ from the userId stored
            // inside the NetworkInfo.
            for (Map.Entry entry : map.entrySet()) {
                String key = (String) entry.getKey();
                TUICommonDefine.NetworkInfo value = (TUICommonDefine.NetworkInfo) entry.getValue();

                // A null userId becomes an empty string, so NetworkInfo always gets a non-null ID.
                String userId = value.userId;
                if (userId == null) {
                    userId = "";
                }

                TUICommonDefine.NetworkQuality quality = value.quality;
                NetworkQuality networkQuality;
                // Maps each engine quality to the NetworkQuality constant of the same name.
                switch (quality) {
                    case UNKNOWN:
                        networkQuality = NetworkQuality.UNKNOWN;
                        break;
                    case EXCELLENT:
                        networkQuality = NetworkQuality.EXCELLENT;
                        break;
                    case GOOD:
                        networkQuality = NetworkQuality.GOOD;
                        break;
                    case POOR:
                        networkQuality = NetworkQuality.POOR;
                        break;
                    case BAD:
                        networkQuality = NetworkQuality.BAD;
                        break;
                    case VERY_BAD:
                        networkQuality = NetworkQuality.VERY_BAD;
                        break;
                    case DOWN:
                        networkQuality = NetworkQuality.DOWN;
                        break;
                    // An engine quality without a matching case throws
                    // NoWhenBranchMatchedException and ends the update, so the flow keeps its old
                    // value.
                    default:
                        throw new NoWhenBranchMatchedException();
                }

                int upLoss = value.upLoss;
                int downLoss = value.downLoss;
                // Example: an entry "u1" with userId "u1", quality GOOD, upLoss 3, downLoss 5 and
                // delay 40 becomes NetworkInfo("u1", GOOD, 3, 5, 40) under key "u1".
                linkedHashMap.put(key, new NetworkInfo(userId, networkQuality, upLoss, downLoss, value.delay));
            }

            // Copies the built map into another mutable map with the same entry order before it is
            // published.
            Map resultMap = MapsKt.toMutableMap(linkedHashMap);
            // Publishes only if no other writer changed the flow since the read above. Otherwise
            // the loop builds the map again.
            if (netState.compareAndSet(oldMap, resultMap)) {
                return;
            }
        } while (netStateFlow != null);
    }

    /**
     * Replaces the voice-volume map with a copy of the engine's map. Users missing from this
     * callback no longer appear.
     */
    @Override
    public final void onUserVoiceVolumeChanged(Map<String, Integer> map) {
        if (this.participantStore == null) {
            return;
        }
        // The participant store's state flow for volumes, keyed the same way as the engine's map.
        MutableStateFlow volumeStateFlow = this.participantStore.voiceVolumeMap;
        while (true) {
            MutableStateFlow volumeState = (MutableStateFlow) volumeStateFlow;
            Object oldMap = volumeState.getValue();
            // Copies the engine's map, so later changes to the engine's instance do not reach the
            // stored value.
            Map resultMap = MapsKt.toMutableMap(map);
            // Retries until the swap succeeds. The copy does not depend on the old value, so each
            // retry publishes the same contents.
            if (volumeState.compareAndSet(oldMap, resultMap)) {
                return;
            }
        }
    }
}
