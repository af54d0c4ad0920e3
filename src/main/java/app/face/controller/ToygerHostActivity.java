/*
 * Hosts a face verification screen. onCreate builds a full-screen container, picks a fragment
 * class, attaches that fragment and creates a FaceVerifyController; it finishes with an error code
 * if any of these steps fails. onStart connects the fragment's callbacks to the controller, builds
 * the camera preview (a beauty surface loaded by reflection, or a plain CameraSurfaceView), resets
 * the shared FaceVerifier.instance and starts the camera. onPause, onStop and onResume use the
 * controller's passCount to detect interruptions, and onDestroy tears down the verifier, camera
 * and beauty objects. Most state lives in the FaceVerifyManager and FaceVerifier singletons, so
 * these callbacks must run in lifecycle order.
 */
package app.face.controller;

import app.face.callback.DefaultCallbacks;
import app.face.callback.FaceCallBack;
import app.face.callback.FaceVerifyController;
import app.face.callback.FaceCloseCallBack;
import app.face.callback.PreviewSwitchListener;
import app.face.callback.UserBackCallBack;
import app.face.camera.FaceCameraCallback;
import app.face.camera.CameraController;
import app.face.camera.CameraInitTask;
import app.face.camera.CameraSurfaceView;
import app.face.config.ContextHolder;
import app.face.executor.AppHelper;
import app.face.executor.ResourceHandle;
import app.face.executor.ResourceReleaser;
import app.face.sdk.FaceVerifier;
import app.face.sdk.FaceVerifyManager;
import app.face.sdk.PreviewFrameProcessor;
import app.face.photinus.SessionHolder;
import app.face.task.ControllerTask;
import app.face.verify.FrameRecorder;
import app.dispatch5.CallbackAdapter;
import app.gift.video.GiftVideoController;
import app.task.CommonUtils;
import app.ui.util.ViewUtils;
import facemodel.CountdownUpdater;
import faceverify.CameraStartTask;
import faceverify.ResetTask;
import faceverify.VerifyChannel;
import faceverify.VerifyExtraInfo;
import faceverify.VerifyInputState;
import identifier.IdentifierClient;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alipay.zoloz.toyger.SgomInfoManager;
import com.veldavan.face.api.IDTFragment;
import com.veldavan.face.api.IDTWish;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ui.toyger.FaceShowElderlyFragment;
import com.veldavan.face.ui.toyger.FaceShowFragment;
import com.veldavan.face.ui.toyger.NearFarFaceShowFragment;
import com.veldavan.face.utils.ClientConfigUtil;
import com.veldavan.face.verify.R;
import com.veldavan.toyger.base.face.ToygerFaceService;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ToygerHostActivity extends BaseActivity {
   /**
    * Set only after a fragment transaction commits; when it stays null, onCreate ends the page
    * with Z7001. Other callbacks cast it to IDTFragment.
    */
   public Fragment faceFragment;
   public FrameLayout contentLayout;
   /**
    * When null, every lifecycle override skips its verification logic. Wherever it is used, it is
    * cast to FaceVerifyController.
    */
   public DefaultCallbacks controller;
   /**
    * Screen size in dp, taken in onCreate and replaced on each configuration change.
    * onConfigurationChanged compares its width against the new width.
    */
   public Point screenSize = new Point(0, 0);
   public boolean inMultiWindow = false;
   /**
    * Time of onCreate. onConfigurationChanged ignores width changes within 500 ms of it.
    */
   public long lastScreenChangeTime = 0;
   /** Flags of an earlier failure of the check; "FINISH_WITH_EXCEPTION" among them ends the page with Z1008. */
   public String errorFlags = "";

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The layout id is reused both as the fragment container and inside the fragment tag, so a
      // recreated activity looks up the same tag.
      FrameLayout layout = new FrameLayout(this);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      layout.setLayoutParams(params);
      layout.setId(android.R.id.primary);
      this.setContentView(layout);
      this.contentLayout = layout;
      Class fragmentClass = null;
      FaceVerifyManager manager = FaceVerifyManager.getInstance();
      // A configured degrade class is used only if it is a Fragment subclass. Otherwise it is
      // dropped and the default choice below applies.
      if (manager.degradeClass != null) {
         fragmentClass = manager.degradeClass;
         if (!Fragment.class.isAssignableFrom(fragmentClass)) {
            fragmentClass = null;
         }
      }

      // When wishConfig is set, the degrade class must also implement IDTWish; if it doesn't, it
      // is discarded too.
      if (fragmentClass != null && FaceVerifyManager.getInstance().wishConfig != null && !IDTWish.class.isAssignableFrom(fragmentClass)) {
         fragmentClass = null;
      }

      // Fallback order: wishConfig gives livenessClass, simple UI gives no fragment, near-far
      // liveness gives its own fragment, suitable type "1" gives the elderly fragment, and
      // anything else gives FaceShowFragment.
      if (fragmentClass == null) {
         String suitableType = FaceVerifyManager.getInstance().getSuitableType();
         FaceVerifyManager currentManager = FaceVerifyManager.getInstance();
         if (currentManager.wishConfig != null) {
            fragmentClass = currentManager.livenessClass;
         } else if (currentManager.isSimpleUi()) {
            // simple UI mode supplies no built-in fragment
            fragmentClass = null;
         } else if (currentManager.isNearFarLiveness()) {
            fragmentClass = NearFarFaceShowFragment.class;
         } else if (TextUtils.equals(suitableType, "1")) {
            fragmentClass = FaceShowElderlyFragment.class;
         } else {
            fragmentClass = FaceShowFragment.class;
         }
      }

      // The labelled block lets a failed transaction leave early and skip the cast below.
      fragmentInit: {
         if (fragmentClass == null) {
            RecordService.getInstance().recordEvent(2, "ToygerActivityInit", "msg", "FragmentClz Null");
         } else {
            Fragment fragment;
            try {
               // The tag joins the activity's simple class name, the container id and the fragment
               // class. A fragment left over from an earlier instance of the same activity and
               // class is found and reused.
               String tag = this.getClass().getSimpleName() + ":" + this.contentLayout.getId() + ":" + fragmentClass;
               FragmentManager fragmentManager = this.getFragmentManager();
               FragmentTransaction transaction = fragmentManager.beginTransaction();
               fragment = fragmentManager.findFragmentByTag(tag);
               // A reused fragment gets the current intent's arguments: they are set if it had
               // none, or merged over its old ones with putAll.
               if (fragment != null) {
                  if (fragment.getArguments() == null) {
                     try {
                        Bundle args = buildFragmentArgs(this.getIntent());
                        fragment.setArguments(args);
                     } catch (Exception ex) {
                        RecordService.getInstance().recordException(ex);
                     }
                  } else {
                     fragment.getArguments().putAll(buildFragmentArgs(this.getIntent()));
                  }

                  transaction.attach(fragment);
               } else {
                  // newInstance needs an accessible no-arg constructor. If it fails, the exception
                  // is logged, faceFragment stays null and onCreate later finishes with Z7001.
                  fragment = (Fragment)fragmentClass.newInstance();
                  fragment.setArguments(buildFragmentArgs(this.getIntent()));
                  transaction.replace(this.contentLayout.getId(), fragment, tag);
               }

               // commitAllowingStateLoss does not throw when the activity state has already been
               // saved.
               transaction.commitAllowingStateLoss();
               this.faceFragment = fragment;
            } catch (Exception ex) {
               RecordService.getInstance().recordEvent(2, "ToygerActivityInit", "msg", RecordService.getStackTraceString(ex));
               break fragmentInit;
            }

            // fails if the fragment does not implement IDTFragment
            IDTFragment dtFragment = (IDTFragment)fragment;
         }
      }

      // With wishConfig, resultClass must be a FaceVerifyController subtype. Otherwise a
      // RuntimeException carrying its name, or "NullWish", is logged and controller stays null,
      // which leads to Z7001 below.
      try {
         if (FaceVerifyManager.getInstance().wishConfig != null) {
            Class resultClass = FaceVerifyManager.getInstance().resultClass;
            if (resultClass == null || !FaceVerifyController.class.isAssignableFrom(resultClass)) {
               String wishName = "NullWish";
               if (resultClass != null) {
                  wishName = resultClass.getCanonicalName();
               }

               throw new RuntimeException(wishName);
            }

            this.controller = (DefaultCallbacks)resultClass.newInstance();
         } else {
            this.controller = new FaceVerifyController();
         }

         this.controller = FaceVerifyManager.getInstance().wishConfig != null ? (DefaultCallbacks)FaceVerifyManager.getInstance().resultClass.newInstance() : new FaceVerifyController();
      } catch (Throwable ex) {
         RecordService.getInstance().recordEvent(2, "ToygerActivityInit", "msg", RecordService.getStackTraceString(ex));
      }

      // Checks run in order: error flags first (Z1008), then a missing fragment, then a missing
      // controller (both Z7001). Each of these finishes the activity before any wiring happens.
      if (errorFlags.contains("FINISH_WITH_EXCEPTION")) {
         RecordService.getInstance().recordEvent(2, "ToygerActivityInit", "msg", errorFlags);
         RecordService.getInstance().recordEvent(2, "ToygerActivityClose", "errCode", "Z1008");
         FaceVerifier.reportError("Z1008", "");
         this.finish();
      } else if (this.faceFragment == null) {
         RecordService.getInstance().recordEvent(2, "ToygerActivityClose", "errCode", "Z7001");
         FaceVerifier.reportError("Z7001", "");
         this.finish();
      } else if (this.controller == null) {
         RecordService.getInstance().recordEvent(2, "ToygerActivityClose", "errCode", "Z7001");
         FaceVerifier.reportError("Z7001", "");
         this.finish();
      } else {
         IDTFragment dtFragment = (IDTFragment)this.faceFragment;
         FaceVerifyController verifyController = (FaceVerifyController)this.controller;
         verifyController.fragment = dtFragment;
         verifyController.activity = this;
         // -1 marks a fresh creation. onStart then shows the blurred frame and starts the preview,
         // because -1 is not 2.
         verifyController.passCount = -1;
         String certifyId = FaceVerifyManager.getInstance().certifyId;
         // Upload state handed to the controller, with both of its lists created here.
         GiftVideoController uploadState = new GiftVideoController(10, false);
         if (!TextUtils.isEmpty("FACE")) {
            uploadState.cache = new CopyOnWriteArrayList();
            uploadState.primary = new CopyOnWriteArrayList();
         }

         verifyController.uploadState = uploadState;
         // Logs a fixed event when the launching intent carries no comeFrom extra.
         String comeFrom = this.getIntent().getStringExtra("comeFrom");
         if (comeFrom == null) {
            RecordService.getInstance().recordEventCustomZimId("ab05c5fe1172477aa023e3046a6abbd2");
         }

         Window window = this.getWindow();
         if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Window brightness 1.0 is the maximum, which overrides the system brightness while
            // this window is shown.
            attributes.screenBrightness = 1.0F;
            window.setAttributes(attributes);
         }

         // Records the multi-window flag and the dp size as the baseline that
         // onConfigurationChanged compares against.
         this.inMultiWindow = this.isInMultiWindowMode();
         Configuration configuration = FaceVerifyManager.getInstance().getContext().getResources().getConfiguration();
         this.screenSize = ViewUtils.getScreenSizeDp(configuration);
         this.lastScreenChangeTime = System.currentTimeMillis();
         RecordService.getInstance().recordEvent(2, "configuration", "msg", configuration.toString(), "screenSizeDp", this.screenSize.toString(), "isMultiMode", String.valueOf(this.inMultiWindow));
      }

   }

   /**
    * Wires the fragment's close and DT callbacks to the controller, then, unless the activity is
    * returning from onStop, builds the preview views once and starts the camera.
    */
   @Override
   public final void onStart() {
      super.onStart();
      DefaultCallbacks callbacks = this.controller;
      if (callbacks != null) {
         IDTFragment dtFragment = (IDTFragment)this.faceFragment;
         FaceVerifyController verifyController = (FaceVerifyController)callbacks;
         verifyController.fragment = dtFragment;
         if (dtFragment != null) {
            verifyController.activity = this;
            verifyController.sceneController = new FaceCloseCallBack(verifyController);
            dtFragment.setCloseCallBack(verifyController.sceneController);
            verifyController.fragment.setDTCallBack(new FaceCallBack(verifyController));
            verifyController.fragment.onUILoadSuccess();
            // passCount 2 is set by onStop; in that case the preview is not restarted here, and
            // onResume closes the page.
            if (verifyController.passCount != 2) {
               RecordService.getInstance().recordEvent(2, "faceScan", "status", "start preview");
               SgomInfoManager.updateSgomInfo(-11706411, (String)null);
               FaceVerifier verifier = FaceVerifier.instance;
               if (verifier != null) {
                  // The preview views are built only while previewView is null, so a later onStart
                  // reuses them.
                  if (verifyController.previewView == null) {
                     verifyController.previewContainer = verifyController.fragment.getCameraContainer();
                     if (verifyController.previewContainer != null) {
                        verifyController.previewContainer.setVisibility(View.VISIBLE);
                        FaceVerifyManager manager = FaceVerifyManager.getInstance();
                        AndroidClientConfig clientConfig = manager.getAndroidClientConfig();
                        if (clientConfig != null && clientConfig.faceBeauty != null) {
                           // A faceBeauty value of "true" turns on isSimpleFlow; any other
                           // non-null value turns it off.
                           manager.isSimpleFlow = "true".equals(clientConfig.faceBeauty);
                        }

                        // Beauty rendering needs isSimpleFlow, an ENABLE_BEAUTY check that returns
                        // false, and beauty classes that load. Each missing condition falls back
                        // to a full-size plain preview.
                        boolean beautyEnabled = manager.isSimpleFlow && !ClientConfigUtil.f("ENABLE_BEAUTY");
                        boolean beautyAvailable = FaceVerifyController.loadBeautyClasses();
                        if (beautyEnabled && beautyAvailable) {
                           // the beauty module is only reachable through reflection
                           try {
                              if (!FaceVerifyController.classesLoaded) {
                                 FaceVerifyController.loadBeautyClasses();
                              }
                              Class beautyClass = FaceVerifyController.beautySurfaceViewClass;
                              if (beautyClass == null) {
                                 throw new RuntimeException("beautySurfaceViewClassIsnull");
                              }

                              // The beauty surface is built through its (Context, AttributeSet)
                              // constructor with null attributes and fills the container.
                              verifyController.scaledTarget = beautyClass.getConstructor(Context.class, AttributeSet.class).newInstance(verifyController.activity, null);
                              if (verifyController.scaledTarget == null) {
                                 throw new RuntimeException("mBeautySurfaceViewIsnull");
                              }

                              verifyController.previewContainer.addView((View)verifyController.scaledTarget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                           } catch (Exception ex) {
                              RecordService.getInstance().recordEvent(4, "BeautyConfig", "errMsg", "beautyModule=loaded_but_init_failed: " + Log.getStackTraceString(ex));
                              if (verifyController.scaledTarget != null) {
                                 verifyController.previewContainer.removeView((View)verifyController.scaledTarget);
                                 verifyController.scaledTarget = null;
                              }

                              beautyEnabled = false;
                              verifyController.previewView = new CameraSurfaceView(verifyController.activity);
                              verifyController.previewContainer.addView(verifyController.previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                           }

                           if (beautyEnabled) {
                              verifyController.previewView = new CameraSurfaceView(verifyController.activity);
                              // In beauty mode the plain camera surface is added at 1 by 1 pixel,
                              // and the beauty surface fills the container instead.
                              verifyController.previewContainer.addView(verifyController.previewView, 1, 1);

                              // The preview helper is created and linked to the beauty surface and
                              // a switch-failure listener by reflection. Any Throwable removes
                              // both surfaces and falls back to a single full-size plain preview.
                              try {
                                 Class helperClass = FaceVerifyController.getBeautyPreviewHelperClass();
                                 if (helperClass == null) {
                                    RecordService.getInstance().recordEvent(4, "BeautyConfig", "errMsg", "beautyPreviewHelperClass is null, beauty module not available");
                                    throw new RuntimeException("beautyPreviewHelperClass is null");
                                 }

                                 verifyController.cameraView = helperClass.getConstructor().newInstance();
                                 helperClass.getMethod("setBeautySurfaceView", Object.class).invoke(verifyController.cameraView, verifyController.scaledTarget);
                                 helperClass.getMethod("setOnPreviewSwitchFailedListener", Class.forName("com.veldavan.face.camera.render.BeautyPreviewHelper$OnPreviewSwitchFailedListener")).invoke(verifyController.cameraView, new PreviewSwitchListener());
                              } catch (Throwable t) {
                                 RecordService.getInstance().recordEvent(4, "BeautyConfig", "errMsg", CommonUtils.appendErrorMessage(t, new StringBuilder("beautyPreviewHelperInitFailed: ")));
                                 verifyController.cameraView = null;
                                 if (verifyController.scaledTarget != null) {
                                    verifyController.previewContainer.removeView((View)verifyController.scaledTarget);
                                    verifyController.scaledTarget = null;
                                 }

                                 if (verifyController.previewView != null) {
                                    verifyController.previewContainer.removeView(verifyController.previewView);
                                    verifyController.previewView = null;
                                 }

                                 verifyController.previewView = new CameraSurfaceView(verifyController.activity);
                                 verifyController.previewContainer.addView(verifyController.previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                              }
                           }
                        } else if (beautyEnabled && !beautyAvailable) {
                           verifyController.previewView = new CameraSurfaceView(verifyController.activity);
                           verifyController.previewContainer.addView(verifyController.previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        } else {
                           verifyController.previewView = new CameraSurfaceView(verifyController.activity);
                           verifyController.previewContainer.addView(verifyController.previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }

                        RecordService.getInstance().recordEvent(2, "BeautyConfig", "beautyModuleAvailable", String.valueOf(beautyAvailable), "beautyEnabled", String.valueOf(beautyEnabled));
                        // A white (-1 is 0xFFFFFFFF) centre-cropped image view stacked above the
                        // preview; showBlurredFrame uses it.
                        verifyController.blurImageView = new ImageView(verifyController.activity, null);
                        verifyController.blurImageView.setBackgroundColor(-1);
                        verifyController.blurImageView.setVisibility(View.VISIBLE);
                        verifyController.blurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        verifyController.previewContainer.addView(verifyController.blurImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                     }
                  }

                  int passCount = verifyController.passCount;
                  // The blurred frame is shown at first start (-1) and after a stop (2). A pause
                  // alone (1) does not show it.
                  verifyController.showBlurredFrame(passCount == 2 || passCount == -1, false);
                  FaceVerifier cameraCallback = FaceVerifier.instance;
                  if (cameraCallback != null) {
                     View previewView = verifyController.previewView;
                     if (previewView != null) {
                        // The plain surface is made visible only when no beauty surface took over
                        // the display.
                        if (verifyController.scaledTarget == null) {
                           previewView.setVisibility(View.VISIBLE);
                        }

                        com.bumptech.glide.c_2.a = 640;
                        CameraSurfaceView surfaceView = verifyController.previewView;
                        ToygerHostActivity hostActivity = verifyController.activity;
                        RecordService.getInstance().recordEvent(2, "CameraSurfaceView", "msg", "init");
                        // Camera setup is posted to the surface's own camera handler. If that
                        // handler is null, no setup is posted.
                        Handler cameraHandler = surfaceView.cameraHandler;
                        if (cameraHandler != null) {
                           cameraHandler.post(new CameraInitTask(surfaceView, hostActivity, 1));
                        }

                        // The verifier receives frames from the plain surface and, when present,
                        // from the beauty surface. Reflection errors on the beauty side are
                        // ignored.
                        verifyController.previewView.setCameraCallback(cameraCallback);
                        if (verifyController.scaledTarget != null) {
                           try {
                              if (!FaceVerifyController.classesLoaded) {
                                 FaceVerifyController.loadBeautyClasses();
                              }

                              Class beautyClass = FaceVerifyController.beautySurfaceViewClass;
                              if (beautyClass != null) {
                                 beautyClass.getMethod("setCameraCallback", FaceCameraCallback.class).invoke(verifyController.scaledTarget, cameraCallback);
                              }
                           } catch (Exception ignored) {
                           }
                        }

                        // The beauty path needs both the surface and the helper. The helper is
                        // started by reflection, then a ControllerTask is queued on the plain
                        // surface.
                        if (verifyController.scaledTarget != null && verifyController.cameraView != null) {
                           try {
                              Class helperClass = FaceVerifyController.getBeautyPreviewHelperClass();
                              if (helperClass != null) {
                                 helperClass.getMethod("start").invoke(verifyController.cameraView);
                              }
                           } catch (Exception ignored) {
                           }

                           verifyController.previewView.submit(new ControllerTask(20, verifyController, verifyController.cameraView, false));
                        }
                     }
                  }

                  verifyController.fragment.onCameraPreviewBegin(0);
                  CameraSurfaceView surfaceView = verifyController.previewView;
                  if (surfaceView != null) {
                     Context activityContext = verifyController.activity;
                     Handler uiHandler = verifyController.uiHandler;
                     CallbackAdapter previewCallback = new CallbackAdapter(17, verifyController);
                     Context appContext = activityContext != null ? activityContext.getApplicationContext() : activityContext;
                     // Resets the verifier's per-session state before the camera starts: cleared
                     // image, resultCode 1, a fresh stop flag, cancelled timers, and the
                     // controller's handler and preview view bound.
                     VerifyExtraInfo extraInfo = verifier.extraInfo;
                     extraInfo.bitmap = null;
                     extraInfo.imageTag = "";
                     verifier.resultCode = 1;
                     verifier.stopFlag = new AtomicBoolean(false);
                     verifier.frameReceived = false;
                     verifier.firstFrame = true;
                     verifier.frameCount = 0;
                     verifier.previewStarted = true;
                     FaceVerifier.cancelTimer(verifier.detectTimer);
                     FaceVerifier.cancelTimer(verifier.timeoutTimer);
                     verifier.workHandler = uiHandler;
                     verifier.cameraView = surfaceView;
                     // The camera start runs through the surface's submit queue with the
                     // application context, so it does not hold the activity.
                     surfaceView.submit(new CameraStartTask(verifier, appContext, previewCallback));
                  } else {
                     // Without a preview view the camera cannot start, and Z1001 is sent.
                     RecordService.getInstance().recordEvent(2, "faceScan", "status", "mCameraSurfaceViewIsNULL");
                     verifyController.sendStatusMessage("Z1001", null);
                  }
               }
            }
         }
      }

   }

   /**
    * Trace: onStop sets passCount to 2, onStart then skips the preview, and this resume sends
    * Z1008, so returning after the screen was stopped ends verification.
    */
   @Override
   public final void onResume() {
      super.onResume();
      DefaultCallbacks callbacks = this.controller;
      if (callbacks != null) {
         FaceVerifyController verifyController = (FaceVerifyController)callbacks;
         if (verifyController.passCount == 2) {
            RecordService.getInstance().recordEvent(2, "userBack", "type", "pressBackClose", "msg", PreviewFrameProcessor.instance.attrsAsString());
            verifyController.sendStatusMessage("Z1008", null);
         }

      }
   }

   /**
    * Tears down in order: countdown, face service, timers, work handler, verifier fields, channel,
    * session, camera, then beauty objects. super.onDestroy runs last.
    */
   @Override
   public final void onDestroy() {
      DefaultCallbacks callbacks = this.controller;
      if (callbacks != null) {
         FaceVerifyController verifyController = (FaceVerifyController)callbacks;
         if (verifyController.countdownUpdater != null) {
            verifyController.countdownUpdater.stop();
         }

         FaceVerifier verifier = FaceVerifier.instance;
         ToygerFaceService faceService = verifier.toygerFaceService;
         if (faceService != null) {
            try {
               // Release failures are swallowed, so cleanup continues.
               faceService.release();
            } catch (Exception ignored) {
            }
         }

         FaceVerifier.cancelTimer(verifier.detectTimer);
         FaceVerifier.cancelTimer(verifier.timeoutTimer);
         // The work handler is detached while holding the verifier's lock.
         synchronized (verifier) {
            Handler workHandler = verifier.workHandler;
            if (workHandler != null) {
               workHandler.removeCallbacks((Runnable)null);
               workHandler.removeMessages(0);
               verifier.workHandler = null;
            }
         }

         verifier.listener = null;
         verifier.toygerFaceService = null;
         verifier.running = false;
         verifier.released = true;
         VerifyExtraInfo extraInfo = verifier.extraInfo;
         Bitmap bitmap = extraInfo.bitmap;
         // The bitmap is recycled before its reference is dropped, so its pixel memory is freed
         // now.
         if (bitmap != null && !bitmap.isRecycled()) {
            extraInfo.bitmap.recycle();
            extraInfo.bitmap = null;
         }

         extraInfo.bitmap = null;
         extraInfo.imageTag = "";
         extraInfo.faceInfo = null;
         extraInfo.attrInfo = null;
         extraInfo.imageData = null;
         extraInfo.depthData = null;
         extraInfo.extInfo = null;
         extraInfo.metaInfo = null;
         extraInfo.colorData = null;
         extraInfo.frameData = null;
         VerifyInputState inputState = verifier.inputState;
         if (inputState != null) {
            inputState.clear();
            verifier.inputState = null;
         }

         try {
            FrameRecorder frameRecorder = verifier.frameRecorder;
            if (frameRecorder != null) {
               frameRecorder.stop();
            }
         } catch (Throwable t) {
            RecordService.getInstance().recordException(t);
         }

         // A fresh VerifyExtraInfo means the next session starts empty rather than reusing the
         // cleared object.
         verifier.extraInfo = new VerifyExtraInfo();
         VerifyChannel verifyChannel = verifier.verifyChannel;
         if (verifyChannel != null) {
            // The channel is marked closed under its own lock and then dropped from the verifier.
            if (!verifyChannel.closed) {
               synchronized (verifyChannel) {
                  verifyChannel.closed = true;
               }
            }

            verifier.verifyChannel = null;
         }

         verifier.lastResult = null;
         // ResetTask runs on the AppHelper executor, while the finishing flags and the session
         // holder are reset here.
         AppHelper.executeTask(new ResetTask(verifier));
         verifier.finishing = false;
         verifier.finished = false;
         SessionHolder.instance.reset();
         RecordService.getInstance().recordEvent(2, "destroyToygerActivity", "timeCost", Long.toString(System.currentTimeMillis() - verifyController.createTimeMs));
         verifyController.uiHandler.removeCallbacks((Runnable)null);
         verifyController.uiHandler.removeMessages(0);
         // Pending camera-handler work is dropped, and the static camera controller is stopped,
         // unhooked and released. A failure is logged and does not stop the rest of the cleanup.
         CameraSurfaceView surfaceView = verifyController.previewView;
         if (surfaceView != null) {
            RecordService.getInstance().recordEvent(2, "CameraSurfaceView", "msg", "releaseThread");
            Handler cameraHandler = surfaceView.cameraHandler;
            if (cameraHandler != null) {
               cameraHandler.removeCallbacksAndMessages(null);
            }

            CameraController cameraController = CameraSurfaceView.cameraController;
            if (cameraController != null) {
               try {
                  cameraController.stopCamera();
                  CameraSurfaceView.cameraController.setCallback(null);
                  CameraSurfaceView.cameraController.releaseCamera();
               } catch (Throwable t) {
                  RecordService.getInstance().recordEvent(4, "CameraSurfaceView", "errMsg", CommonUtils.appendErrorMessage(t, new StringBuilder("releaseThread stopCamera failed: ")));
               }
            }

            ResourceHandle resourceHandle = surfaceView.resourceHandle;
            if (resourceHandle != null) {
               ResourceReleaser.release(resourceHandle);
               surfaceView.resourceHandle = null;
            }

            surfaceView.cameraHandler = null;
         }

         // Resets the preview transform to scale 1 with no offset, and zeroes the face rectangle
         // and preview size.
         verifyController.applyPreviewTransform(1.0F, 0.0F, 0.0F);
         verifyController.faceRect = null;
         verifyController.previewWidth = 0;
         verifyController.previewHeight = 0;
         // The beauty helper is stopped and the beauty surface released by reflection, with errors
         // ignored. Both references are cleared either way.
         if (verifyController.cameraView != null) {
            try {
               Class helperClass = FaceVerifyController.getBeautyPreviewHelperClass();
               if (helperClass != null) {
                  helperClass.getMethod("stop").invoke(verifyController.cameraView);
               }
            } catch (Exception ignored) {
            }

            verifyController.cameraView = null;
         }

         if (verifyController.scaledTarget != null) {
            try {
               if (!FaceVerifyController.classesLoaded) {
                  FaceVerifyController.loadBeautyClasses();
               }

               Class beautyClass = FaceVerifyController.beautySurfaceViewClass;
               if (beautyClass != null) {
                  beautyClass.getMethod("release").invoke(verifyController.scaledTarget);
               }
            } catch (Exception ignored) {
            }

            verifyController.scaledTarget = null;
         }
      }

      super.onDestroy();
   }

   /**
    * passCount 2 marks the activity as stopped; onStart and onResume read it. The message box is
    * hidden and the blurred frame covers the preview.
    */
   @Override
   public final void onStop() {
      super.onStop();
      DefaultCallbacks callbacks = this.controller;
      if (callbacks != null) {
         FaceVerifyController verifyController = (FaceVerifyController)callbacks;
         verifyController.passCount = 2;
         verifyController.fragment.hideMessageBox();
         verifyController.showBlurredFrame(true, false);
      }

   }

   /**
    * Handles an interruption when not already stopped and resultCode is not 11, 6 or 10. Example:
    * after onStart, resultCode is 1 and passCount is -1. With the dialog flag off, this pause
    * stops the countdown, may show the retry/exit dialog (Z1046) and sets passCount to 1.
    */
   @Override
   public final void onPause() {
      super.onPause();
      DefaultCallbacks callbacks = this.controller;
      if (callbacks != null) {
         FaceVerifyController verifyController = (FaceVerifyController)callbacks;
         verifyController.totalEndMs = System.currentTimeMillis();
         int resultCode = FaceVerifier.instance.resultCode;
         if (verifyController.passCount != 2 && 11 != resultCode && 6 != resultCode && 10 != resultCode) {
            boolean hideDialog = ClientConfigUtil.g("HIDE_INTERRUPT_DIALOG");
            if (!hideDialog) {
               if (verifyController.previewView != null) {
                  // The preview queue gets an IdentifierClient(14) task, and the countdown stops.
                  verifyController.previewView.submit(new IdentifierClient(14));
               }

               if (verifyController.countdownUpdater != null) {
                  verifyController.countdownUpdater.stop();
               }
            }

            // The interrupt is logged, and the dialog shown, only when checkRetryLimit returns
            // true.
            if (verifyController.checkRetryLimit()) {
               RecordService.getInstance().recordEvent(3, "interrupt", "msg", "interrupt");
               if (!hideDialog) {
                  String title = ContextHolder.getLocalizedString(verifyController.activity, R.string.dtf_message_box_title_operation_fail, "dialogInterruptTitle");
                  String message = "";
                  String confirmText = null;
                  String cancelText = ContextHolder.getLocalizedString(verifyController.activity, R.string.dtf_message_box_btn_retry_exit, "dialogInterruptCancel");
                  String errorCode = "Z1046";
                  UserBackCallBack callback = new UserBackCallBack(verifyController);
                  verifyController.showMessageBox(title, message, confirmText, cancelText, errorCode, callback);
               } else {
                  RecordService.getInstance().recordEvent(3, "interrupt", "msg", "hideInterruptDialog");
               }
            }

            if (!hideDialog) {
               // 1 marks a paused interruption. Because it is not 2, the next onStart rebuilds the
               // preview, and showBlurredFrame is then called with false.
               verifyController.passCount = 1;
            }
         }
      }

   }

   @Override
   public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
      super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
      // Only logs the change; onConfigurationChanged decides whether to finish.
      RecordService.getInstance().recordEvent(2, "onMultiWindowModeChanged", "isInMultiWindowMode", String.valueOf(isInMultiWindowMode), "newConfig", newConfig.toString());
   }

   @Override
   public final void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      Point newSize = ViewUtils.getScreenSizeDp(newConfig);
      long elapsed = System.currentTimeMillis() - this.lastScreenChangeTime;
      // Example: baseline width 360 dp, new width 600 dp, 2000 ms after onCreate: Z1044 is
      // reported and the page finishes. A zero new width, an equal width or a change within 500 ms
      // only updates the baseline.
      if (this.screenSize != null && newSize.x != 0 && this.screenSize.x != newSize.x && elapsed > 500L) {
         RecordService.getInstance().recordEvent(2, "onConfigurationChanged", "screenSize", this.screenSize.toString(), "newScreenSize", newSize.toString(), "newConfig", newConfig == null ? "null" : newConfig.toString());
         FaceVerifier.reportError("Z1044", null);
         this.finish();
      }

      this.screenSize = newSize;
   }

   /**
    * The fragment handles back first. If it does not consume it and no message box is showing, the
    * close callback (created on demand) runs. Without a controller, the default back behaviour
    * applies.
    */
   @Override
   public final void onBackPressed() {
      DefaultCallbacks callbacks = this.controller;
      if (callbacks != null) {
         FaceVerifyController verifyController = (FaceVerifyController)callbacks;
         verifyController.totalEndMs = System.currentTimeMillis();
         if (!verifyController.fragment.onBackPressed() && !verifyController.fragment.hasShowMessageBox()) {
            if (verifyController.sceneController == null) {
               verifyController.sceneController = new FaceCloseCallBack(verifyController);
            }

            verifyController.sceneController.onClose();
         }
      } else {
         super.onBackPressed();
      }

   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      DefaultCallbacks callbacks = this.controller;
      if (callbacks != null) {
         FaceVerifyController verifyController = (FaceVerifyController)callbacks;
         // Only request 1001 returning RESULT_OK (-1) with data is handled, and only a non-null
         // errCode ends verification, passing responseData along.
         if (requestCode == 1001 && resultCode == -1 && data != null) {
            String errCode = data.getStringExtra("errCode");
            String responseData = data.getStringExtra("responseData");
            if (errCode != null) {
               verifyController.finishWithResult(errCode, responseData);
            }
         }

      }
   }
}
