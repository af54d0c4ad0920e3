/*
 * Routes Android Handler messages to face-verification work, with the behaviour chosen by the kind
 * given at construction and the message target cast to match that kind. Kind 0 feeds face events
 * to a FaceEventSink, either handling them at once or queueing them. The default kind drives a
 * FaceVerifyController through a liveness scan. That path checks camera size and rotation, ends
 * the scan and starts the upload, maps result codes to dialogs or a finish, turns face and action
 * status codes into tip texts, and runs the colour-flash overlay and blur fade. Case 904 posts
 * message 914 back to the controller's uiHandler, and case 914 sends that state to the native face
 * service.
 */
package face.verify.handler;

import app.core.DelegateHolder;

import app.face.callback.ErrorDialogOkCallback;
import app.face.callback.FaceVerifyController;
import app.face.callback.SessionTask;
import app.face.executor.AppHelper;
import app.face.sdk.FaceVerifier;
import app.face.sdk.FaceVerifyManager;
import app.ui.util.ViewUtils;

import aiagent.TaskCallback;
import facemodel.CountdownUpdater;
import app.face.config.ContextHolder;
import faceverify.AudioCuePlayer;
import anim.AnimationEndListener;
import app.face.camera.CameraSurfaceView;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.veldavan.face.api.IDTFragmentCallBack;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.AuthDegradeActivity;
import com.veldavan.face.utils.ClientConfigUtil;
import com.veldavan.face.verify.R;
import com.veldavan.toyger.base.face.ToygerFaceService;

/**
 * A single Handler.Callback type serves several handler roles, so each instance must be built with
 * a kind and a target whose runtime class matches the branch that kind selects; a mismatch fails
 * with ClassCastException on the first message.
 */
public final class FaceMessageHandler implements Handler.Callback {
  /**
   * Selects the dispatch branch in handleMessage. 0 is the event-sink branch, and any value not
   * matched by a case falls to the controller branch.
   */
  public final int kind;

  /**
   * Receiver of the dispatched work, cast on every message to the type the kind expects:
   * FaceEventSink for 0, DelegateHolder for 1, and FaceVerifyController otherwise.
   */
  public final Object target;

  public FaceMessageHandler(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * The return value follows the Handler.Callback contract. True means the message is consumed,
   * while false lets the owning Handler also run its own handleMessage.
   */
  @Override public final boolean handleMessage(Message message) {
    switch (kind) {
      case 0:
        int eventWhat = message.what;
        FaceEventSink handlerInvoker = (FaceEventSink) this.target;
        // What 1 is handled straight away and consumed. What 2 is only queued, and the method
        // still returns false, so the Handler's own handleMessage sees it too. Any other what
        // value is ignored here.
        if (eventWhat == 1) {
          FaceEvent event = (FaceEvent) message.obj;
          handlerInvoker.onFaceEvent(event);
          return true;
        }
        if (eventWhat == 2) {
          FaceEvent queuedEvent = (FaceEvent) message.obj;
          handlerInvoker.eventQueue.enqueue(queuedEvent);
        }
        return false;
      case 1:
        if (message.what != 0) {
          return false;
        }
        DelegateHolder delegateHolder = (DelegateHolder) this.target;
        if (message.obj != null) {
          throw new ClassCastException();
        }
        synchronized (delegateHolder.target) {
          throw null;
        }
      default:
        int what = message.what;
        FaceVerifyController controller = (FaceVerifyController) this.target;
        switch (what) {
          case 901:
            // The preview size arrives in arg1 and arg2 as ints and is widened to double for the
            // fragment callback. It is cast back to int only for the beauty helper's setImageSize.
            double width = message.arg1;
            double height = message.arg2;
            int rotation = ViewUtils.getRotation2(null);
            // The rotation guard is skipped when passCount is 2. Otherwise lastAction uses -1 to
            // mean "not yet recorded". The first size event stores the current rotation, and any
            // later event with a different rotation, for example 0 then 90, logs both values and
            // ends the session with Z1044 before touching the preview.
            if (controller.passCount != 2) {
              int lastRotation = controller.lastAction;
              if (lastRotation == -1) {
                controller.lastAction = rotation;
              } else if (rotation != lastRotation) {
                RecordService.getInstance().recordEvent(4, "rotationChanged", "rotationBefore", String.valueOf(controller.lastAction), "rotationCurrent", String.valueOf(rotation));
                controller.finishWithResult("Z1044", "");
                return true;
              }
            }
            // Setting the background colour to 0 makes the preview view transparent once the
            // camera size is known.
            if (controller.previewView != null) {
              controller.fragment.onCameraSizeChanged(width, height);
              controller.previewView.setBackgroundColor(0);
            }
            if (controller.scaledTarget != null) {
              controller.uiHandler.post(new SessionTask(controller, 5));
            }
            // The beauty preview helper is reached only through reflection, so a missing class
            // leaves the preview untouched. Any failure, including a null Boolean from isActive,
            // is recorded and still consumed. The helper is switched to texture only when active
            // and not yet switched, and it gets the image size whenever it is active.
            if (controller.cameraView != null) {
              try {
                Class<?> beautyPreviewHelperClass = FaceVerifyController.getBeautyPreviewHelperClass();
                if (beautyPreviewHelperClass != null) {
                  Object isActive = beautyPreviewHelperClass.getMethod("isActive", new Class[0]).invoke(controller.cameraView, new Object[0]);
                  Object isSwitched = beautyPreviewHelperClass.getMethod("isSwitchedToTexture", new Class[0]).invoke(controller.cameraView, new Object[0]);
                  if (((Boolean) isActive).booleanValue() && !((Boolean) isSwitched).booleanValue()) {
                    beautyPreviewHelperClass.getMethod("trySwitchCameraToTexture", new Class[0]).invoke(controller.cameraView, new Object[0]);
                  }
                  if (((Boolean) isActive).booleanValue()) {
                    beautyPreviewHelperClass.getMethod("setImageSize", Integer.TYPE, Integer.TYPE).invoke(controller.cameraView, Integer.valueOf((int) width), Integer.valueOf((int) height));
                    return true;
                  }
                  return true;
                }
                return true;
              } catch (Throwable e) {
                RecordService.getInstance().recordException(e);
                return true;
              }
            }
            return true;
          case 902:
            // Marks the scan as finished and logs scanCost as the milliseconds since startTimeMs.
            // For example, a start at 1000 and a completion at 4500 records "3500".
            FaceVerifyManager.getInstance().lastErrorCode = "faceLiveness";
            String[] strArr = new String[4];
            strArr[0] = "status";
            strArr[1] = "face completed";
            strArr[2] = "scanCost";
            long scanCost = System.currentTimeMillis() - controller.startTimeMs;
            RecordService recordService = RecordService.getInstance();
            strArr[3] = String.valueOf(scanCost);
            recordService.recordEvent(2, "faceScan", strArr);
            CameraSurfaceView cameraSurfaceView = controller.previewView;
            if (cameraSurfaceView != null) {
              // Teardown order after a completed scan: the preview surface gets its task, the
              // reflective beauty helper is stopped, and the countdown is cancelled so it cannot
              // fire mid-upload. Only then do the two SessionTasks go out, one posted to uiHandler
              // and one to the main thread through AppHelper.
              cameraSurfaceView.submit(new TaskCallback(19, controller));
            }
            if (controller.cameraView != null) {
              try {
                Class<?> beautyPreviewHelperClass2 = FaceVerifyController.getBeautyPreviewHelperClass();
                if (beautyPreviewHelperClass2 != null) {
                  beautyPreviewHelperClass2.getMethod("stop", new Class[0]).invoke(controller.cameraView, new Object[0]);
                }
              } catch (Exception e) {
              }
            }
            CountdownUpdater countdownUpdater = controller.countdownUpdater;
            if (countdownUpdater != null) {
              countdownUpdater.cancel();
            }
            RecordService.getInstance().recordEvent(2, "uploadFaceImage", "status", "start upload face image");
            controller.uiHandler.post(new SessionTask(controller, 1));
            AppHelper.postToMain(new SessionTask(controller, 2));
            return true;
          case 903:
            // the result may carry extra info after a "~_~" separator
            String rawCode = (String) message.obj;
            String certifyUrl = null;
            String extInfo;
            String resultMessage;
            // Only the first two parts of the split are used. For "Z1001~_~detail", resultCode
            // becomes "Z1001" and "detail" becomes both resultMessage and extInfo. Without a
            // separator, extInfo stays null and the message is empty.
            if (rawCode.contains("~_~")) {
              String[] split = rawCode.split("~_~");
              rawCode = split[0];
              resultMessage = split[1];
              extInfo = resultMessage;
            } else {
              extInfo = null;
              resultMessage = "";
            }
            // An empty code is treated as "Z1000", so every later comparison runs on a non-empty
            // string.
            String resultCode = TextUtils.isEmpty(rawCode) ? "Z1000" : rawCode;
            // Degrade path: when ClientConfigUtil.f reports false for ENABLE_AUTH_DEGRADE, the
            // code contains Z5146, and the manager result is not empty, the flow hands off to
            // AuthDegradeActivity with request code 1001. The normal end-of-verify reporting and
            // finish below are skipped.
            if (!ClientConfigUtil.f("ENABLE_AUTH_DEGRADE") && resultCode.contains("Z5146") && !FaceVerifyManager.getInstance().isResultEmpty()) {
              Intent intent = new Intent(controller.activity, AuthDegradeActivity.class);
              if (!TextUtils.isEmpty(extInfo)) {
                try {
                  // extInfo is parsed as JSON, and its ExtParams value is parsed as JSON again to
                  // reach certifyUrl. A parse failure is only recorded, so the activity still
                  // starts, just without the alipay_auth_url extra.
                  String extParams = JSON.parseObject(extInfo).getString("ExtParams");
                  if (!TextUtils.isEmpty(extParams)) {
                    String url = JSON.parseObject(extParams).getString("certifyUrl");
                    if (!TextUtils.isEmpty(url)) {
                      certifyUrl = url;
                    }
                  }
                } catch (Exception e) {
                  RecordService.getInstance().recordException(e);
                }
              }
              if (certifyUrl != null) {
                intent.putExtra("alipay_auth_url", certifyUrl);
              }
              controller.activity.startActivityForResult(intent, 1001);
              return true;
            }
            // From here the session is ending. Total cost is reported with false, and the fragment
            // is told verification ended before any dialog or finish.
            controller.reportTotalCost(false);
            controller.fragment.onVerifyEnd();
            boolean equals = resultCode.equals("3003");
            // Error dialogs appear only after verification has started and when the code is not
            // "3003". Otherwise the session finishes at once with the message carried after the
            // separator.
            if (FaceVerifyManager.getInstance().verifyStarted && !equals) {
              // The same OK callback, bound to this result code, is shared by every dialog group
              // below.
              ErrorDialogOkCallback okCallback = new ErrorDialogOkCallback(controller, resultCode);
              // Network-failure codes share one dialog. Each localized text comes from a resource
              // id plus a fallback key looked up through ContextHolder.
              if ("Z1025".equals(resultCode) || "Z1028".equals(resultCode) || "Z1026".equals(resultCode) || "Z1027".equals(resultCode) || "Z1011".equals(resultCode) || "Z1012".equals(resultCode)) {
                String networkTitle = ContextHolder.getLocalizedString(controller.activity, R.string.dtf_message_box_title_network, "dialogNetworkFailedTitle");
                String networkMessage = ContextHolder.getLocalizedString(controller.activity, R.string.dtf_message_box_message_network, "dialogNetworkFailedMsg");
                String networkConfirm = ContextHolder.getLocalizedString(controller.activity, R.string.dtf_message_box_btn_ok_tip, "dialogNetworkFailedConfirm");
                controller.showMessageBox(networkTitle, networkMessage, networkConfirm, null, resultCode, okCallback);
                return true;
              } else if ("Z1001".equals(resultCode) || "Z1013".equals(resultCode) || "Z1023".equals(resultCode)) {
                controller.showMessageBox(ContextHolder.getLocalizedString(controller.activity, R.string.dtf_message_box_title_sys_error, "dialogSDKErrTitle"), ContextHolder.getLocalizedString(controller.activity, R.string.dtf_message_box_message_sys_error, "dialogSDKErrMsg"), ContextHolder.getLocalizedString(controller.activity, R.string.dtf_message_box_btn_ok_tip, "dialogSDKErrConfirm"), null, resultCode, okCallback);
                return true;
              } else if ("Z1020".equals(resultCode) || "Z1021".equals(resultCode)) {
                controller.showMessageBox(ContextHolder.getLocalizedString(controller.activity, R.string.dtf_message_box_title_camera_open_fail, "dialogCamOpenFailedTitle"), ContextHolder.getLocalizedString(controller.activity, R.string.dtf_message_box_message_reopen, "dialogCamOpenFailedMsg"), ContextHolder.getLocalizedString(controller.activity, R.string.dtf_message_box_btn_ok_tip, "dialogCamOpenFailedConfirm"), null, resultCode, okCallback);
                return true;
              } else if ("Z1004".equals(resultCode) || "Z1003".equals(resultCode) || "Z1018".equals(resultCode) || "Z1002".equals(resultCode)) {
                controller.showMessageBox(ContextHolder.getLocalizedString(controller.activity, R.string.dtf_message_box_title_not_support, "dialogArchSysFailedTitle"), ContextHolder.getLocalizedString(controller.activity, R.string.dtf_message_box_message_not_support, "dialogArchSysFailedMsg"), ContextHolder.getLocalizedString(controller.activity, R.string.dtf_message_box_btn_ok_tip, "dialogArchSysFailedConfirm"), null, resultCode, okCallback);
                return true;
              } else {
                // Codes outside the dialog groups finish with an empty message, which drops any
                // resultMessage split off above. The code-only finish at the end keeps that
                // message.
                controller.finishWithResult(resultCode, "");
                return true;
              }
            }
            controller.finishWithResult(resultCode, resultMessage);
            return true;
          case 904:
            // arg1 carries the face status, which selects the tip text and native state. arg2
            // carries the action status, which selects the title. peekData may be null when the
            // message has no Bundle.
            int faceStatus = message.arg1;
            int actionStatus = message.arg2;
            Bundle peekData = message.peekData();
            // Despite their names, actionCode stores the last action status and nextActionCode
            // stores the last face status. Comparing them makes the UI update only when either
            // value changes, so repeated identical frames do not redraw tips.
            boolean actionChanged = controller.actionCode != actionStatus;
            boolean statusChanged = controller.nextActionCode != faceStatus;
            if (actionChanged) {
              // The previous action is closed out before actionCode is overwritten. The flag is
              // false only when the face status is 1, which maps to the no-face tip.
              controller.recordActionEnd(faceStatus != 1);
            }
            controller.actionCode = actionStatus;
            if (statusChanged || actionChanged) {
              controller.nextActionCode = faceStatus;
              // tip text for the current face status
              int tipResId;
              String tipKey;
              // Face statuses without a case, such as 0, 13, 16, 17 and 24, get resource id -1 and
              // an empty key. Those values are still passed to the lookup below.
              switch (faceStatus) {
                case 1:
                  tipResId = R.string.dtf_no_face;
                  tipKey = "faceNotFound";
                  break;
                case 2:
                  tipResId = R.string.dtf_distance_too_far;
                  tipKey = "faceTooFar";
                  break;
                case 3:
                  tipResId = R.string.dtf_distance_too_close;
                  tipKey = "faceTooClose";
                  break;
                case 4:
                  tipResId = R.string.dtf_face_not_in_center;
                  tipKey = "faceNotIn";
                  break;
                case 5:
                case 6:
                case 20:
                  tipResId = R.string.dtf_bad_pitch;
                  tipKey = "badPitch";
                  break;
                case 7:
                  tipResId = R.string.dtf_is_moving;
                  tipKey = "faceIsMoving";
                  break;
                case 8:
                  tipResId = R.string.dtf_bad_brightness;
                  tipKey = "faceBrightless";
                  break;
                case 9:
                  tipResId = R.string.dtf_bad_quality;
                  tipKey = "faceBadQuality";
                  break;
                case 10:
                  tipResId = R.string.dtf_bad_eye_openness;
                  tipKey = "eyesOnScreen";
                  break;
                case 11:
                  tipResId = R.string.dtf_blink_openness;
                  tipKey = "blink";
                  break;
                case 12:
                case 18:
                  tipResId = R.string.dtf_stack_time;
                  tipKey = "stackTime";
                  break;
                case 14:
                  tipResId = R.string.dtf_left_yaw_guide;
                  tipKey = "leftYaw";
                  break;
                case 15:
                  tipResId = R.string.dtf_right_yaw_guide;
                  tipKey = "rightYaw";
                  break;
                case 19:
                  tipResId = R.string.dtf_face_too_more;
                  tipKey = "faceTooMore";
                  break;
                case 21:
                case 23:
                  tipResId = R.string.dtf_has_occlusion;
                  tipKey = "faceOcclusion";
                  break;
                case 22:
                  tipResId = R.string.dtf_has_hat;
                  tipKey = "hasHat";
                  break;
                case 25:
                  tipResId = R.string.dtf_target_too_far;
                  tipKey = "targetTooFar";
                  break;
                case 26:
                  tipResId = R.string.dtf_target_too_close;
                  tipKey = "targetTooClose";
                  break;
                case 27:
                  tipResId = R.string.dtf_calibrate_too_far;
                  tipKey = "calibrateTooFar";
                  break;
                case 28:
                  tipResId = R.string.dtf_calibrate_too_close;
                  tipKey = "calibrateTooClose";
                  break;
                case 29:
                  tipResId = R.string.dtf_nearfar_collect;
                  tipKey = "nearFarCollect";
                  break;
                case 30:
                  tipResId = R.string.dtf_face_not_in_position;
                  tipKey = "faceNotInPosition";
                  break;
                case 100:
                  tipResId = R.string.dtf_topText_do_photinus;
                  tipKey = "doPhotinus";
                  break;
                default:
                  tipResId = -1;
                  tipKey = "";
                  break;
              }
              String tipText = ContextHolder.getLocalizedString(controller.activity, tipResId, tipKey);
              int titleResId;
              String titleKey;
              // Statuses 20 to 23 are quality problems and force the quality title. Every other
              // status leaves -1 so the action status can pick the title.
              switch (faceStatus) {
                case 20:
                case 21:
                case 22:
                case 23:
                  titleResId = R.string.dtf_static_message_quality_tips;
                  titleKey = "qualityTitle";
                  break;
                default:
                  titleResId = -1;
                  titleKey = "";
                  break;
              }
              if (titleResId == -1) {
                switch (actionStatus) {
                  case 0:
                    // Action 0 depends on firstActionPending. Before any action has set it, the
                    // title is the photinus tips. Afterwards it is the blink title, unless the
                    // face status is 0, in which case the title stays -1.
                    if (!controller.firstActionPending) {
                      titleResId = R.string.dtf_face_photinus_comm_tips_text;
                      titleKey = "photinusCommTips";
                      break;
                    } else if (faceStatus != 0) {
                      titleResId = R.string.dtf_face_comm_tips_text;
                      titleKey = "faceTitleBlink";
                      break;
                    }
                    break;
                  case 1:
                    titleResId = R.string.dtf_face_comm_tips_text;
                    // Actions 1, 2, 3, 6, 7 and 8 set firstActionPending, which changes how a
                    // later action 0 chooses its title. Actions 4 and 5 leave both the flag and
                    // the title unchanged.
                    controller.firstActionPending = true;
                    titleKey = "faceTitleBlink";
                    break;
                  case 2:
                    titleResId = R.string.dtf_static_message_left_yaw_liveness;
                    controller.firstActionPending = true;
                    titleKey = "leftYawLiveness";
                    break;
                  case 3:
                    titleResId = R.string.dtf_static_message_right_yaw_liveness;
                    controller.firstActionPending = true;
                    titleKey = "rightYawLiveness";
                    break;
                  case 4:
                  case 5:
                    break;
                  case 6:
                    titleResId = R.string.dtf_face_photinus_comm_tips_text;
                    controller.firstActionPending = true;
                    titleKey = "photinusCommTips";
                    break;
                  default:
                    if (actionStatus == 7 || actionStatus == 8) {
                      controller.firstActionPending = true;
                      break;
                    }
                    break;
                }
              }
              String titleText = ContextHolder.getLocalizedString(controller.activity, titleResId, titleKey);
              // Title, tip and the optional Bundle are delivered together in one fragment
              // callback.
              controller.fragment.onFaceTipsUpdateFace(titleText, tipText, peekData);
            }
            // state value passed to the native face service
            int nativeState;
            // The native state is derived from the face status. Statuses 0 and 12 keep the current
            // prevActionCode, so no change is sent. Statuses 25 to 29 give 8 when the action is 8
            // and 7 otherwise; for example, status 27 with action 3 gives 7. Status 30 passes the
            // action status through. Anything else resets to 0.
            switch (faceStatus) {
              case 0:
              case 12:
                nativeState = controller.prevActionCode;
                break;
              case 11:
                nativeState = 1;
                break;
              case 14:
                nativeState = 2;
                break;
              case 15:
                nativeState = 3;
                break;
              case 17:
                nativeState = 5;
                break;
              case 18:
                nativeState = 6;
                break;
              case 25:
              case 26:
              case 27:
              case 28:
              case 29:
                nativeState = actionStatus == 8 ? 8 : 7;
                break;
              case 30:
                nativeState = actionStatus;
                break;
              default:
                nativeState = 0;
                break;
            }
            Handler uiHandler = controller.uiHandler;
            // A change is sent as message 914 after removing any pending 914, so only the newest
            // state reaches the native service. State 0 is sent at once and any other state after
            // 100 ms. A flip to 5 that falls back to 0 within that window therefore never reaches
            // the service as 5.
            if (controller.prevActionCode != nativeState) {
              controller.prevActionCode = nativeState;
              uiHandler.removeMessages(914);
              Message obtain = Message.obtain(uiHandler);
              obtain.what = 914;
              obtain.arg1 = controller.prevActionCode;
              uiHandler.sendMessageDelayed(obtain, obtain.arg1 == 0 ? 0L : 100L);
            }
            // In debugMode, a changed face status picks a cue id for delayedTask. Statuses without
            // a cue return early, so currentAction keeps its old value and the same status is
            // checked again on the next message.
            if (controller.debugMode && controller.currentAction != faceStatus) {
              switch (faceStatus) {
                case 1:
                  controller.sessionId = "dtf_integrity";
                  break;
                case 2:
                  controller.sessionId = "dtf_closer";
                  break;
                case 3:
                  controller.sessionId = "dtf_away";
                  break;
                case 5:
                case 6:
                  controller.sessionId = "dtf_angle";
                  break;
                case 8:
                  controller.sessionId = "dtf_light";
                  break;
                case 11:
                  controller.sessionId = "dtf_blink";
                  break;
                case 12:
                  controller.sessionId = "dtf_stay";
                  break;
                case 14:
                  controller.sessionId = "dtf_left_yaw";
                  break;
                case 15:
                  controller.sessionId = "dtf_right_yaw";
                  break;
                case 19:
                  controller.sessionId = "dtf_too_more_face";
                  break;
                default:
                  return true;
              }
              // All audio cues are paused first. delayedTask is removed before it is re-posted 16
              // ms later, so rapid status changes leave at most one pending cue.
              AudioCuePlayer.pauseAll();
              SessionTask delayedTask = controller.delayedTask;
              uiHandler.removeCallbacks(delayedTask);
              uiHandler.postDelayed(delayedTask, 16L);
              controller.currentAction = faceStatus;
            }
            return true;
          case 905:
          case 906:
          case 907:
          case 908:
          case 909:
          case 915:
          case 916:
          case 918:
          case 919:
          case 920:
          case 921:
          case 922:
          // These codes, and any other unknown what value, are consumed without doing anything.
          default:
            return true;
          case 910:
            controller.startCountdown();
            return true;
          case 911:
            // The full-size overlay view is created once and reused for every later colour update.
            // If the fragment returns no photinus container, the overlay stays null and the next
            // 911 tries again, but onPhotinusBegin is called either way.
            if (controller.faceOverlayView == null) {
              controller.frameContainer = controller.fragment.getPhotinusContainer();
              if (controller.frameContainer != null) {
                controller.frameContainer.setVisibility(View.VISIBLE);
                controller.faceOverlayView = new View(controller.activity, null);
                controller.frameContainer.addView(controller.faceOverlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
              }
            }
            controller.fragment.onPhotinusBegin();
            return true;
          case 912:
            // arg1 is used directly as a packed colour int, both for the overlay background and
            // for the fragment callback.
            int color = message.arg1;
            View colorOverlay = controller.faceOverlayView;
            if (colorOverlay != null) {
              colorOverlay.setBackgroundColor(color);
            }
            controller.fragment.onPhotinusColorUpdate(color);
            return true;
          case 913:
            FaceVerifyManager verifyManager = FaceVerifyManager.getInstance();
            long now = System.currentTimeMillis();
            // A value of 0 means "unset", so elapsedTime records only the first time verification
            // begins and later 913 messages keep the original start.
            if (verifyManager.elapsedTime == 0L) {
              verifyManager.elapsedTime = now;
            }
            controller.reportTotalCost(true);
            CountdownUpdater pendingCountdown = controller.countdownUpdater;
            if (pendingCountdown != null) {
              // Pending countdown work is cleared from the countdown's own handler, with its
              // what-0 messages removed, instead of calling cancel.
              Handler countdownHandler = pendingCountdown.handler;
              countdownHandler.removeMessages(0);
              countdownHandler.removeCallbacks(null);
            }
            controller.showBlurredFrame(true, true);
            // onPhotinusEnd runs here only when the verifier already reports the flash sequence
            // finished. onVerifyBegin is always called after it.
            if (FaceVerifier.instance.photinusFinished) {
              controller.fragment.onPhotinusEnd();
            }
            controller.fragment.onVerifyBegin();
            return true;
          case 914:
            FaceVerifier verifier = FaceVerifier.instance;
            int stateValue = message.arg1;
            // The state arrives in arg1 as queued by case 904. It is sent as a string under native
            // key 106 only when the native service exists, and a failing update is swallowed so
            // that prevActionCode is still written.
            ToygerFaceService toygerFaceService = verifier.toygerFaceService;
            if (toygerFaceService != null) {
              try {
                toygerFaceService.updateNativeState(106, String.valueOf(stateValue));
              } catch (Exception e) {
              }
            }
            controller.prevActionCode = message.arg1;
            return true;
          case 917:
            // An interrupted flash resets the overlay to colour 0, transparent, so the last flash
            // colour does not stay on screen.
            controller.fragment.onPhotinusInterrupt();
            View interruptedOverlay = controller.faceOverlayView;
            if (interruptedOverlay != null) {
              interruptedOverlay.setBackgroundColor(0);
              return true;
            }
            return true;
          case 923:
            IDTFragmentCallBack fragmentCallBack = controller.fragment;
            if (fragmentCallBack != null) {
              fragmentCallBack.onCameraPreviewBegin(1);
              // The blur image fades from fully opaque to transparent over 200 ms. The end
              // listener receives this handler, and the fade is skipped when no blur view exists.
              Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
              alphaAnimation.setDuration(200L);
              alphaAnimation.setAnimationListener(new AnimationEndListener(2, this));
              View blurView = controller.blurImageView;
              if (blurView != null) {
                blurView.startAnimation(alphaAnimation);
                return true;
              }
              return true;
            }
            return true;
          case 924:
            // Ending the flash sequence clears the overlay colour the same way an interruption
            // does.
            controller.fragment.onPhotinusEnd();
            View endedOverlay = controller.faceOverlayView;
            if (endedOverlay != null) {
              endedOverlay.setBackgroundColor(0);
              return true;
            }
            return true;
          case 925:
            Rect rect = (Rect) message.obj;
            int rectWidth = message.arg1;
            int rectHeight = message.arg2;
            // A non-null rect stores the face rectangle with the preview width and height from
            // arg1 and arg2, then refits the preview around the face. A null rect zeroes those
            // fields and applies the transform with scale 1 and zero offsets.
            if (rect != null) {
              controller.faceRect = rect;
              controller.previewWidth = rectWidth;
              controller.previewHeight = rectHeight;
              controller.fitPreviewToFace();
              return true;
            }
            controller.faceRect = null;
            controller.previewWidth = 0;
            controller.previewHeight = 0;
            controller.applyPreviewTransform(1.0f, 0.0f, 0.0f);
            return true;
        }
    }
  }
}
