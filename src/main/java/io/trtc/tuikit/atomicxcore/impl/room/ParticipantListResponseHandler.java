/*
 * Completes a suspended participant-list request from the engine's JSON callback. On success
 * (errorCode 0) it reads "participantList" and "cursor" from the JSON payload in two separate
 * passes, each falling back to a default when the field is missing or unreadable, hands the list
 * to the store as a FULL update, stores the cursor in _participantListCursor, logs, and resumes
 * the continuation with the parsed list. Any other error code resumes it with a RoomApiException
 * carrying the code and message.
 */
package io.trtc.tuikit.atomicxcore.impl.room;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;

import io.trtc.tuikit.atomicxcore.api.room.RoomParticipant;
import io.trtc.tuikit.atomicxcore.impl.common.GsonHolder;
import io.trtc.tuikit.atomicxcore.impl.room.log.RoomLogger;
import java.io.StringReader;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.ReflectionFactory;
import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Result;
import kotlin.ResultKt;

public final class ParticipantListResponseHandler implements TUIRoomDefine.JsonAPIResponseCallback {
    /**
     * Store whose participant state and cursor flow the response updates.
     */
    public final RoomParticipantStoreImpl this$0;
    /**
     * Each branch of onResponse resumes it once, with the list or with a failure.
     */
    public final Continuation $continuation;

    public ParticipantListResponseHandler(RoomParticipantStoreImpl $receiver, Continuation safeContinuation) {
        this.this$0 = $receiver;
        this.$continuation = safeContinuation;
    }

    @Override
    public final void onResponse(int errorCode, String errorMessage, String jsonData) {
        // Cursor used when parsing the cursor throws; the fallback branch below leaves it
        // unchanged for String.
        Object data$iv2 = "";
        // Shared empty list, used as the result when the payload has no readable participant list.
        Object emptyList = EmptyList.INSTANCE;
        if (errorCode == 0) {
            // A null payload on success throws a NullPointerException here, outside the try blocks
            // that catch parse errors.
            Intrinsics.checkNotNull(jsonData);
            Gson gson = GsonHolder.INSTANCE;

            // Reads "participantList" from the JSON object; a missing field or a non-object yields an empty list.
            Object participantsResult;
            try {
                JsonReader reader = new JsonReader(new StringReader(jsonData));
                Object parsed = emptyList;
                try {
                    // A payload whose top level is not an object, such as an array, leaves the
                    // list empty.
                    if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                        reader.beginObject();
                        boolean found = false;
                        while (reader.hasNext()) {
                            // Other members are skipped one value at a time; the loop stops at the
                            // first "participantList" member, so a later duplicate is never read.
                            if (Intrinsics.areEqual(reader.nextName(), "participantList")) {
                                // Gson reads the array straight from the reader as
                                // List<RoomParticipant>; a JSON null yields null, replaced by the
                                // empty list.
                                parsed = (List) gson.fromJson(reader,
                                        TypeToken.getParameterized(List.class, RoomParticipant.class).getType());
                                if (parsed == null) {
                                    parsed = emptyList;
                                }
                                found = true;
                                break;
                            }
                            reader.skipValue();
                        }
                        // endObject is only reached when the whole object was scanned; after a
                        // match the reader is closed partway, as nothing more is read.
                        if (!found) {
                            reader.endObject();
                        }
                    }
                } catch (Throwable e) {
                    // closeFinally closes the reader and rethrows, so the outer catch turns the
                    // error into a Result failure.
                    CloseableKt.closeFinally(reader, e);
                    throw e;
                }
                CloseableKt.closeFinally(reader, null);
                participantsResult = parsed;
            } catch (Throwable e) {
                participantsResult = ResultKt.createFailure(e);
            }
            // A failed parse, such as malformed JSON or a field of the wrong shape, gives the
            // empty list instead of failing the call. Example:
            // {"cursor":"p2","participantList":[{…},{…}]} skips the cursor string and yields two
            // participants.
            List parsedParticipants = (List) ((participantsResult instanceof Result.Failure ? ((Result.Failure) participantsResult).exception : null) == null ? participantsResult : emptyList);

            // Reads "cursor" from the same JSON object, falling back to the default value of the type.
            Object cursorResult;
            try {
                // A second reader starts again from the beginning, since the first one may have
                // stopped partway through the object.
                JsonReader reader = new JsonReader(new StringReader(jsonData));
                Object parsedCursor = null;
                try {
                    if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                        reader.beginObject();
                        boolean found = false;
                        while (reader.hasNext()) {
                            if (Intrinsics.areEqual(reader.nextName(), "cursor")) {
                                // Example: for {"participantList":[…],"cursor":"p2"} this pass
                                // skips the array and reads "p2".
                                parsedCursor = gson.fromJson(reader, String.class);
                                found = true;
                                break;
                            }
                            reader.skipValue();
                        }
                        if (!found) {
                            reader.endObject();
                        }
                    }
                    // Reached when the field is missing, is JSON null or the top level is not an
                    // object. The requested type is String, so the first comparison matches and
                    // the cursor becomes an empty string.
                    if (parsedCursor == null) {
                        ReflectionFactory $this$typeOf$iv = new ReflectionFactory();
                        KClass cursorType = $this$typeOf$iv.getOrCreateKotlinClass(String.class);
                        if (cursorType.equals($this$typeOf$iv.getOrCreateKotlinClass(String.class))) {
                            parsedCursor = "";
                        } else if (cursorType.equals($this$typeOf$iv.getOrCreateKotlinClass(int.class))) {
                            parsedCursor = (String) (Object) Integer.valueOf(0);
                        } else if (cursorType.equals($this$typeOf$iv.getOrCreateKotlinClass(long.class))) {
                            parsedCursor = (String) (Object) Long.valueOf(0L);
                        } else if (cursorType.equals($this$typeOf$iv.getOrCreateKotlinClass(boolean.class))) {
                            parsedCursor = (String) (Object) Boolean.FALSE;
                        } else if (cursorType.equals($this$typeOf$iv.getOrCreateKotlinClass(float.class))) {
                            parsedCursor = (String) (Object) Float.valueOf(0.0f);
                        } else if (cursorType.equals($this$typeOf$iv.getOrCreateKotlinClass(double.class))) {
                            parsedCursor = (String) (Object) Double.valueOf(0.0d);
                        } else {
                            try {
                                parsedCursor = String.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                            } catch (Exception e) {
                                String str = "Cannot create default instance for " + new ReflectionFactory().getOrCreateKotlinClass(String.class).getSimpleName();
                                throw new IllegalStateException(str, e);
                            }
                        }
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(reader, e);
                    throw e;
                }
                CloseableKt.closeFinally(reader, null);
                cursorResult = parsedCursor;
            } catch (Throwable e) {
                cursorResult = ResultKt.createFailure(e);
            }
            // When the cursor parse threw, the negated String check below is false, so the cursor
            // keeps its initial empty string.
            if ((cursorResult instanceof Result.Failure ? ((Result.Failure) cursorResult).exception : null) == null) {
                data$iv2 = cursorResult;
            } else {
                ReflectionFactory $this$typeOf$iv3 = new ReflectionFactory();
                KClass cursorType = $this$typeOf$iv3.getOrCreateKotlinClass(String.class);
                if (!cursorType.equals($this$typeOf$iv3.getOrCreateKotlinClass(String.class))) {
                    if (cursorType.equals($this$typeOf$iv3.getOrCreateKotlinClass(int.class))) {
                        data$iv2 = (String) (Object) Integer.valueOf(0);
                    } else if (cursorType.equals($this$typeOf$iv3.getOrCreateKotlinClass(long.class))) {
                        data$iv2 = (String) (Object) Long.valueOf(0L);
                    } else if (cursorType.equals($this$typeOf$iv3.getOrCreateKotlinClass(boolean.class))) {
                        data$iv2 = (String) (Object) Boolean.FALSE;
                    } else if (cursorType.equals($this$typeOf$iv3.getOrCreateKotlinClass(float.class))) {
                        data$iv2 = (String) (Object) Float.valueOf(0.0f);
                    } else if (cursorType.equals($this$typeOf$iv3.getOrCreateKotlinClass(double.class))) {
                        data$iv2 = (String) (Object) Double.valueOf(0.0d);
                    } else {
                        try {
                            data$iv2 = String.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                        } catch (Exception e) {
                            String str = "Cannot create default instance for " + new ReflectionFactory().getOrCreateKotlinClass(String.class).getSimpleName();
                            throw new IllegalStateException(str, e);
                        }
                    }
                }
            }
            String cursor = (String) data$iv2;

            RoomParticipantStoreImpl $this$update$iv = this.this$0;
            // The parsed page goes to applyUpdate as a FULL update together with the store's
            // participantList map and _participantList flow.
            $this$update$iv.applyUpdate(ParticipantUpdateType.FULL, parsedParticipants, $this$update$iv.participantList, $this$update$iv._participantList, ParticipantUserIdSelector.INSTANCE);
            MutableStateFlow $this$update$iv$iv = this.this$0._participantListCursor;
            MutableStateFlow cursorState;
            Object data$iv;
            // Retries until the cursor state is swapped atomically.
            do {
                cursorState = (MutableStateFlow) $this$update$iv$iv;
                data$iv = cursorState.getValue();
            } while (!cursorState.compareAndSet(data$iv, cursor));
            RoomLogger $this$notify$iv = this.this$0.logger;
            StringBuilder stringBuilder = new StringBuilder();
            // The logged size is read after applyUpdate, so it reports the store's map and not
            // only this page.
            $this$notify$iv.log(0, stringBuilder.append("getParticipantList, result cursor: ").append(cursor).append(" userList size:").append(this.this$0.participantList.size()).toString());
            // The list is passed as the raw resume value, which Kotlin's Result treats as a
            // success.
            this.$continuation.resumeWith(parsedParticipants);
        } else {
            Continuation safeContinuation = this.$continuation;
            Intrinsics.checkNotNull(errorMessage);
            // Any non-zero code counts as an error; a null errorMessage throws before the
            // exception is built.
            Throwable exception = new RoomApiException(errorCode, errorMessage);
            safeContinuation.resumeWith(ResultKt.createFailure(exception));
        }
    }
}
