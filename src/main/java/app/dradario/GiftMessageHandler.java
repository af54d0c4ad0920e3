/*
 * Coroutine body that processes one raw room message for ObvaRiaSync. It acts only while the token
 * it was created with is still ObvaRiaSync's current token. The payload is decoded as UTF-8 JSON
 * and must name the current room or no room. Gift events (biz yd.gift.v1 with an event id) cause a
 * report for the current room, plus a relation refresh for relation gifts. Seat gift messages (biz
 * yd_seat_gift) either clear all counts or add per-user deltas, then report.
 */
package app.dradario;

import android.os.Handler;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callbacks2.CountTracker;
import app.callbacks2.HatResources;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import kotlin.Result.Failure;
import kotlin.ResultKt;

public final class GiftMessageHandler extends SuspendLambda implements Function2<Object, Object, Object> {
   public final RoomToken token;
   public final byte[] payload;

   public GiftMessageHandler(RoomToken token, byte[] payload, Continuation completion) {
      super(2, completion);
      this.token = token;
      this.payload = payload;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each create call makes a fresh instance that carries the same token and payload.
      return new GiftMessageHandler(this.token, this.payload, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      GiftMessageHandler handler = (GiftMessageHandler)this.create((CoroutineScope)p1, (Continuation)p2);
      Unit unit = Unit.INSTANCE;
      // The body runs directly, once, with Unit. It has no suspension point, so it finishes within
      // this call.
      handler.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Tokens compare room id and generation, so a message created for an earlier entry into a
      // room is dropped even when the room id is the same.
      if (ObvaRiaSync.state.isCurrent(this.token)) {
         ObvaRiaSync sync = ObvaRiaSync.INSTANCE;
         byte[] payload = this.payload;
         if (payload != null) {
            Object parsed;
            // Undecodable bytes or malformed JSON become a Failure and are mapped to null, so the
            // message is dropped instead of throwing out of the coroutine.
            try {
               String text = new String(payload, StandardCharsets.UTF_8);
               parsed = new JSONObject(text);
            } catch (Throwable e) {
               parsed = ResultKt.createFailure(e);
            }
            JSONObject message = (JSONObject)(parsed instanceof Failure ? null : parsed);
            if (message != null) {
               String rid = message.optString("roomId");
               // A blank room id applies to whatever room is current
               if (StringsKt.isBlank(rid) || rid.equals(ObvaRiaSync.currentRoomId)) {
                  if (Intrinsics.areEqual(message.optString("biz"), "yd.gift.v1")) {
                     String eventId = message.optString("eventId");
                     // A yd.gift.v1 message with a blank event id falls through to the seat-gift
                     // check. That check never matches this biz, so nothing happens.
                     if (!StringsKt.isBlank(eventId)) {
                        ObvaRiaSync.reportForCurrentRoom();
                        // The report runs first; only RELATION gifts also refresh the relations.
                        if (Intrinsics.areEqual(message.optString("giftType"), "RELATION")) {
                           RelativeManager.refresh();
                        }
                        return Unit.INSTANCE;
                     }
                  }
                  if ("yd_seat_gift".equals(message.optString("biz"))) {
                     String op = message.optString("op");
                     // A clear resets the counts, empties the hat cache and notifies listeners.
                     // The listeners are notified over a copied list, so a listener that changes
                     // the list does not disturb the loop. Any op other than clear or add is
                     // ignored.
                     if (Intrinsics.areEqual(op, "clear")) {
                        CountTracker.reset();
                        HatResources.cache.clear();
                        for (Function0 listener : (List<Function0>) (List) CollectionsKt.toList(HatResources.listeners)) {
                           listener.invoke();
                        }
                        ObvaRiaSync.reportForCurrentRoom();
                     } else if (Intrinsics.areEqual(op, "add")) {
                        String batchId = message.optString("batchId");
                        // A message that carries a batch id is not applied item by item; it only
                        // triggers a report.
                        if (!StringsKt.isBlank(batchId)) {
                           ObvaRiaSync.reportForCurrentRoom();
                        } else {
                           JSONArray arr = message.optJSONArray("items");
                           // A missing items array is treated as empty, so only the report runs.
                           if (arr == null) {
                              arr = new JSONArray();
                           }
                           int length = arr.length();
                           // Non-object entries are skipped. Each object adds its delta to its
                           // user's count; optLong gives 0 and optString gives an empty string
                           // when a key is absent. Example: [{userId:u1,delta:3},{userId:u2}] adds
                           // 3 to u1 and 0 to u2, followed by one report.
                           for (int index = 0; index < length; index++) {
                              JSONObject entry = arr.optJSONObject(index);
                              if (entry != null) {
                                 Handler handler = CountTracker.mainHandler;
                                 String userId = entry.optString("userId");
                                 CountTracker.add(entry.optLong("delta"), userId);
                              }
                           }
                           ObvaRiaSync.reportForCurrentRoom();
                        }
                     }
                  }
               }
            }
         }
      }
      return Unit.INSTANCE;
   }
}
