/*
 * Tracks a cashier flow's heartbeat and reports it as "out_wallet_cashier_rd_heart_beat" events. A
 * HeartBeatTimer calls reportHeartBeat on each tick with the running count. handleNotify records
 * the latest flow node in outLinkNode from a notify code and reports it without a count.
 * cancelTimer stops a running timer and sends a final event whose beat_status names the cancel
 * reason. The outLinkNode, count and beatInterval fields are state shared by all three reporting
 * paths.
 */
package app.heartbeat;

import android.os.Bundle;
import android.os.CountDownTimer;

import java.util.LinkedHashMap;
import java.util.Set;

import org.json.JSONObject;

import app.ui.dispatch.DispatchLambda;
import kotlin.collections.CollectionsKt;
import dycall.DyCallState;
import app.melrevan.events.MelreVanEventReporter;

public final class HeartBeatReporter {
   /**
    * Last flow node seen, sent with every report; it stays null until handleNotify sets it.
    */
   public String outLinkNode;
   /**
    * The running timer; cancelTimer clears it, so only the first cancel sends an event.
    */
   public HeartBeatTimer timer;
   /**
    * Ticks so far; HeartBeatTimer.onTick increments it after each report.
    */
   public int count;
   /**
    * Per-beat multiplier: beat_duration is count times this value.
    */
   public long beatInterval;
   public long totalDuration;

   // Bit 2 of the mask drops the count, bit 4 drops the extra params.
   public static void reportHeartBeat(HeartBeatReporter reporter, String from, Integer count, String extraParams, int mask) {
      // Callers use the mask for their own purposes: handleNotify passes 2 so no count is sent,
      // and HeartBeatTimer passes 4 so no extra params are sent.
      if ((mask & 2) != 0) {
         count = null;
      }

      if ((mask & 4) != 0) {
         extraParams = null;
      }

      MelreVanEventReporter eventReporter = MelreVanEventReporter.instance;
      JSONObject params = new JSONObject();

      // Each put has its own try, so one failing key does not keep the others out of the event.
      try {
         params.put("out_link_node", reporter.outLinkNode);
      } catch (Exception e) {
      }

      try {
         params.put("from", from);
      } catch (Exception e) {
      }

      if (count != null) {
         try {
            params.put("count", count);
         } catch (Exception e) {
         }

         // The int is widened to long before the multiply and boxing; e.g. count 3 with
         // beatInterval 1000 gives 3000.
         Long beatDuration = count.intValue() * reporter.beatInterval;

         try {
            params.put("beat_duration", beatDuration);
         } catch (Exception e) {
         }
      }

      // Empty strings are skipped, so a notify with an empty bundle sends no extra_params key.
      if (extraParams != null && extraParams.length() > 0) {
         try {
            params.put("extra_params", extraParams);
         } catch (Exception e) {
         }
      }

      // beat_status is 1 for a timer tick and 0 for a notify report; cancelTimer uses 2 to 5, or
      // -1.
      Integer beatStatus = count != null ? 1 : 0;

      try {
         params.put("beat_status", beatStatus);
      } catch (Exception e) {
      }

      MelreVanEventReporter.reportDefault(eventReporter, "out_wallet_cashier_rd_heart_beat", params);
   }

   public final void handleNotify(int code, Bundle bundle) {
      boolean stopHeartBeat = false;
      if (bundle != null) {
         stopHeartBeat = bundle.getBoolean("stopHeartBeat", false);
      }

      // Joins the bundle's keys with "_", passing each key through a DispatchLambda built over the
      // bundle. A limit of -1 means no truncation, so "..." never appears.
      String extraParams;
      if (bundle != null) {
         Set<String> keys = bundle.keySet();
         extraParams = CollectionsKt.joinToString(keys, "_", "", "", -1, "...", new DispatchLambda(9, bundle));
      } else {
         extraParams = "";
      }

      String node;
      switch (code) {
         // A call success also flags the current DyCallState, when there is one, and sends a
         // separate process event carrying the code, before the shared heartbeat report below.
         case 1000: {
            outLinkNode = "CALL_SUCCESS";
            DyCallState state = DyCallState.current;
            if (state != null) {
               ((LinkedHashMap) state.extraParams).put("dy_start_success", "1");
            }

            JSONObject params = new JSONObject();
            Integer codeValue = code;

            try {
               params.put("code", codeValue);
            } catch (Exception e) {
            }

            MelreVanEventReporter.reportProcess("middle_page", "dy_start_success_callback", extraParams, params, 48);
            break;
         }
         case 1001:
            node = "PULL_START";
            outLinkNode = node;
            break;
         case 1002:
            node = "PULL_END";
            outLinkNode = node;
            break;
         case 1003:
            node = "CASHIER_IMP";
            outLinkNode = node;
            break;
         // Other codes are recorded as their digits, e.g. 1005 becomes "1005".
         default:
            node = String.valueOf(code);
            outLinkNode = node;
            break;
      }

      // Runs for every code, after outLinkNode is updated, so the report carries the new node; the
      // null count gives beat_status 0.
      reportHeartBeat(this, "", null, extraParams, 2);
      // Stopping comes after the report, so the notify event is sent before the cancel event.
      if (stopHeartBeat) {
         cancelTimer("DY_NOTIFY_CANCEL", extraParams);
      }
   }

   public final void cancelTimer(String reason, String extraParams) {
      CountDownTimer current = timer;
      // With no running timer nothing is reported, so repeated cancels send at most one event.
      if (current != null) {
         current.cancel();
         timer = null;
         int beatStatus;
         // Maps the reason to beat_status. For example, onFinish passes "COUNTDOWN_CANCEL", which
         // gives 3; any unlisted reason gives -1.
         switch (reason) {
            case "DY_NOTIFY_CANCEL":
               beatStatus = 2;
               break;
            case "COUNTDOWN_CANCEL":
               beatStatus = 3;
               break;
            case "ON_ACTIVITY_RESULT_CANCEL":
               beatStatus = 4;
               break;
            case "ACTIVITY_DESTROY_CANCEL":
               beatStatus = 5;
               break;
            default:
               beatStatus = -1;
               break;
         }

         MelreVanEventReporter eventReporter = MelreVanEventReporter.instance;
         JSONObject params = new JSONObject();

         try {
            params.put("out_link_node", outLinkNode);
         } catch (Exception e) {
         }

         Integer countValue = this.count;

         try {
            params.put("count", countValue);
         } catch (Exception e) {
         }

         Integer beatStatusValue = beatStatus;

         try {
            params.put("beat_status", beatStatusValue);
         } catch (Exception e) {
         }

         // Uses the count reached so far; e.g. 5 ticks with an interval of 2000 gives 10000.
         Long beatDuration = this.count * beatInterval;

         try {
            params.put("beat_duration", beatDuration);
         } catch (Exception e) {
         }

         if (extraParams != null && extraParams.length() > 0) {
            try {
               params.put("extra_params", extraParams);
            } catch (Exception e) {
            }
         }

         MelreVanEventReporter.reportDefault(eventReporter, "out_wallet_cashier_rd_heart_beat", params);
      }
   }
}
