/*
 * Turns JSON event callbacks from the room engine into updates on a RoomParticipantStoreImpl,
 * limited to one room. The on method reads the roomID member first and drops any event whose value
 * differs from the room this observer was built for, then picks a branch by event key. Each branch
 * scans the whole JSON text again for every member it needs, falling back to a type default or an
 * empty list when the text is not an object, the member is absent or null, or conversion fails.
 * Keys under roomParticipantListener end in an event dispatched on the store's listener registry.
 * Keys under roomParticipantState either merge a list through the store's applyUpdate or swap a
 * value into one of its MutableStateFlow fields with a compare-and-set loop.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

import io.trtc.tuikit.atomicxcore.api.device.DeviceType;
import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant;
import io.trtc.tuikit.atomicxcore.api.room.RoomUser;
import io.trtc.tuikit.atomicxcore.impl.common.GsonHolder;

import java.io.StringReader;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.Result;
import kotlin.ResultKt;

/**
 * Observer bound to one store and one room ID, both fixed at construction and read on every
 * callback. It keeps no other state: every parsed value lives in locals of on and is gone once the
 * call returns. Any merging, caching or listener bookkeeping is the store's job.
 */
public final class RoomParticipantEventObserver extends TUIRoomObserver {
    /**
     * Target of every handled event. Its listenerRegistry receives dispatched events and its
     * applyUpdate receives list changes. Its backing flows _localParticipant,
     * _participantListCursor and _audienceListCursor are written directly from here, and its list
     * flows are passed by field to applyUpdate.
     */
    public final RoomParticipantStoreImpl roomStore;
    /**
     * Room this observer accepts events for. It is compared with the parsed roomID through
     * Intrinsics.areEqual. The parsed value is never null on any path below, so a null here
     * matches no event and every callback returns before the switch.
     */
    public final String roomId;

    /**
     * Stores both references without checks. A null roomStore goes unnoticed until the first event
     * that passes the room filter and matches a handled key, since only those branches touch the
     * store.
     */
    public RoomParticipantEventObserver(RoomParticipantStoreImpl roomStore, String roomID) {
        this.roomStore = roomStore;
        this.roomId = roomID;
    }

    /**
     * Engine callback entry: key names the event and jsonData holds its payload as a JSON object.
     * The method parses roomID, returns early for other rooms, then switches on key and parses
     * each member the matched case needs with a fresh reader over the same text. Unknown keys fall
     * through to default with no effect. key must be non-null once the room filter passes, because
     * its hashCode is taken directly. Parse problems become defaults rather than exceptions,
     * except when a reflective default constructor fails twice, in which case an
     * IllegalStateException leaves the method.
     */
    @Override
    public final void on(String key, String jsonData) {
        // Shared holder for the two cursor cases. It starts as the empty string because those
        // cases assign it only when parsing succeeds; after a failed parse the String test in
        // their fallback skips every assignment, so the flow still receives this empty string and
        // never null.
        Object cursorValue = "";

        // Parse roomID field from JSON
        Gson gson = GsonHolder.getGson();
        // Holds either the parsed roomID or a kotlin.Result.Failure wrapping whatever the parse
        // threw. The check after the try tells the two apart by instanceof, not by catching again.
        Object roomIdResult;
        // The outer try behaves like Kotlin's runCatching. Any Throwable from opening, peeking,
        // reading or closing the reader becomes a Failure value instead of leaving on, including
        // an IllegalStateException raised by a reflective default inside.
        try {
            // A new reader over the full jsonData, used for this one member only. Every later
            // member in the chosen case repeats the scan from the start, so member order in the
            // JSON does not matter. For example, onOwnerChanged reads the text three times: once
            // for roomID, once for newOwner and once for oldOwner.
            JsonReader reader = new JsonReader(new StringReader(jsonData));
            Object value;
            try {
                // The labelled block gives three exits, all ending with value assigned before the
                // reader is closed: input that is not an object, the member being found, or the
                // scan running out of members.
                read: {
                    // A payload that is not a JSON object, such as a bare string, number or array,
                    // cannot carry roomID, so the default is taken without reading further. Empty
                    // text makes peek throw an end-of-input error instead, and that path goes
                    // through the outer catch.
                    if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                        KClass defaultType = Reflection.getOrCreateKotlinClass(String.class);
                        // The default chain compares the target KClass in turn against String,
                        // int, long, boolean, float and double. With String as the target the
                        // first test matches, so value becomes the empty string and the later
                        // tests are not evaluated.
                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                            value = "";
                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                            value = Integer.valueOf(0);
                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                            value = Long.valueOf(0L);
                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                            value = Boolean.FALSE;
                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                            value = Float.valueOf(0.0F);
                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                            value = Double.valueOf(0.0);
                        } else {
                            try {
                                value = String.class.getDeclaredConstructor().newInstance();
                            } catch (Exception e) {
                                throw new IllegalStateException("Cannot create default instance for "
                                        + Reflection.getOrCreateKotlinClass(String.class).getSimpleName(), e);
                            }
                        }
                        // Leaves with the default before beginObject, so no token has been
                        // consumed when the reader is closed. Closing only releases the
                        // StringReader.
                        break read;
                    }
                    // Consumes the opening brace so nextName can walk the top-level members.
                    // Nested objects are never searched by name; they are either skipped whole or
                    // handed whole to Gson.
                    reader.beginObject();
                    // Walks the top-level members in document order and stops at the first one
                    // named roomID. If the payload repeats roomID, the first occurrence wins and
                    // the others are never read.
                    while (reader.hasNext()) {
                        // Exact, case-sensitive comparison. A member spelled RoomID or roomId is
                        // skipped like any unrelated member, and roomID then gets the
                        // missing-member default.
                        if (Intrinsics.areEqual(reader.nextName(), "roomID")) {
                            // Gson reads only this member's value from the current reader
                            // position. Its String adapter returns numbers and booleans as text,
                            // so {"roomID": 123} yields "123". It returns null for a JSON null,
                            // and it throws a JsonSyntaxException for an object or array, which
                            // the outer catch records as a failure.
                            value = gson.fromJson(reader, String.class);
                            // A JSON null for roomID becomes the empty string here, so the room
                            // comparison below never sees null.
                            if (value == null) {
                                KClass defaultType = Reflection.getOrCreateKotlinClass(String.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        value = String.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(String.class).getSimpleName(), e);
                                    }
                                }
                            }
                            // Leaves the block as soon as roomID is read. The remaining members
                            // and the closing brace stay unread, and the endObject call and
                            // missing-member default after the loop are skipped.
                            break read;
                        }
                        // Any member other than roomID is skipped whole, nested objects and arrays
                        // included, so the reader sits on the next member name when the loop tests
                        // hasNext again.
                        reader.skipValue();
                    }
                    // Reached only when no top-level roomID exists. endObject consumes the closing
                    // brace; any text after it is never read, so trailing content does not cause a
                    // failure here.
                    reader.endObject();
                    // Same default as the non-object path, so both {} and {"other": 1} give an
                    // empty roomID.
                    KClass defaultType = Reflection.getOrCreateKotlinClass(String.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        value = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        value = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        value = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        value = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        value = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        value = Double.valueOf(0.0);
                    } else {
                        try {
                            value = String.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException("Cannot create default instance for "
                                    + Reflection.getOrCreateKotlinClass(String.class).getSimpleName(), e);
                        }
                    }
                }
            } catch (Throwable e) {
                // Closes the reader with the pending exception attached, adding any close error to
                // it as suppressed, then rethrows so the outer catch records the failure. This
                // matches the close behaviour of Kotlin's use {}.
                CloseableKt.closeFinally(reader, e);
                throw e;
            }
            // Normal close after the labelled block. At this point value holds a non-null String,
            // whichever exit was taken.
            CloseableKt.closeFinally(reader, null);
            roomIdResult = value;
        } catch (Throwable e) {
            // ResultKt.createFailure wraps the throwable as a Result.Failure, so the check below
            // can detect it without another try block.
            roomIdResult = ResultKt.createFailure(e);
        }
        // Takes the exception only from a Failure. A plain value gives null and keeps the parsed
        // result, so this works like Kotlin's getOrElse with the type default as the fallback.
        if ((roomIdResult instanceof Result.Failure ? ((Result.Failure) roomIdResult).exception : null) != null) {
            KClass defaultType = Reflection.getOrCreateKotlinClass(String.class);
            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                // A failed roomID parse lands here through the String test. Malformed input such
                // as {"roomID": [1]} is therefore treated exactly like a payload without roomID.
                roomIdResult = "";
            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                roomIdResult = Integer.valueOf(0);
            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                roomIdResult = Long.valueOf(0L);
            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                roomIdResult = Boolean.FALSE;
            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                roomIdResult = Float.valueOf(0.0F);
            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                roomIdResult = Double.valueOf(0.0);
            } else {
                try {
                    roomIdResult = String.class.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(String.class,
                            "Cannot create default instance for "), e);
                }
            }
        }
        // The cast holds because every path above leaves a String in roomIdResult.
        String eventRoomID = (String) roomIdResult;

        // Compare roomID
        if (!Intrinsics.areEqual(this.roomId, eventRoomID)) {
            // Events for another room stop here, before key is examined. This means a null key
            // goes unnoticed for those events, and no store state is touched.
            return;
        }

        // Kotlin's shared empty-list singleton. It is taken once per call before the switch, so
        // every list case hands the same instance to applyUpdate when its list member is missing,
        // null, outside an object or fails to parse.
        EmptyList emptyList = EmptyList.INSTANCE;
        // Call listener, dispatch Flow
        switch (key.hashCode()) {
            // Java string switch: the hashCode selects the case and the equals test below rejects
            // any other key with the same hash, leaving the switch with no effect. The same
            // pattern guards every case that follows.
            case -2088843431: {
                if (!key.equals("roomParticipantListener.onAllDevicesDisabled")) {
                    break;
                }
                // onAllDevicesDisabled reads three members in separate passes: disable, then
                // device, then operator. A failure in one pass does not affect the others, so the
                // event can combine parsed and default values.
                Gson gson1 = GsonHolder.getGson();
                Object disableResult;
                try {
                    // Fresh scan of the same jsonData for disable. The roomID reader above is
                    // already closed and has no effect on where this one starts.
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            // Payload that is not an object: the default chain runs for Boolean.
                            // Kotlin compares KClass values of a boxed and a primitive type by
                            // their object type, so Boolean matches the boolean test and value
                            // becomes Boolean.FALSE.
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                KClass defaultType = Reflection.getOrCreateKotlinClass(Boolean.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        value = Boolean.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(Boolean.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Matches disable by exact name. As in every scan here, a repeated
                                // disable member resolves to its first occurrence.
                                if (Intrinsics.areEqual(reader.nextName(), "disable")) {
                                    // Gson's Boolean adapter accepts true and false. It also
                                    // parses a string case-insensitively, so "TRUE" gives true and
                                    // "yes" gives false. It returns null for a JSON null, and
                                    // throws for a number, object or array.
                                    value = gson1.fromJson(reader, Boolean.class);
                                    // A JSON null for disable becomes false through the same
                                    // chain, so null and false reach the event identically.
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(Boolean.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = Boolean.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(Boolean.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                // Unrelated members, including roomID and device, are skipped
                                // while looking for disable.
                                reader.skipValue();
                            }
                            reader.endObject();
                            // No disable member at all also gives false. An event that carries
                            // only device and operator is therefore dispatched with disable set to
                            // false.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(Boolean.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = Boolean.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(Boolean.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    disableResult = value;
                } catch (Throwable e) {
                    disableResult = ResultKt.createFailure(e);
                }
                // A conversion error, for example {"disable": 1}, also collapses to false here, so
                // listeners cannot tell a malformed flag from an explicit false.
                if ((disableResult instanceof Result.Failure ? ((Result.Failure) disableResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(Boolean.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        disableResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        disableResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        disableResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        disableResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        disableResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        disableResult = Double.valueOf(0.0);
                    } else {
                        try {
                            disableResult = Boolean.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(Boolean.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // Unboxing cannot meet null because every path above leaves a Boolean in
                // disableResult.
                boolean disable = (Boolean) disableResult;

                // Second pass reads device as a DeviceType, converted by the shared Gson instance.
                Gson gson2 = GsonHolder.getGson();
                Object deviceResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            // DeviceType matches none of the six String or primitive tests, so a
                            // payload that is not an object reaches the reflective construction at
                            // the end of this chain.
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                KClass defaultType = Reflection.getOrCreateKotlinClass(DeviceType.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // Builds a DeviceType through its declared no-arg
                                        // constructor. If the type has none, or the call is
                                        // refused, the IllegalStateException thrown just below is
                                        // caught by the enclosing catch, the reader is closed and
                                        // the attempt is recorded as a failure.
                                        value = DeviceType.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(DeviceType.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Matches the device member. Its position relative to disable and
                                // operator does not matter because each member has its own scan.
                                if (Intrinsics.areEqual(reader.nextName(), "device")) {
                                    // Gson converts the device value with whatever adapter the
                                    // shared instance has for DeviceType. A JSON null gives null,
                                    // which falls through to the reflective default just below.
                                    value = gson2.fromJson(reader, DeviceType.class);
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(DeviceType.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = DeviceType.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(DeviceType.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing device member also takes the reflective default, so an
                            // absent device and a null device give the same result.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(DeviceType.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = DeviceType.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(DeviceType.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    deviceResult = value;
                } catch (Throwable e) {
                    deviceResult = ResultKt.createFailure(e);
                }
                // This check runs outside any catch. If the reflective default failed inside the
                // try and failed again here, the IllegalStateException leaves on and no event is
                // dispatched.
                if ((deviceResult instanceof Result.Failure ? ((Result.Failure) deviceResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(DeviceType.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        deviceResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        deviceResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        deviceResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        deviceResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        deviceResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        deviceResult = Double.valueOf(0.0);
                    } else {
                        try {
                            // Unlike every other reflective fallback in this method, this one uses
                            // the first declared constant when DeviceType is an enum, and calls
                            // the no-arg constructor only otherwise. An enum has no no-arg
                            // constructor to call.
                            deviceResult = DeviceType.class.isEnum() ? DeviceType.class.getEnumConstants()[0]
                                    : DeviceType.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(DeviceType.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // The cast holds because each path above yields a DeviceType instance or throws
                // before reaching here.
                DeviceType device = (DeviceType) deviceResult;

                // Third pass reads operator as a RoomUser from the same text, independently of the
                // disable and device results.
                Gson gson3 = GsonHolder.getGson();
                Object operatorResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: RoomUser matches none of the six
                                // tests, so the reflective no-arg constructor below supplies the
                                // default.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // If RoomUser cannot be constructed this way, the
                                        // IllegalStateException is caught by the enclosing catch
                                        // and becomes a failure. The same construction is then
                                        // tried again by the failure check after the try.
                                        value = RoomUser.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Case-sensitive match on operator. A member spelled Operator is
                                // skipped, and operator takes the reflective default.
                                if (Intrinsics.areEqual(reader.nextName(), "operator")) {
                                    // Gson maps the nested operator object onto RoomUser. Unknown
                                    // nested fields are ignored by its reflective adapter, while
                                    // wrong value types raise an error that the outer catch
                                    // records.
                                    value = gson3.fromJson(reader, RoomUser.class);
                                    // A JSON null operator is replaced by a freshly constructed
                                    // RoomUser, so the event never carries a null operator.
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = RoomUser.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing operator member gives the same constructed default, so the
                            // event is still dispatched.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = RoomUser.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    operatorResult = value;
                } catch (Throwable e) {
                    operatorResult = ResultKt.createFailure(e);
                }
                // Malformed operator content falls back to a newly constructed RoomUser. Here the
                // construction runs outside any catch, so a failure propagates out of on.
                if ((operatorResult instanceof Result.Failure ? ((Result.Failure) operatorResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        operatorResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        operatorResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        operatorResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        operatorResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        operatorResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        operatorResult = Double.valueOf(0.0);
                    } else {
                        try {
                            operatorResult = RoomUser.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(RoomUser.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // The cast holds because each path yields a RoomUser or throws.
                RoomUser operator = (RoomUser) operatorResult;
                // AllDevicesDisabledEvent takes device, disable and operator in that order, which
                // differs from the order the members were parsed above.
                roomStore.listenerRegistry.dispatch(new AllDevicesDisabledEvent(device, disable, operator));
                break;
            }
            // onAllMessagesDisabled reads disable and operator in two passes and dispatches them;
            // this event has no device member.
            case -2029189368: {
                if (!key.equals("roomParticipantListener.onAllMessagesDisabled")) {
                    break;
                }
                // First pass: disable, which defaults to false when absent, null, malformed or
                // when the payload is not an object.
                Gson gson1 = GsonHolder.getGson();
                Object disableResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Boolean matches the boolean test in the default chain, so a
                                // payload that is not an object gives false here.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(Boolean.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        value = Boolean.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(Boolean.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Only the first disable member counts. Every other member is
                                // skipped while scanning for it.
                                if (Intrinsics.areEqual(reader.nextName(), "disable")) {
                                    // String values are parsed case-insensitively, so {"disable":
                                    // "True"} gives true while {"disable": "1"} gives false. A
                                    // bare number throws and is recorded as a failure.
                                    value = gson1.fromJson(reader, Boolean.class);
                                    // A JSON null for disable is treated as false.
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(Boolean.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = Boolean.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(Boolean.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // An event without disable is dispatched with false.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(Boolean.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = Boolean.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(Boolean.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    disableResult = value;
                } catch (Throwable e) {
                    disableResult = ResultKt.createFailure(e);
                }
                // A failed disable parse gives false here, the same as a missing member.
                if ((disableResult instanceof Result.Failure ? ((Result.Failure) disableResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(Boolean.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        disableResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        disableResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        disableResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        disableResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        disableResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        disableResult = Double.valueOf(0.0);
                    } else {
                        try {
                            disableResult = Boolean.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(Boolean.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // Unboxing is safe from null because every path assigns a Boolean.
                boolean disable = (Boolean) disableResult;

                // Second pass reads operator as a RoomUser, independent of whether disable parsed.
                Gson gson2 = GsonHolder.getGson();
                Object operatorResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: the operator default comes from
                                // RoomUser's no-arg constructor below.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // A construction failure here is caught by the enclosing
                                        // catch, closed over and recorded as a failure, which the
                                        // check after the try handles.
                                        value = RoomUser.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                if (Intrinsics.areEqual(reader.nextName(), "operator")) {
                                    // Gson maps operator onto RoomUser. A null value falls through
                                    // to the constructed default just below.
                                    value = gson2.fromJson(reader, RoomUser.class);
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = RoomUser.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing operator member still produces an event, carrying a
                            // default-constructed RoomUser.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = RoomUser.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    operatorResult = value;
                } catch (Throwable e) {
                    operatorResult = ResultKt.createFailure(e);
                }
                // The fallback construction here runs outside any catch, so a RoomUser that cannot
                // be built makes on throw before the dispatch.
                if ((operatorResult instanceof Result.Failure ? ((Result.Failure) operatorResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        operatorResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        operatorResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        operatorResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        operatorResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        operatorResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        operatorResult = Double.valueOf(0.0);
                    } else {
                        try {
                            operatorResult = RoomUser.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(RoomUser.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                RoomUser operator = (RoomUser) operatorResult;
                // Dispatched with disable first and operator second, the same order as parsed.
                roomStore.listenerRegistry.dispatch(new AllMessagesDisabledEvent(disable, operator));
                break;
            }
            // onAdministratorListChanged reads listModifyType and adminList and passes both to the
            // store's applyUpdate together with the admin flows. No listener event is dispatched
            // for this key.
            case -1923255523: {
                if (!key.equals("roomParticipantState.onAdministratorListChanged")) {
                    break;
                }
                // First pass reads listModifyType as a ParticipantUpdateType. Like RoomUser, that
                // type takes the reflective default when the member is missing, null or not inside
                // an object.
                Gson gson1 = GsonHolder.getGson();
                Object updateTypeResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // ParticipantUpdateType matches none of the six tests, so the
                                // default comes from its declared no-arg constructor.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // A failed construction is caught, closed over and
                                        // recorded as a failure, then retried by the check after
                                        // the try.
                                        value = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // listModifyType is the update-type member name in all four
                                // list-change events handled here: admin, participant,
                                // message-disabled and audience.
                                if (Intrinsics.areEqual(reader.nextName(), "listModifyType")) {
                                    // Gson converts listModifyType with the shared instance's
                                    // adapter. A JSON null gives null and is handled just below; a
                                    // conversion error lands in the outer catch.
                                    value = gson1.fromJson(reader, ParticipantUpdateType.class);
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing listModifyType produces a default-constructed update type,
                            // so applyUpdate is still called.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    updateTypeResult = value;
                } catch (Throwable e) {
                    updateTypeResult = ResultKt.createFailure(e);
                }
                // A failed update-type parse takes the reflective default outside any catch, so a
                // second construction failure propagates out of on and skips applyUpdate.
                if ((updateTypeResult instanceof Result.Failure ? ((Result.Failure) updateTypeResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        updateTypeResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        updateTypeResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        updateTypeResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        updateTypeResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        updateTypeResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        updateTypeResult = Double.valueOf(0.0);
                    } else {
                        try {
                            updateTypeResult = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(ParticipantUpdateType.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // The cast holds because every path yields a ParticipantUpdateType or throws.
                ParticipantUpdateType updateType = (ParticipantUpdateType) updateTypeResult;

                // Second pass reads adminList. Unlike single values, lists need no default chain:
                // list stays null unless the member is found, and null becomes the shared empty
                // list after closing.
                Gson gson2 = GsonHolder.getGson();
                Object adminListResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    // null stands for both "member not found" and "JSON null", which Gson returns
                    // for a null value. Both end up as the empty list.
                    Object list = null;
                    try {
                        read: {
                            // Payload that is not an object: list stays null and the block exits
                            // straight to closing.
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Only the first adminList member is used; any repeat stays
                                // unread.
                                if (Intrinsics.areEqual(reader.nextName(), "adminList")) {
                                    // TypeToken.getParameterized builds the List<RoomUser> type at
                                    // runtime, so Gson creates RoomUser elements rather than
                                    // generic maps.
                                    list = gson2.fromJson(reader,
                                            TypeToken.getParameterized(List.class, RoomUser.class).getType());
                                    break read;
                                }
                                reader.skipValue();
                            }
                            // endObject runs only when adminList is absent. A found list leaves
                            // through break read with the rest of the object unread.
                            reader.endObject();
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    // Worked cases: {"adminList": [{...}, {...}]} gives a two-element list;
                    // {"adminList": null}, {} and a bare [] payload all give the empty list.
                    adminListResult = list != null ? list : emptyList;
                } catch (Throwable e) {
                    // A value Gson cannot read as a list, such as {"adminList": 5}, throws and is
                    // stored as a failure.
                    adminListResult = ResultKt.createFailure(e);
                }
                // The failure check swaps a parse error for the empty list, so applyUpdate always
                // gets a non-null list. The store's adminList and _adminList flows and the
                // UserIdLookup singleton go along with it; how they are combined is decided inside
                // the store.
                roomStore.applyUpdate(updateType, (List) ((adminListResult instanceof Result.Failure ? ((Result.Failure) adminListResult).exception : null) != null ? emptyList : adminListResult),
                        roomStore.adminList, roomStore._adminList, UserIdLookup.INSTANCE);
                break;
            }
            // onLocalParticipantChanged reads localParticipant as a RoomParticipant and writes it
            // straight into the store's _localParticipant flow. Nothing is dispatched for this
            // key.
            case -1000529832: {
                if (!key.equals("roomParticipantState.onLocalParticipantChanged")) {
                    break;
                }
                // One pass only, for localParticipant.
                Gson gson1 = GsonHolder.getGson();
                Object participantResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // RoomParticipant matches none of the six tests, so a payload that
                                // is not an object falls back to its no-arg constructor.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(RoomParticipant.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // A construction failure is caught by the enclosing catch,
                                        // recorded as a failure and retried after the try.
                                        value = RoomParticipant.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(RoomParticipant.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Exact match on localParticipant. Other members, including
                                // roomID, are skipped.
                                if (Intrinsics.areEqual(reader.nextName(), "localParticipant")) {
                                    // Gson maps the whole object onto a new RoomParticipant.
                                    // Fields absent from the JSON are not merged with the flow's
                                    // current value, because the flow receives this object as a
                                    // whole.
                                    value = gson1.fromJson(reader, RoomParticipant.class);
                                    // A JSON null becomes a default-constructed RoomParticipant,
                                    // so the flow is never set to null from here.
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(RoomParticipant.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = RoomParticipant.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(RoomParticipant.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A payload without localParticipant still overwrites the flow, with a
                            // default-constructed RoomParticipant.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(RoomParticipant.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = RoomParticipant.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(RoomParticipant.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    participantResult = value;
                } catch (Throwable e) {
                    participantResult = ResultKt.createFailure(e);
                }
                // On a failed parse the reflective default is built outside any catch, so a
                // construction failure here leaves on and the flow keeps its old value.
                if ((participantResult instanceof Result.Failure ? ((Result.Failure) participantResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(RoomParticipant.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        participantResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        participantResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        participantResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        participantResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        participantResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        participantResult = Double.valueOf(0.0);
                    } else {
                        try {
                            participantResult = RoomParticipant.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(RoomParticipant.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // The cast holds because every path yields a RoomParticipant or throws.
                RoomParticipant participant = (RoomParticipant) participantResult;
                // Backing mutable flow taken from the store by field; this observer writes it
                // directly, not through a store method.
                MutableStateFlow localParticipantFlow = roomStore._localParticipant;
                Object current;
                // Replace the flow value atomically
                do {
                    // Reads the current value only so compareAndSet has something to compare
                    // against; the new value does not depend on it. The loop ends on the first try
                    // unless another thread changes the flow between the read and the set. If the
                    // new participant equals the current one, StateFlow keeps the old value and
                    // emits nothing new.
                    current = localParticipantFlow.getValue();
                } while (!localParticipantFlow.compareAndSet(current, participant));
                break;
            }
            // onParticipantDemotedToAudience reads userInfo as a RoomUser in a single pass, then
            // dispatches a ParticipantDemotedToAudienceEvent.
            case -522355299: {
                if (!key.equals("roomParticipantListener.onParticipantDemotedToAudience")) {
                    break;
                }
                // One pass for userInfo; no other member is read for this key.
                Gson gson1 = GsonHolder.getGson();
                Object userResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: the user comes from RoomUser's
                                // no-arg constructor below.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // A construction failure is caught, recorded as a failure
                                        // and tried once more after the try, this time outside any
                                        // catch.
                                        value = RoomUser.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // userInfo is the member name here and in onAdminSet,
                                // onAdminRevoked and onAudiencePromotedToParticipant; the join and
                                // leave events use participant instead.
                                if (Intrinsics.areEqual(reader.nextName(), "userInfo")) {
                                    // Gson maps userInfo onto RoomUser. Unknown nested fields are
                                    // ignored, while a value of the wrong type throws into the
                                    // outer catch.
                                    value = gson1.fromJson(reader, RoomUser.class);
                                    // A JSON null userInfo still produces an event, with a
                                    // default-constructed RoomUser.
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = RoomUser.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // An event with no userInfo is still dispatched, carrying a
                            // default-constructed RoomUser rather than being dropped.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = RoomUser.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    userResult = value;
                } catch (Throwable e) {
                    userResult = ResultKt.createFailure(e);
                }
                // A failed parse falls back to a new RoomUser. If that construction throws here,
                // the event is not dispatched and on throws.
                if ((userResult instanceof Result.Failure ? ((Result.Failure) userResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        userResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        userResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        userResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        userResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        userResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        userResult = Double.valueOf(0.0);
                    } else {
                        try {
                            userResult = RoomUser.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(RoomUser.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // The cast holds because each path yields a RoomUser or throws.
                RoomUser user = (RoomUser) userResult;
                // The demoted user is the only payload of the event.
                roomStore.listenerRegistry.dispatch(new ParticipantDemotedToAudienceEvent(user));
                break;
            }
            // onOwnerChanged reads newOwner and then oldOwner in separate passes and dispatches
            // both. Each falls back on its own, so one can be a parsed user while the other is a
            // default instance.
            case -499446270: {
                if (!key.equals("roomParticipantListener.onOwnerChanged")) {
                    break;
                }
                // First pass reads newOwner.
                Gson gson1 = GsonHolder.getGson();
                Object newOwnerResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: newOwner comes from RoomUser's
                                // no-arg constructor.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // A construction failure is caught and recorded, then
                                        // retried by the failure check after the try.
                                        value = RoomUser.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Only the first newOwner member counts; oldOwner and every other
                                // member are skipped during this scan.
                                if (Intrinsics.areEqual(reader.nextName(), "newOwner")) {
                                    // Gson maps newOwner onto RoomUser; a JSON null falls back
                                    // just below.
                                    value = gson1.fromJson(reader, RoomUser.class);
                                    // A JSON null newOwner becomes a default-constructed RoomUser.
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = RoomUser.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing newOwner also becomes a default-constructed RoomUser, and
                            // the event is still dispatched.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = RoomUser.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    newOwnerResult = value;
                } catch (Throwable e) {
                    newOwnerResult = ResultKt.createFailure(e);
                }
                // A failed newOwner parse builds the default outside any catch, so a construction
                // error here aborts on before oldOwner is read.
                if ((newOwnerResult instanceof Result.Failure ? ((Result.Failure) newOwnerResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        newOwnerResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        newOwnerResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        newOwnerResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        newOwnerResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        newOwnerResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        newOwnerResult = Double.valueOf(0.0);
                    } else {
                        try {
                            newOwnerResult = RoomUser.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(RoomUser.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // The cast holds because each path yields a RoomUser or throws.
                RoomUser newOwner = (RoomUser) newOwnerResult;

                // Second pass for oldOwner starts from the beginning of the text, so oldOwner may
                // appear before or after newOwner in the JSON.
                Gson gson2 = GsonHolder.getGson();
                Object oldOwnerResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: oldOwner also comes from
                                // RoomUser's no-arg constructor.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // Caught on failure, like every reflective default inside
                                        // the try blocks.
                                        value = RoomUser.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Exact match on oldOwner; newOwner is skipped in this pass.
                                if (Intrinsics.areEqual(reader.nextName(), "oldOwner")) {
                                    // Gson maps oldOwner onto a separate RoomUser instance from
                                    // newOwner, even when both JSON values are identical.
                                    value = gson2.fromJson(reader, RoomUser.class);
                                    // A JSON null oldOwner becomes a default-constructed RoomUser.
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = RoomUser.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A payload that names only newOwner is dispatched with a
                            // default-constructed oldOwner.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = RoomUser.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    oldOwnerResult = value;
                } catch (Throwable e) {
                    oldOwnerResult = ResultKt.createFailure(e);
                }
                // A failed oldOwner parse falls back outside any catch, so a construction error
                // prevents the dispatch.
                if ((oldOwnerResult instanceof Result.Failure ? ((Result.Failure) oldOwnerResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        oldOwnerResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        oldOwnerResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        oldOwnerResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        oldOwnerResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        oldOwnerResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        oldOwnerResult = Double.valueOf(0.0);
                    } else {
                        try {
                            oldOwnerResult = RoomUser.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(RoomUser.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // The cast holds because each path yields a RoomUser or throws.
                RoomUser oldOwner = (RoomUser) oldOwnerResult;
                // Argument order is the new owner first and the old owner second, matching the
                // parse order.
                roomStore.listenerRegistry.dispatch(new OwnerChangedEvent(newOwner, oldOwner));
                break;
            }
            // onParticipantListChanged reads listModifyType and participantList, applies them
            // through the store's applyUpdate, then calls the store's onParticipantListChanged
            // with the same two values.
            case -492562441: {
                if (!key.equals("roomParticipantState.onParticipantListChanged")) {
                    break;
                }
                // First pass reads the update type.
                Gson gson1 = GsonHolder.getGson();
                Object updateTypeResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: the update type comes from
                                // ParticipantUpdateType's no-arg constructor.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // A construction failure is caught and recorded as a
                                        // failure, then retried after the try.
                                        value = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Same listModifyType member name as in the other list events.
                                if (Intrinsics.areEqual(reader.nextName(), "listModifyType")) {
                                    // Gson converts listModifyType; a JSON null falls back just
                                    // below and a conversion error reaches the outer catch.
                                    value = gson1.fromJson(reader, ParticipantUpdateType.class);
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing update type still leads to applyUpdate, with a
                            // default-constructed ParticipantUpdateType.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    updateTypeResult = value;
                } catch (Throwable e) {
                    updateTypeResult = ResultKt.createFailure(e);
                }
                // The fallback here is outside any catch, so a second construction failure skips
                // both store calls.
                if ((updateTypeResult instanceof Result.Failure ? ((Result.Failure) updateTypeResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        updateTypeResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        updateTypeResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        updateTypeResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        updateTypeResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        updateTypeResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        updateTypeResult = Double.valueOf(0.0);
                    } else {
                        try {
                            updateTypeResult = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(ParticipantUpdateType.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // The cast holds because every path yields a ParticipantUpdateType or throws.
                ParticipantUpdateType updateType = (ParticipantUpdateType) updateTypeResult;

                // Second pass reads participantList, whose elements are RoomParticipant rather
                // than RoomUser as in the other list events.
                Gson gson2 = GsonHolder.getGson();
                Object participantListResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    // null marks both a missing member and a JSON null; both become the empty list
                    // after closing.
                    Object list = null;
                    try {
                        read: {
                            // Payload that is not an object: the list stays null.
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Only the first participantList member is read.
                                if (Intrinsics.areEqual(reader.nextName(), "participantList")) {
                                    // The parameterized List<RoomParticipant> type makes Gson
                                    // build RoomParticipant elements instead of generic maps.
                                    list = gson2.fromJson(reader,
                                            TypeToken.getParameterized(List.class, RoomParticipant.class).getType());
                                    break read;
                                }
                                reader.skipValue();
                            }
                            // Reached only when participantList is absent; a found list exits
                            // early with the rest of the object unread.
                            reader.endObject();
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    // Worked cases: {"participantList": [{...}]} gives one element,
                    // {"participantList": null} and {} give the empty list.
                    participantListResult = list != null ? list : emptyList;
                } catch (Throwable e) {
                    // A value Gson cannot read as a list of RoomParticipant, such as a string, is
                    // stored as a failure.
                    participantListResult = ResultKt.createFailure(e);
                }
                // Kept in a local because it is passed twice below. A failed parse becomes the
                // shared empty list here, so both calls receive the same non-null list instance.
                List participantList = (List) ((participantListResult instanceof Result.Failure ? ((Result.Failure) participantListResult).exception : null) != null ? emptyList : participantListResult);
                // Hands the change to the store with its participantList and _participantList
                // flows and the ParticipantUserIdMapper singleton, before the follow-up hook runs.
                roomStore.applyUpdate(updateType, participantList, roomStore.participantList,
                        roomStore._participantList, ParticipantUserIdMapper.INSTANCE);
                // Runs only after applyUpdate returns and receives the same updateType and list
                // instance, so the participant flows have already been handed the change when this
                // hook is called.
                roomStore.onParticipantListChanged(updateType, participantList);
                break;
            }
            // onMessageDisabledUserListChanged reads listModifyType and messageDisabledUserList
            // and passes them to applyUpdate with the message-disabled flows. No event is
            // dispatched.
            case -436269508: {
                if (!key.equals("roomParticipantState.onMessageDisabledUserListChanged")) {
                    break;
                }
                // First pass reads the update type.
                Gson gson1 = GsonHolder.getGson();
                Object updateTypeResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: the update type comes from the
                                // reflective constructor below.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // Caught on failure and recorded, like the other
                                        // reflective defaults inside a try.
                                        value = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Same listModifyType member as the other list events.
                                if (Intrinsics.areEqual(reader.nextName(), "listModifyType")) {
                                    // Gson converts the value; null and errors are handled by the
                                    // fallbacks below.
                                    value = gson1.fromJson(reader, ParticipantUpdateType.class);
                                    // A JSON null update type becomes a default-constructed
                                    // ParticipantUpdateType.
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing listModifyType still leads to applyUpdate, with the
                            // constructed default.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    updateTypeResult = value;
                } catch (Throwable e) {
                    updateTypeResult = ResultKt.createFailure(e);
                }
                // A failed update-type parse falls back outside any catch, so a second
                // construction error skips applyUpdate.
                if ((updateTypeResult instanceof Result.Failure ? ((Result.Failure) updateTypeResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        updateTypeResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        updateTypeResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        updateTypeResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        updateTypeResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        updateTypeResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        updateTypeResult = Double.valueOf(0.0);
                    } else {
                        try {
                            updateTypeResult = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(ParticipantUpdateType.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // The cast holds because each path yields a ParticipantUpdateType or throws.
                ParticipantUpdateType updateType = (ParticipantUpdateType) updateTypeResult;

                // Second pass reads messageDisabledUserList as a list of RoomUser.
                Gson gson2 = GsonHolder.getGson();
                Object disabledListResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    // Stays null when the member is missing or JSON null; both become the empty
                    // list.
                    Object list = null;
                    try {
                        read: {
                            // Payload that is not an object leaves the list null.
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Only the first messageDisabledUserList member is read.
                                if (Intrinsics.areEqual(reader.nextName(), "messageDisabledUserList")) {
                                    // The runtime List<RoomUser> type makes Gson produce RoomUser
                                    // elements.
                                    list = gson2.fromJson(reader,
                                            TypeToken.getParameterized(List.class, RoomUser.class).getType());
                                    break read;
                                }
                                reader.skipValue();
                            }
                            // Reached only when the member is absent.
                            reader.endObject();
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    // For example, {"messageDisabledUserList": []} gives an empty list parsed by
                    // Gson, while an absent member gives the shared empty list; both are empty
                    // when passed on.
                    disabledListResult = list != null ? list : emptyList;
                } catch (Throwable e) {
                    // A malformed list is recorded as a failure and replaced by the empty list in
                    // the call below.
                    disabledListResult = ResultKt.createFailure(e);
                }
                // Passes the store's messageDisabledUserList and _messageDisabledUserList flows
                // together with the UserIdSelector2 singleton; a parse failure still calls
                // applyUpdate, with the empty list.
                roomStore.applyUpdate(updateType, (List) ((disabledListResult instanceof Result.Failure ? ((Result.Failure) disabledListResult).exception : null) != null ? emptyList : disabledListResult),
                        roomStore.messageDisabledUserList, roomStore._messageDisabledUserList, UserIdSelector2.INSTANCE);
                break;
            }
            // onParticipantListCursorChanged reads cursor as a String and stores it in the store's
            // _participantListCursor flow.
            case -341438079: {
                if (!key.equals("roomParticipantState.onParticipantListCursorChanged")) {
                    break;
                }
                // One pass for cursor.
                Gson gson1 = GsonHolder.getGson();
                Object cursorResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: the String test matches first, so
                                // the cursor becomes the empty string.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(String.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        value = String.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(String.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Exact match on cursor. The audience cursor event uses the same
                                // member name and is parsed the same way.
                                if (Intrinsics.areEqual(reader.nextName(), "cursor")) {
                                    // Gson's String adapter returns numbers as text, so {"cursor":
                                    // 42} stores the cursor "42". An object or array throws into
                                    // the outer catch.
                                    value = gson1.fromJson(reader, String.class);
                                    // A JSON null cursor becomes the empty string.
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(String.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = String.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(String.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing cursor also becomes the empty string, so the flow is reset
                            // rather than left unchanged.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(String.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = String.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(String.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    cursorResult = value;
                } catch (Throwable e) {
                    cursorResult = ResultKt.createFailure(e);
                }
                // The test is inverted compared with the other fallbacks. On success the parsed
                // String is copied into cursorValue; on failure the code below decides what
                // happens.
                if ((cursorResult instanceof Result.Failure ? ((Result.Failure) cursorResult).exception : null) == null) {
                    cursorValue = cursorResult;
                } else {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(String.class);
                    // With a String target this test is false, so none of the assignments inside
                    // run and cursorValue keeps the empty string set at the top of on.
                    if (!Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                            cursorValue = Integer.valueOf(0);
                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                            cursorValue = Long.valueOf(0L);
                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                            cursorValue = Boolean.FALSE;
                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                            cursorValue = Float.valueOf(0.0F);
                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                            cursorValue = Double.valueOf(0.0);
                        } else {
                            try {
                                cursorValue = String.class.getDeclaredConstructor().newInstance();
                            } catch (Exception e) {
                                throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(String.class,
                                        "Cannot create default instance for "), e);
                            }
                        }
                    }
                }
                // cursorValue holds either the parsed cursor or that initial empty string here,
                // never null.
                String cursor = (String) cursorValue;
                // Backing flow for the participant list cursor, written directly from here.
                MutableStateFlow cursorFlow = roomStore._participantListCursor;
                Object current;
                // Replace the flow value atomically
                do {
                    // The new cursor does not depend on the current one; the read only feeds
                    // compareAndSet. The loop retries only if another thread changes the flow in
                    // between, and an equal cursor leaves the flow without a new emission.
                    current = cursorFlow.getValue();
                } while (!cursorFlow.compareAndSet(current, cursor));
                break;
            }
            // onParticipantLeft reads participant as a RoomUser and dispatches a
            // ParticipantLeftEvent; the store's participant list is not changed here.
            case 690540729: {
                if (!key.equals("roomParticipantListener.onParticipantLeft")) {
                    break;
                }
                // One pass for participant.
                Gson gson1 = GsonHolder.getGson();
                Object userResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: the user comes from RoomUser's
                                // no-arg constructor.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // A construction failure is caught and recorded, then
                                        // retried outside any catch after the try.
                                        value = RoomUser.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // participant is the member name for join and leave events; the
                                // other single-user events use userInfo.
                                if (Intrinsics.areEqual(reader.nextName(), "participant")) {
                                    // Gson maps participant onto RoomUser, even though the member
                                    // name suggests a participant; RoomParticipant is used only by
                                    // the list and local-participant events.
                                    value = gson1.fromJson(reader, RoomUser.class);
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = RoomUser.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A leave event without participant is still dispatched, with a
                            // default-constructed RoomUser.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = RoomUser.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    userResult = value;
                } catch (Throwable e) {
                    userResult = ResultKt.createFailure(e);
                }
                // A failed parse falls back outside any catch; if construction fails here, on
                // throws and no event is dispatched.
                if ((userResult instanceof Result.Failure ? ((Result.Failure) userResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        userResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        userResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        userResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        userResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        userResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        userResult = Double.valueOf(0.0);
                    } else {
                        try {
                            userResult = RoomUser.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(RoomUser.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                RoomUser user = (RoomUser) userResult;
                // The leaving user is the only payload of the event.
                roomStore.listenerRegistry.dispatch(new ParticipantLeftEvent(user));
                break;
            }
            // onAdminSet reads userInfo and dispatches an AdminSetEvent. The store's admin list is
            // not changed here; that happens only through onAdministratorListChanged.
            case 798103700: {
                if (!key.equals("roomParticipantListener.onAdminSet")) {
                    break;
                }
                // One pass for userInfo.
                Gson gson1 = GsonHolder.getGson();
                Object userResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: the user comes from the
                                // reflective constructor.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // Caught on failure and recorded; the check after the try
                                        // retries once.
                                        value = RoomUser.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Same userInfo member name as the demotion, revocation and
                                // promotion events.
                                if (Intrinsics.areEqual(reader.nextName(), "userInfo")) {
                                    // Gson maps userInfo onto RoomUser; a JSON null falls back
                                    // just below.
                                    value = gson1.fromJson(reader, RoomUser.class);
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = RoomUser.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing userInfo still dispatches, with a default-constructed
                            // RoomUser.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = RoomUser.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    userResult = value;
                } catch (Throwable e) {
                    userResult = ResultKt.createFailure(e);
                }
                // A failed parse builds the default outside any catch, so a construction failure
                // prevents the dispatch.
                if ((userResult instanceof Result.Failure ? ((Result.Failure) userResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        userResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        userResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        userResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        userResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        userResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        userResult = Double.valueOf(0.0);
                    } else {
                        try {
                            userResult = RoomUser.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(RoomUser.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                RoomUser user = (RoomUser) userResult;
                // The user given the admin role is the only payload.
                roomStore.listenerRegistry.dispatch(new AdminSetEvent(user));
                break;
            }
            // onAdminRevoked mirrors onAdminSet: one userInfo pass and an AdminRevokedEvent, with
            // no change to the store's admin list here.
            case 1012250064: {
                if (!key.equals("roomParticipantListener.onAdminRevoked")) {
                    break;
                }
                // One pass for userInfo.
                Gson gson1 = GsonHolder.getGson();
                Object userResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: the reflective RoomUser default
                                // applies.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // Caught on failure and retried after the try, outside the
                                        // catch.
                                        value = RoomUser.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Exact, case-sensitive match on userInfo.
                                if (Intrinsics.areEqual(reader.nextName(), "userInfo")) {
                                    // Gson builds a new RoomUser from the nested object.
                                    value = gson1.fromJson(reader, RoomUser.class);
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = RoomUser.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // Missing userInfo still yields an event with a default-constructed
                            // user.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = RoomUser.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    userResult = value;
                } catch (Throwable e) {
                    userResult = ResultKt.createFailure(e);
                }
                // A failed parse falls back outside any catch, so a construction failure here
                // means no event.
                if ((userResult instanceof Result.Failure ? ((Result.Failure) userResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        userResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        userResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        userResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        userResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        userResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        userResult = Double.valueOf(0.0);
                    } else {
                        try {
                            userResult = RoomUser.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(RoomUser.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                RoomUser user = (RoomUser) userResult;
                // The user whose admin role was revoked is the only payload.
                roomStore.listenerRegistry.dispatch(new AdminRevokedEvent(user));
                break;
            }
            // onAudienceListCursorChanged parses cursor exactly like the participant-list cursor
            // case, but writes the store's _audienceListCursor flow.
            case 1467794280: {
                if (!key.equals("roomParticipantState.onAudienceListCursorChanged")) {
                    break;
                }
                // One pass for cursor.
                Gson gson1 = GsonHolder.getGson();
                Object cursorResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: the String test matches first,
                                // giving an empty cursor.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(String.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        value = String.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(String.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Same cursor member name as the participant-list cursor event;
                                // which flow is written depends only on the event key.
                                if (Intrinsics.areEqual(reader.nextName(), "cursor")) {
                                    // Numbers and booleans come back as their text; objects and
                                    // arrays throw into the outer catch.
                                    value = gson1.fromJson(reader, String.class);
                                    // A JSON null cursor becomes the empty string.
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(String.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = String.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(String.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing cursor also becomes the empty string and resets the
                            // audience cursor.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(String.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = String.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(String.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    cursorResult = value;
                } catch (Throwable e) {
                    cursorResult = ResultKt.createFailure(e);
                }
                // Success copies the parsed cursor into cursorValue; failure leaves the assignment
                // to the branch below.
                if ((cursorResult instanceof Result.Failure ? ((Result.Failure) cursorResult).exception : null) == null) {
                    cursorValue = cursorResult;
                } else {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(String.class);
                    // False for a String target, so on failure cursorValue keeps its initial empty
                    // string.
                    if (!Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                            cursorValue = Integer.valueOf(0);
                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                            cursorValue = Long.valueOf(0L);
                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                            cursorValue = Boolean.FALSE;
                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                            cursorValue = Float.valueOf(0.0F);
                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                            cursorValue = Double.valueOf(0.0);
                        } else {
                            try {
                                cursorValue = String.class.getDeclaredConstructor().newInstance();
                            } catch (Exception e) {
                                throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(String.class,
                                        "Cannot create default instance for "), e);
                            }
                        }
                    }
                }
                // cursorValue is the parsed cursor or the empty string here, never null.
                String cursor = (String) cursorValue;
                // Backing flow for the audience list cursor, distinct from the participant list
                // cursor.
                MutableStateFlow cursorFlow = roomStore._audienceListCursor;
                Object current;
                // Replace the flow value atomically
                do {
                    // Same compare-and-set loop as the other flow writes; it ends on the first
                    // attempt unless another thread changes the flow in between.
                    current = cursorFlow.getValue();
                } while (!cursorFlow.compareAndSet(current, cursor));
                break;
            }
            // onAudienceListChanged reads listModifyType and audienceList and passes them to
            // applyUpdate with the audience flows. No event is dispatched.
            case 1514406686: {
                if (!key.equals("roomParticipantState.onAudienceListChanged")) {
                    break;
                }
                // First pass reads the update type.
                Gson gson1 = GsonHolder.getGson();
                Object updateTypeResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: the update type comes from the
                                // reflective constructor.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // Caught on failure and recorded; the check after the try
                                        // retries once.
                                        value = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Same listModifyType member as the other list events.
                                if (Intrinsics.areEqual(reader.nextName(), "listModifyType")) {
                                    // Gson converts the update type; null and conversion errors
                                    // reach the fallbacks below.
                                    value = gson1.fromJson(reader, ParticipantUpdateType.class);
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing update type still leads to applyUpdate, with the
                            // constructed default.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    updateTypeResult = value;
                } catch (Throwable e) {
                    updateTypeResult = ResultKt.createFailure(e);
                }
                // The fallback here is outside any catch, so a second construction failure skips
                // applyUpdate.
                if ((updateTypeResult instanceof Result.Failure ? ((Result.Failure) updateTypeResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(ParticipantUpdateType.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        updateTypeResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        updateTypeResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        updateTypeResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        updateTypeResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        updateTypeResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        updateTypeResult = Double.valueOf(0.0);
                    } else {
                        try {
                            updateTypeResult = ParticipantUpdateType.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(ParticipantUpdateType.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // The cast holds because each path yields a ParticipantUpdateType or throws.
                ParticipantUpdateType updateType = (ParticipantUpdateType) updateTypeResult;

                // Second pass reads audienceList as a list of RoomUser.
                Gson gson2 = GsonHolder.getGson();
                Object audienceListResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    // null means the member is missing or JSON null; both become the empty list.
                    Object list = null;
                    try {
                        read: {
                            // Payload that is not an object leaves the list null.
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Only the first audienceList member is read.
                                if (Intrinsics.areEqual(reader.nextName(), "audienceList")) {
                                    // The runtime List<RoomUser> type makes Gson build RoomUser
                                    // elements.
                                    list = gson2.fromJson(reader,
                                            TypeToken.getParameterized(List.class, RoomUser.class).getType());
                                    break read;
                                }
                                reader.skipValue();
                            }
                            // Reached only when audienceList is absent.
                            reader.endObject();
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    // Worked case: {"audienceList": [{...}, {...}, {...}]} gives three users; an
                    // absent or null member gives the shared empty list.
                    audienceListResult = list != null ? list : emptyList;
                } catch (Throwable e) {
                    // A malformed list is recorded as a failure and replaced by the empty list
                    // below.
                    audienceListResult = ResultKt.createFailure(e);
                }
                // Passes the store's audienceList and _audienceList flows and the RoomUserIdMapper
                // singleton; a parse failure still reaches applyUpdate, with the empty list.
                roomStore.applyUpdate(updateType, (List) ((audienceListResult instanceof Result.Failure ? ((Result.Failure) audienceListResult).exception : null) != null ? emptyList : audienceListResult),
                        roomStore.audienceList, roomStore._audienceList, RoomUserIdMapper.INSTANCE);
                break;
            }
            // onAudiencePromotedToParticipant reads userInfo and dispatches an
            // AudiencePromotedToParticipantEvent; the store's lists are not touched here.
            case 1572777071: {
                if (!key.equals("roomParticipantListener.onAudiencePromotedToParticipant")) {
                    break;
                }
                // One pass for userInfo.
                Gson gson1 = GsonHolder.getGson();
                Object userResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: the reflective RoomUser default
                                // applies.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // Caught on failure, then retried after the try outside
                                        // any catch.
                                        value = RoomUser.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Same userInfo member name as the other single-user events.
                                if (Intrinsics.areEqual(reader.nextName(), "userInfo")) {
                                    // Gson builds a RoomUser from the nested object.
                                    value = gson1.fromJson(reader, RoomUser.class);
                                    // A JSON null userInfo becomes a default-constructed RoomUser.
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = RoomUser.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // Missing userInfo still produces an event with a default-constructed
                            // user.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = RoomUser.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    userResult = value;
                } catch (Throwable e) {
                    userResult = ResultKt.createFailure(e);
                }
                // A failed parse falls back outside any catch; a construction failure here ends on
                // without dispatching.
                if ((userResult instanceof Result.Failure ? ((Result.Failure) userResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        userResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        userResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        userResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        userResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        userResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        userResult = Double.valueOf(0.0);
                    } else {
                        try {
                            userResult = RoomUser.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(RoomUser.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                RoomUser user = (RoomUser) userResult;
                // The promoted user is the only payload.
                roomStore.listenerRegistry.dispatch(new AudiencePromotedToParticipantEvent(user));
                break;
            }
            // onParticipantDeviceClosed reads device and operator in two passes and dispatches
            // both. Every DeviceType fallback here uses the no-arg constructor, with no enum
            // check.
            case 1816834580: {
                if (!key.equals("roomParticipantListener.onParticipantDeviceClosed")) {
                    break;
                }
                // First pass reads device.
                Gson gson1 = GsonHolder.getGson();
                Object deviceResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: DeviceType matches none of the
                                // six tests, so the reflective constructor below supplies the
                                // default.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(DeviceType.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // If DeviceType has no usable no-arg constructor, the
                                        // IllegalStateException is caught here, recorded as a
                                        // failure and then retried by the check after the try.
                                        value = DeviceType.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(DeviceType.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Exact match on device, the same member name as in
                                // onAllDevicesDisabled.
                                if (Intrinsics.areEqual(reader.nextName(), "device")) {
                                    // Gson converts the device value; a JSON null falls back just
                                    // below.
                                    value = gson1.fromJson(reader, DeviceType.class);
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(DeviceType.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = DeviceType.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(DeviceType.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing device takes the same reflective default as a null one.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(DeviceType.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = DeviceType.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(DeviceType.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    deviceResult = value;
                } catch (Throwable e) {
                    deviceResult = ResultKt.createFailure(e);
                }
                // This fallback runs outside any catch and, unlike the one in
                // onAllDevicesDisabled, has no enum branch; a construction failure here leaves on
                // before operator is read.
                if ((deviceResult instanceof Result.Failure ? ((Result.Failure) deviceResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(DeviceType.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        deviceResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        deviceResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        deviceResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        deviceResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        deviceResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        deviceResult = Double.valueOf(0.0);
                    } else {
                        try {
                            deviceResult = DeviceType.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(DeviceType.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // The cast holds because each path yields a DeviceType or throws.
                DeviceType device = (DeviceType) deviceResult;

                // Second pass reads operator as a RoomUser.
                Gson gson2 = GsonHolder.getGson();
                Object operatorResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: operator comes from RoomUser's
                                // no-arg constructor.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // Caught on failure and recorded, then retried after the
                                        // try.
                                        value = RoomUser.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Exact match on operator.
                                if (Intrinsics.areEqual(reader.nextName(), "operator")) {
                                    // Gson builds a RoomUser from the nested object; a JSON null
                                    // falls back just below.
                                    value = gson2.fromJson(reader, RoomUser.class);
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = RoomUser.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing operator still dispatches, with a default-constructed
                            // RoomUser.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = RoomUser.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    operatorResult = value;
                } catch (Throwable e) {
                    operatorResult = ResultKt.createFailure(e);
                }
                // A failed operator parse builds the default outside any catch, so a construction
                // failure prevents the dispatch.
                if ((operatorResult instanceof Result.Failure ? ((Result.Failure) operatorResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        operatorResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        operatorResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        operatorResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        operatorResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        operatorResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        operatorResult = Double.valueOf(0.0);
                    } else {
                        try {
                            operatorResult = RoomUser.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(RoomUser.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                RoomUser operator = (RoomUser) operatorResult;
                // Dispatched with device first and operator second, matching the parse order.
                roomStore.listenerRegistry.dispatch(new ParticipantDeviceClosedEvent(device, operator));
                break;
            }
            // onUserMessageDisabled reads disable and operator in two passes and dispatches them
            // in that order.
            case 1896684471: {
                if (!key.equals("roomParticipantListener.onUserMessageDisabled")) {
                    break;
                }
                // First pass reads disable.
                Gson gson1 = GsonHolder.getGson();
                Object disableResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: Boolean matches the boolean test,
                                // so disable becomes false.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(Boolean.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        value = Boolean.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(Boolean.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Exact match on disable; a repeat of the member stays unread.
                                if (Intrinsics.areEqual(reader.nextName(), "disable")) {
                                    // Gson's Boolean adapter accepts booleans and case-insensitive
                                    // strings, so {"disable": "true"} gives true. A number throws
                                    // into the outer catch.
                                    value = gson1.fromJson(reader, Boolean.class);
                                    // A JSON null disable is treated as false.
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(Boolean.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = Boolean.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(Boolean.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing disable member also gives false.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(Boolean.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = Boolean.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(Boolean.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    disableResult = value;
                } catch (Throwable e) {
                    disableResult = ResultKt.createFailure(e);
                }
                // A failed parse gives false as well, so the event always carries a definite flag.
                if ((disableResult instanceof Result.Failure ? ((Result.Failure) disableResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(Boolean.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        disableResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        disableResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        disableResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        disableResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        disableResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        disableResult = Double.valueOf(0.0);
                    } else {
                        try {
                            disableResult = Boolean.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(Boolean.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                // Unboxing cannot meet null because every path assigns a Boolean.
                boolean disable = (Boolean) disableResult;

                // Second pass reads operator as a RoomUser.
                Gson gson2 = GsonHolder.getGson();
                Object operatorResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: operator comes from the
                                // reflective constructor.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // Caught on failure and recorded; the check after the try
                                        // retries once.
                                        value = RoomUser.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Exact match on operator.
                                if (Intrinsics.areEqual(reader.nextName(), "operator")) {
                                    // Gson builds a RoomUser; a JSON null falls back just below.
                                    value = gson2.fromJson(reader, RoomUser.class);
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = RoomUser.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A missing operator still yields an event, with a default-constructed
                            // RoomUser.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = RoomUser.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    operatorResult = value;
                } catch (Throwable e) {
                    operatorResult = ResultKt.createFailure(e);
                }
                // The fallback here is outside any catch, so a construction failure prevents the
                // dispatch.
                if ((operatorResult instanceof Result.Failure ? ((Result.Failure) operatorResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        operatorResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        operatorResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        operatorResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        operatorResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        operatorResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        operatorResult = Double.valueOf(0.0);
                    } else {
                        try {
                            operatorResult = RoomUser.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(RoomUser.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                RoomUser operator = (RoomUser) operatorResult;
                // Dispatched with disable first and operator second, the same order as parsed.
                roomStore.listenerRegistry.dispatch(new UserMessageDisabledEvent(disable, operator));
                break;
            }
            // onParticipantJoined reads participant as a RoomUser and dispatches a
            // ParticipantJoinedEvent; the participant list itself changes only through
            // onParticipantListChanged.
            case 2136740731: {
                if (!key.equals("roomParticipantListener.onParticipantJoined")) {
                    break;
                }
                // One pass for participant.
                Gson gson1 = GsonHolder.getGson();
                Object userResult;
                try {
                    JsonReader reader = new JsonReader(new StringReader(jsonData));
                    Object value;
                    try {
                        read: {
                            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                                // Payload that is not an object: the reflective RoomUser default
                                // applies.
                                KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                    value = "";
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                    value = Integer.valueOf(0);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                    value = Long.valueOf(0L);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                    value = Boolean.FALSE;
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                    value = Float.valueOf(0.0F);
                                } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                    value = Double.valueOf(0.0);
                                } else {
                                    try {
                                        // Caught on failure and recorded, then retried after the
                                        // try outside any catch.
                                        value = RoomUser.class.getDeclaredConstructor().newInstance();
                                    } catch (Exception e) {
                                        throw new IllegalStateException("Cannot create default instance for "
                                                + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                    }
                                }
                                break read;
                            }
                            reader.beginObject();
                            while (reader.hasNext()) {
                                // Same participant member name as the leave event.
                                if (Intrinsics.areEqual(reader.nextName(), "participant")) {
                                    // Gson builds a RoomUser from the nested object, not a
                                    // RoomParticipant.
                                    value = gson1.fromJson(reader, RoomUser.class);
                                    // A JSON null participant becomes a default-constructed
                                    // RoomUser.
                                    if (value == null) {
                                        KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                                        if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                            value = "";
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                            value = Integer.valueOf(0);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                            value = Long.valueOf(0L);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                            value = Boolean.FALSE;
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                            value = Float.valueOf(0.0F);
                                        } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                            value = Double.valueOf(0.0);
                                        } else {
                                            try {
                                                value = RoomUser.class.getDeclaredConstructor().newInstance();
                                            } catch (Exception e) {
                                                throw new IllegalStateException("Cannot create default instance for "
                                                        + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                            }
                                        }
                                    }
                                    break read;
                                }
                                reader.skipValue();
                            }
                            reader.endObject();
                            // A join event without participant is still dispatched, with a
                            // default-constructed user.
                            KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                            if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                                value = "";
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                                value = Integer.valueOf(0);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                                value = Long.valueOf(0L);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                                value = Boolean.FALSE;
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                                value = Float.valueOf(0.0F);
                            } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                                value = Double.valueOf(0.0);
                            } else {
                                try {
                                    value = RoomUser.class.getDeclaredConstructor().newInstance();
                                } catch (Exception e) {
                                    throw new IllegalStateException("Cannot create default instance for "
                                            + Reflection.getOrCreateKotlinClass(RoomUser.class).getSimpleName(), e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    CloseableKt.closeFinally(reader, null);
                    userResult = value;
                } catch (Throwable e) {
                    userResult = ResultKt.createFailure(e);
                }
                // A failed parse falls back outside any catch; a construction failure here ends on
                // with no event.
                if ((userResult instanceof Result.Failure ? ((Result.Failure) userResult).exception : null) != null) {
                    KClass defaultType = Reflection.getOrCreateKotlinClass(RoomUser.class);
                    if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(String.class))) {
                        userResult = "";
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(int.class))) {
                        userResult = Integer.valueOf(0);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(long.class))) {
                        userResult = Long.valueOf(0L);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(boolean.class))) {
                        userResult = Boolean.FALSE;
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(float.class))) {
                        userResult = Float.valueOf(0.0F);
                    } else if (Intrinsics.areEqual(defaultType, Reflection.getOrCreateKotlinClass(double.class))) {
                        userResult = Double.valueOf(0.0);
                    } else {
                        try {
                            userResult = RoomUser.class.getDeclaredConstructor().newInstance();
                        } catch (Exception e) {
                            throw new IllegalStateException(com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.messageFor(RoomUser.class,
                                    "Cannot create default instance for "), e);
                        }
                    }
                }
                RoomUser user = (RoomUser) userResult;
                // The joining user is the only payload.
                roomStore.listenerRegistry.dispatch(new ParticipantJoinedEvent(user));
                break;
            }
            // Keys without a case, and keys that share a case's hash but differ in text, end here
            // with no side effects.
            default:
                break;
        }
    }
}
