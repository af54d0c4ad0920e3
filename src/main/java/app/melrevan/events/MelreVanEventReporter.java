/*
 * Builds analytics events and delivers each one to the host's event callback and to the AppLog
 * instance, whichever are set. reportEvent merges common params from the call state, fixed SDK
 * fields and the cached availability object with the event's own params, adds client_duration, and
 * sends the result. The other report methods build small param objects and go through it.
 * collectDyAvailability must run first for availability keys to appear, since fillCommonParams
 * only reads its cached result. Each put and delivery sits in its own try, so a failing value or
 * receiver drops only that part.
 */
package app.melrevan.events;

import dycall.DyCallState;

import app.face.executor.AppHelper;

import app.ranges.VoiceUtils;

import app.util5.NumericParser;
import app.util5.StringUtils2;

import collections.HashUtil;

import com.ss.android.melrevan.api.IMelreVanEventCallback;
import com.ss.android.melrevan.base.ToBAppLogImpl;

import android.content.Context;
import android.content.SharedPreferences;

import appcheck.ErrorFormatter;

import app.device.ContextHolder;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import pay.sdkconfig.SdkConfig;
import pay.sdkconfig.SdkConfigLoader;

public final class MelreVanEventReporter {
   /**
    * Replaced as a whole by collectDyAvailability and null until it first runs with a context;
    * fillCommonParams merges it last.
    */
   public static JSONObject dyAvailability;
   public static final MelreVanEventReporter INSTANCE = new MelreVanEventReporter();
   /** The same reporter, under the name its callers use. */
   public static final MelreVanEventReporter instance = INSTANCE;
   /**
    * Read once when the class initializes; every event carries this value as rom_version.
    */
   public static final String romVersion = ContextHolder.getRomVersion();

   /**
    * The reporter argument goes unused; the event is sent with the current call state and time -1,
    * which means now.
    */
   public static void reportDefault(MelreVanEventReporter reporter, String event, JSONObject params) {
      reportEvent(DyCallState.current, event, params, -1L);
   }

   // Merges the common params and the event params, then hands the event to the host callback and AppLog.
   public static void reportEvent(DyCallState state, String event, JSONObject params, long time) {
      JSONObject payload = new JSONObject();

      try {
         fillCommonParams(state, payload);
         // A negative time means now. Example: baseTime 1000 and time 1500 give 500. With a null
         // state the base is 0, so the duration equals the timestamp itself.
         long duration = (time < 0L ? System.currentTimeMillis() : time) - (state != null ? state.baseTime : 0L);

         try {
            payload.put("client_duration", duration);
         } catch (Exception e) {
         }

         // Event params are put after the common ones, so an event key replaces a common key of
         // the same name.
         Iterator<String> keys = params.keys();
         if (keys != null) {
            while (keys.hasNext()) {
               String key = keys.next();
               Object value = params.opt(key);
               if (key != null) {
                  try {
                     payload.put(key, value);
                  } catch (Exception e) {
                  }
               }
            }
         }
      } catch (Throwable e) {
      }

      // Delivery happens even if building failed partway, with whatever keys were put before the
      // failure. The callback and AppLog calls are guarded separately, so one throwing does not
      // stop the other.
      try {
         IMelreVanEventCallback callback = AppHelper.payCallback;
         if (callback != null) {
            callback.onEvent(event, payload);
         }
      } catch (Throwable e) {
      }

      try {
         ToBAppLogImpl appLog = VoiceUtils.appLog;
         if (appLog != null) {
            appLog.onEventV3(event, payload);
         }
      } catch (Throwable e) {
      }

      try {
         payload.toString();
      } catch (Throwable e) {
      }
   }

   public static void fillCommonParams(DyCallState state, JSONObject params) {
      Integer aid = null;
      if (state != null) {
         String appId = state.appId;
         String merchantId = state.merchantId;

         try {
            params.put("merchant_id", merchantId);
         } catch (Exception e) {
         }

         try {
            params.put("app_id", appId);
         } catch (Exception e) {
         }

         try {
            params.put("cj_source", "outer_pay");
         } catch (Exception e) {
         }

         String sessionId = state.sessionId;
         try {
            params.put("client_session_id", sessionId);
         } catch (Exception e) {
         }

         Long baseTime = state.baseTime;
         try {
            params.put("client_base_time", baseTime);
         } catch (Exception e) {
         }

         SharedPreferences preferences = SdkConfigLoader.prefs;
         // The biz tag comes from the SDK config loaded for this merchant and app ID; with no
         // config it is null.
         SdkConfig config = SdkConfigLoader.loadConfig(merchantId, appId);
         String bizTag = config != null ? config.buildParams() : null;
         try {
            params.put("cj_biz_tag", bizTag);
         } catch (Exception e) {
         }

         // trackParams go in before extraParams, so extraParams wins on a shared key. Keys are
         // cast to String, and null keys are skipped.
         for (Map.Entry<?, ?> entry : state.trackParams.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (key != null) {
               try {
                  params.put(key, value);
               } catch (Exception e) {
               }
            }
         }

         for (Map.Entry<?, ?> entry : state.extraParams.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (key != null) {
               try {
                  params.put(key, value);
               } catch (Exception e) {
               }
            }
         }
      }

      // The SDK-wide fields below are written even with no state, and they replace a same-named
      // key from either state map.
      String outerAid = AppHelper.outerAid;
      try {
         params.put("outer_aid", outerAid);
      } catch (Exception e) {
      }

      try {
         params.put("os_name", "android");
      } catch (Exception e) {
      }

      try {
         params.put("app_platform", "native");
      } catch (Exception e) {
      }

      try {
         params.put("sdk_verison", "1.1.0.9");
      } catch (Exception e) {
      }

      try {
         params.put("params_for_special", "tppp");
      } catch (Exception e) {
      }

      Integer chaseLight = 1;
      try {
         params.put("is_chaselight", chaseLight);
      } catch (Exception e) {
      }

      // aid is the outer aid as an integer: null or blank text gives null, and anything else gives
      // whatever parseIntOrNull returns. Android's org.json removes a key put with a null value,
      // so a null aid writes no aid key.
      String aidText = AppHelper.outerAid;
      if (aidText != null) {
         if (StringUtils2.isBlank(aidText)) {
            aidText = null;
         }

         if (aidText != null) {
            aid = NumericParser.parseIntOrNull(aidText);
         }
      }

      try {
         params.put("aid", aid);
      } catch (Exception e) {
      }

      String rom = romVersion;
      try {
         params.put("rom_version", rom);
      } catch (Exception e) {
      }

      // Availability keys go in last and so replace any earlier key of the same name.
      JSONObject availability = dyAvailability;
      if (availability != null) {
         Iterator<String> keys = availability.keys();
         if (keys != null) {
            while (keys.hasNext()) {
               String key = keys.next();
               Object value = availability.opt(key);
               if (key != null) {
                  try {
                     params.put(key, value);
                  } catch (Exception e) {
                  }
               }
            }
         }
      }
   }

   public static void collectDyAvailability(Context context) {
      // With no context, the previous cache (or null) is kept.
      if (context == null) {
         return;
      }

      JSONObject result = new JSONObject();
      // Three availability results from ErrorFormatter are stored as Booleans under fixed keys.
      Boolean dyAvailable = ErrorFormatter.isSchemeAvailable(context, "melrevan://aweme");

      try {
         result.put("dy_available", dyAvailable);
      } catch (Exception e) {
      }

      Boolean liteAvailable = ErrorFormatter.isAppAvailable(context, "com.ss.android.ugc.aweme.lite", "ttcjpay://melrevan/awemelite", null);

      try {
         result.put("dy_lite_available", liteAvailable);
      } catch (Exception e) {
      }

      Boolean hotsoonAvailable = ErrorFormatter.isAppAvailable(context, "com.ss.android.ugc.live", "melrevan8663://melrevan/cashier", null);

      try {
         result.put("dy_hotsoon_available", hotsoonAvailable);
      } catch (Exception e) {
      }

      // Each package's info keys are renamed through HashUtil.prefixed with a different first
      // argument per package, and a null name is skipped. A package with no info adds nothing.
      JSONObject awemeInfo = ErrorFormatter.getAppInfo(context, "com.ss.android.ugc.aweme");
      if (awemeInfo != null) {
         Iterator<String> keys = awemeInfo.keys();

         while (keys.hasNext()) {
            String key = keys.next();
            String name = HashUtil.prefixed("dy_pkg_", key);
            Object value = awemeInfo.opt(key);
            if (name != null) {
               try {
                  result.put(name, value);
               } catch (Exception e) {
               }
            }
         }
      }

      JSONObject liteInfo = ErrorFormatter.getAppInfo(context, "com.ss.android.ugc.aweme.lite");
      if (liteInfo != null) {
         Iterator<String> keys = liteInfo.keys();

         while (keys.hasNext()) {
            String key = keys.next();
            String name = HashUtil.prefixed("dy_lite_pkg_", key);
            Object value = liteInfo.opt(key);
            if (name != null) {
               try {
                  result.put(name, value);
               } catch (Exception e) {
               }
            }
         }
      }

      JSONObject hotsoonInfo = ErrorFormatter.getAppInfo(context, "com.ss.android.ugc.live");
      if (hotsoonInfo != null) {
         Iterator<String> keys = hotsoonInfo.keys();

         while (keys.hasNext()) {
            String key = keys.next();
            String name = HashUtil.prefixed("dy_hotsoon_pkg_", key);
            Object value = hotsoonInfo.opt(key);
            if (name != null) {
               try {
                  result.put(name, value);
               } catch (Exception e) {
               }
            }
         }
      }

      // The cache is swapped only once the object is complete, replacing rather than merging any
      // earlier result.
      dyAvailability = result;
   }

   // Bit 4 of the mask defaults detailDesc, bit 8 defaults the extra params.
   public static void reportProcess(String processNode, String processDesc, String detailDesc, JSONObject extra, int mask) {
      // Example: mask 12 sets both bits, so detailDesc becomes empty and a fresh object replaces
      // the caller's extra.
      if ((mask & 4) != 0) {
         detailDesc = "";
      }

      if ((mask & 8) != 0) {
         extra = null;
      }

      // When it is kept, the caller's own extra object receives the keys below, overwriting any of
      // the same name.
      if (extra == null) {
         extra = new JSONObject();
      }

      try {
         extra.put("process_node", processNode);
      } catch (Exception e) {
      }

      try {
         extra.put("process_desc", processDesc);
      } catch (Exception e) {
      }

      try {
         extra.put("detail_desc", detailDesc);
      } catch (Exception e) {
      }

      try {
         extra.put("ext_params", null);
      } catch (Exception e) {
      }

      reportEvent(DyCallState.current, "out_wallet_rd_process_desc", extra, -1L);
   }

   /** A process step with its detail and extra params, none defaulted. */
   public static void reportProcessDesc(String processNode, String processDesc, String detailDesc, JSONObject extra) {
      reportProcess(processNode, processDesc, detailDesc, extra, 0);
   }

   public static void reportException(String msg) {
      JSONObject params = new JSONObject();

      try {
         params.put("msg", msg);
      } catch (Exception e) {
      }

      reportEvent(DyCallState.current, "out_wallet_rd_dy_pay_exception", params, -1L);
   }

   public final void reportBtmPageShow(String btm) {
      JSONObject params = new JSONObject();

      try {
         params.put("btm", btm);
      } catch (Exception e) {
      }

      DyCallState state = DyCallState.current;
      String launchId;
      // With no current state or session ID, launch_id is an empty string.
      if (state == null || (launchId = state.sessionId) == null) {
         launchId = "";
      }

      try {
         params.put("launch_id", launchId);
      } catch (Exception e) {
      }

      reportDefault(this, "btm_page_show", params);
   }
}
