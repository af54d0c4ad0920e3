/*
 * Shows a guide banner as a system overlay window added through WindowManager when that is
 * possible, and otherwise as an inline view already in the activity's layout; it also computes a
 * transform matrix from Lottie keyframe animations. The activity constructor fills the fields with
 * views, a handler and strings. show, showInlineGuide, onConfigurationChanged and dismiss then
 * move the guide between the window form, the inline form and hidden, and isShowing counts either
 * form as visible. The transform constructor puts keyframe animations, matrices and a float array
 * into the same fields, and registerAnimations, addListener, addValueCallback and both matrix
 * builders read them back. Each method group casts the fields to the types its own constructor
 * stored.
 */
package app.guide;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.beauty.BeautyContainerView;
import app.melrevan.events.MelreVanEventReporter;
import app.task.DispatchTask;

import com.ss.android.melrevan.R;
import com.ss.android.melrevan.activity.MelreVanEntranceActivity;

import com.airbnb.lottie.LottieProperty;

import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatablePathValue;
import com.airbnb.lottie.model.animatable.AnimatableScaleValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.value.ScaleXY;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedHashSet;

import org.json.JSONObject;

/**
 * RD 引导浮层：可用时以系统悬浮窗展示，否则展示页面内的引导视图。
 * <p>
 * 另一构造方法复用同一组字段，按变换属性计算矩阵。
 */
public final class GuideOverlay {
    /**
     * Shared by the window slide-in animator and the inline slide-and-fade, so both forms take 280
     * ms to appear.
     */
    private static final long FADE_DURATION_MS = 280L;

    /**
     * Every field below holds a different type depending on the constructor. Here it is the
     * application Context in the activity form and the reusable result Matrix in the transform
     * form. Both matrix builders reset and return that Matrix, so a caller's result is overwritten
     * by the next build.
     */
    public final Object appContext;
    /**
     * The activity is held only through a WeakReference, so methods that need it call get() and
     * stop on null. In the transform form this is the first of three skew matrices.
     */
    public final Object activityRef;
    /**
     * Null when the window service is not a WindowManager, which makes show return false and makes
     * onConfigurationChanged keep the inline form.
     */
    public final Object windowManager;
    /**
     * The inline guide view from the activity layout. When it is null, showInlineGuide returns
     * false and isShowing depends only on the window overlay.
     */
    public final Object guideOverlay;
    /**
     * In the transform form this is the nine-entry scratch array that each skew step fills before
     * setValues.
     */
    public final Object titleView;
    public Object descView;

    /**
     * Sent as the scene argument of the close event and reset to an empty string on dismiss. In
     * the transform form it holds the rotation animation.
     */
    public Object scene;

    /**
     * title and description keep the last shown text so onConfigurationChanged can rebuild the
     * guide in the other form. In the transform form they hold the opacity and skew animations.
     */
    public Object title;
    public Object description;
    public Object pendingAnimations;
    /**
     * dismiss removes hideRunnable from this handler before tearing the guide down.
     */
    public Object handler;
    public Object hideRunnable;
    /**
     * The container added to the WindowManager. It is set just before addView and cleared by
     * removeOverlay, and onConfigurationChanged and isShowing treat non-null as the window form.
     * In the transform form it holds the position animation.
     */
    public Object overlayLayout;

    /**
     * The running slide-in ValueAnimator, kept so it can be cancelled. In the transform form it
     * holds the scale animation.
     */
    public Object animator;

    public GuideOverlay(MelreVanEntranceActivity activity) {
        // The inline title and description views are looked up once here, so showInlineGuide
        // always writes to these instances.
        appContext = activity.getApplicationContext();
        activityRef = new WeakReference<>(activity);
        Object ws = ((Context) appContext).getSystemService(Context.WINDOW_SERVICE);
        windowManager = ws instanceof WindowManager ? (WindowManager) ws : null;
        guideOverlay = activity.findViewById(R.id.melrevan_guide_overlay);
        titleView = (TextView) activity.findViewById(R.id.melrevan_guide_title);
        descView = (TextView) activity.findViewById(R.id.melrevan_guide_desc);
        scene = "";
        title = "";
        description = "";
        pendingAnimations = new LinkedHashSet<>();
        // Bound to the main looper, so runnables posted on it run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        hideRunnable = new DispatchTask(7, this);
    }

    /**
     * Scales by display density and truncates toward zero through the int cast. For example, 62 dp
     * at density 2.625 is 162.75, which becomes 162.
     */
    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    public static void updateOverlayLayout(Activity activity, View target, boolean landscape) {
        ViewGroup.LayoutParams rawParams = target.getLayoutParams();
        FrameLayout.LayoutParams params = rawParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) rawParams : null;
        // Only FrameLayout params are adjusted; with any other kind the view is left untouched.
        if (params == null) return;

        int gravity;
        if (landscape) {
            Resources resources = activity.getResources();
            int screenWidth = resources.getDisplayMetrics().widthPixels;
            int maxCardWidth = dpToPx(activity, 375);
            int horizontalPadding = dpToPx(activity, 16);
            // Worked numbers at density 2: the card is 750 px and the padding 32 px. A 1600 px
            // screen leaves 1568, which is not below 750, so the width is 750. A 700 px screen
            // leaves 668, which is below 750, so the width becomes MATCH_PARENT.
            boolean screenSmallerThanCard = (screenWidth - horizontalPadding) < maxCardWidth;

            if (screenSmallerThanCard) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.width = maxCardWidth;
            }
            gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else {
            // Portrait always uses the full width pinned to the top.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            gravity = Gravity.TOP;
        }

        params.gravity = gravity;
        // The params are set again so the edited width and gravity reach the view.
        target.setLayoutParams(params);
    }

    public void animateIn(BeautyContainerView view, WindowManager.LayoutParams params) {
        // A previous slide-in is cancelled first so two animators do not drive the same view and
        // params.
        ValueAnimator oldAnimator = (ValueAnimator) animator;
        if (oldAnimator != null) {
            oldAnimator.cancel();
        }
        view.animate().cancel();
        // The window starts fully transparent with no translation.
        view.setTranslationY(0f);
        view.setAlpha(0f);

        Context context = view.getContext();
        // The value runs from 0 to 52 dp, the same y offset that show's non-animated branch
        // applies directly. OverlayFadeListener gets each frame together with the params and the
        // view.
        ValueAnimator created = ValueAnimator.ofInt(0, dpToPx(context, 52));
        created.setDuration(FADE_DURATION_MS);
        created.setInterpolator(new DecelerateInterpolator());
        created.addUpdateListener(new OverlayFadeListener(created, this, params, view));
        created.start();
        // Stored so removeOverlay or the next animateIn can cancel it.
        animator = created;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Does nothing while hidden or once the activity has been collected.
        if (!isShowing()) return;
        Activity activity = (Activity) ((WeakReference<?>) activityRef).get();
        if (activity == null) return;

        boolean nextLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean lastOverlayVisible = overlayLayout != null;
        boolean canUseOverlay = Settings.canDrawOverlays((Context) appContext) && windowManager != null;
        // The window form is wanted only in portrait with overlay permission and a WindowManager.
        // For example, if the window is shown and the device turns landscape, nextOverlayVisible
        // is false while lastOverlayVisible is true. The window is then removed and the inline
        // guide is shown with the stored texts.
        boolean nextOverlayVisible = !nextLandscape && canUseOverlay;
        if (lastOverlayVisible != nextOverlayVisible) {
            if (lastOverlayVisible) {
                removeOverlay();
                showInlineGuide((String) title, (String) description, false);
            } else {
                // The inline view is reset first; show also hides it once the window is attached,
                // so only one form remains.
                resetGuideView();
                show(activity, (String) title, (String) description, false);
            }
            return;
        }

        // When the form stays the same, only the inline form needs relayout for the new
        // orientation.
        if (!lastOverlayVisible) {
            View target = (View) guideOverlay;
            if (target != null) {
                updateOverlayLayout(activity, target, nextLandscape);
            }
        }
    }

    public void dismiss(String reason) {
        // Visibility is read before teardown because removeOverlay and resetGuideView make
        // isShowing false. The close event is sent only when something was visible, so a second
        // dismiss reports nothing.
        boolean lastVisible = isShowing();
        ((Handler) handler).removeCallbacks((Runnable) hideRunnable);
        removeOverlay();
        resetGuideView();
        if (lastVisible) {
            MelreVanEventReporter reporter = MelreVanEventReporter.INSTANCE;
            JSONObject args = new JSONObject();
            String scene = (String) this.scene;
            // A failed put only drops that field; the event is still sent.
            try {
                args.put("scene", scene);
            } catch (Exception e) {
            }
            try {
                args.put("close_reason", reason);
            } catch (Exception e) {
            }
            MelreVanEventReporter.reportDefault(reporter, "out_wallet_rd_guide_overlay_close", args);
        }
        // The texts are cleared after reporting, so the event still carries the current scene.
        scene = "";
        title = "";
        description = "";
    }

    public boolean show(Activity activity, String title, String desc, boolean animated) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        // Returns false with no state changed in landscape, without overlay permission or without
        // a WindowManager.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (!Settings.canDrawOverlays((Context) appContext)) {
            return false;
        }
        WindowManager wm = (WindowManager) windowManager;
        if (wm == null) {
            return false;
        }
        try {
            // Inflated with a null root, so its layout params come from innerParams below.
            View view = LayoutInflater.from(activity).inflate(R.layout.melrevan_view_guide_overlay, null);
            // The inflated card is wrapped in this container. The container, not the card, is
            // added to the window and stored in overlayLayout.
            BeautyContainerView container = new BeautyContainerView(this, activity, 1);
            container.setBackgroundColor(Color.TRANSPARENT);
            container.setPadding(dpToPx(activity, 8), 0, dpToPx(activity, 8), 0);
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.melrevan_bg_guide_overlay);

            int apiLevel = Build.VERSION.SDK_INT;
            // Clipping to the background outline makes the card's content follow the background
            // shape.
            view.setClipToOutline(true);
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            view.setElevation(0f);
            view.setTranslationZ(0f);

            FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(activity, 62)
            );
            view.setLayoutParams(innerParams);
            container.addView(view);

            // The title and description views are found inside the inflated card, so the
            // activity's inline views keep their earlier text.
            TextView titleView = view.findViewById(R.id.melrevan_guide_title);
            TextView descView = view.findViewById(R.id.melrevan_guide_desc);
            if (titleView != null) {
                titleView.setText(title);
            }
            if (descView != null) {
                descView.setText(desc);
            }
            if (descView != null) {
                // desc must be non-null, because length() on null throws; the catch below then
                // returns false.
                descView.setVisibility(desc.length() == 0 ? 8 : 0);
            }

            WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams();
            overlayParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window height matches the card's 62 dp, and the window type is chosen by API
            // level, switching at 26.
            overlayParams.height = dpToPx(activity, 62);
            overlayParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            overlayParams.y = dpToPx(activity, 52);
            overlayParams.format = -3;
            overlayParams.flags = 296;
            overlayParams.dimAmount = 0f;
            overlayParams.type = apiLevel >= 26 ? 2038 : 2002;
            // y ends at 0 here, so the window is first added at the top edge. The 52 dp offset is
            // applied after addView, either at once or through animateIn.
            overlayParams.y = 0;

            // Stored before addView so that, if addView throws, the catch can pass it to
            // removeOverlay, which ignores the removal error and clears the field.
            overlayLayout = container;
            wm.addView(container, overlayParams);
            View inlineOverlay = (View) guideOverlay;
            if (inlineOverlay != null) {
                // Once the window is attached the inline guide is hidden, so only one form is
                // visible.
                inlineOverlay.setVisibility(View.GONE);
            }

            if (animated) {
                animateIn(container, overlayParams);
            } else {
                overlayParams.y = dpToPx(activity, 52);
                container.setAlpha(1f);
                wm.updateViewLayout(container, overlayParams);
            }
            return true;
        } catch (Throwable t) {
            // Any failure leaves overlayLayout null and returns false.
            removeOverlay();
            return false;
        }
    }

    public boolean showInlineGuide(String title, String desc, boolean animated) {
        View target = (View) guideOverlay;
        // Returns false without the inline view or a live activity. This method does not remove a
        // window overlay, so onConfigurationChanged calls removeOverlay before switching here.
        if (target == null) return false;
        Activity activity = (Activity) ((WeakReference<?>) activityRef).get();
        if (activity == null) return false;

        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        boolean landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        updateOverlayLayout(activity, target, landscape);

        TextView titleView = (TextView) this.titleView;
        if (titleView != null) {
            titleView.setText(title);
        }
        TextView descView = (TextView) this.descView;
        if (descView != null) {
            descView.setText(desc);
        }
        if (descView != null) {
            // desc must be non-null here as well; nothing catches the exception in this method.
            descView.setVisibility(desc.length() == 0 ? 8 : 0);
        }

        target.setClipToOutline(true);
        target.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        target.setVisibility(View.VISIBLE);

        if (animated) {
            ViewPropertyAnimator animator = target.animate();
            // Cancelling any running slide first stops it from overriding the new start values.
            animator.cancel();
            Context context = target.getContext();
            // The view starts 114 dp above its resting place and transparent, then slides to 0 and
            // fades to 1 over 280 ms.
            target.setTranslationY(-dpToPx(context, 114));
            target.setAlpha(0f);
            target.animate()
                    .translationY(0f)
                    .alpha(1f)
                    .setDuration(FADE_DURATION_MS)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        } else {
            // The non-animated path restores the resting state in case an earlier slide was cut
            // short.
            target.setTranslationY(0f);
            target.setAlpha(1f);
        }
        return true;
    }

    public void registerAnimations(BaseLayer observer) {
        // Adds all nine transform animations to the layer, in the same field order that
        // addListener uses.
        observer.addAnimation((BaseKeyframeAnimation) title);
        observer.addAnimation((BaseKeyframeAnimation) handler);
        observer.addAnimation((BaseKeyframeAnimation) hideRunnable);
        observer.addAnimation((BaseKeyframeAnimation) descView);
        observer.addAnimation((BaseKeyframeAnimation) overlayLayout);
        observer.addAnimation((BaseKeyframeAnimation) animator);
        observer.addAnimation((BaseKeyframeAnimation) scene);
        observer.addAnimation((FloatKeyframeAnimation) description);
        observer.addAnimation((FloatKeyframeAnimation) pendingAnimations);
    }

    public void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        // Each field is null-checked because the transform constructor leaves an animation null
        // when the transform lacks that property.
        BaseKeyframeAnimation titleValue = (BaseKeyframeAnimation) title;
        if (titleValue != null) titleValue.addUpdateListener(listener);
        BaseKeyframeAnimation handlerValue = (BaseKeyframeAnimation) handler;
        if (handlerValue != null) handlerValue.addUpdateListener(listener);
        BaseKeyframeAnimation hideValue = (BaseKeyframeAnimation) hideRunnable;
        if (hideValue != null) hideValue.addUpdateListener(listener);
        BaseKeyframeAnimation descValue = (BaseKeyframeAnimation) descView;
        if (descValue != null) descValue.addUpdateListener(listener);
        BaseKeyframeAnimation overlayValue = (BaseKeyframeAnimation) overlayLayout;
        if (overlayValue != null) overlayValue.addUpdateListener(listener);
        BaseKeyframeAnimation animatorValue = (BaseKeyframeAnimation) animator;
        if (animatorValue != null) animatorValue.addUpdateListener(listener);
        BaseKeyframeAnimation sceneValue = (BaseKeyframeAnimation) scene;
        if (sceneValue != null) sceneValue.addUpdateListener(listener);
        BaseKeyframeAnimation descriptionValue = (FloatKeyframeAnimation) description;
        if (descriptionValue != null) descriptionValue.addUpdateListener(listener);
        BaseKeyframeAnimation pendingValue = (FloatKeyframeAnimation) pendingAnimations;
        if (pendingValue != null) pendingValue.addUpdateListener(listener);
    }

    /**
     * Returns true when the callback was attached to an existing animation or a new one was
     * created for it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean addValueCallback(Object property, LottieValueCallback callback) {
        // For each known property, the first callback creates a ValueCallbackKeyframeAnimation holding a default value. Later
        // callbacks are attached to the existing value. Unknown properties return false.
        if (property == LottieProperty.TRANSFORM_ANCHOR_POINT) {
            BaseKeyframeAnimation anchorListener = (BaseKeyframeAnimation) descView;
            if (anchorListener == null) {
                // A new anchor animation holds a zero PointF as its default value.
                descView = new ValueCallbackKeyframeAnimation(callback, new PointF());
            } else {
                anchorListener.setValueCallback(callback);
            }
        } else if (property == LottieProperty.TRANSFORM_POSITION) {
            BaseKeyframeAnimation translationListener = (BaseKeyframeAnimation) overlayLayout;
            if (translationListener == null) {
                overlayLayout = new ValueCallbackKeyframeAnimation(callback, new PointF());
            } else {
                translationListener.setValueCallback(callback);
            }
        } else {
            // If the translation is not a SplitDimensionPathKeyframeAnimation, neither of these branches matches and the call
            // ends up returning false.
            if (property == LottieProperty.TRANSFORM_POSITION_X) {
                BaseKeyframeAnimation translationListener = (BaseKeyframeAnimation) overlayLayout;
                if (translationListener instanceof SplitDimensionPathKeyframeAnimation) {
                    SplitDimensionPathKeyframeAnimation splitTranslation = (SplitDimensionPathKeyframeAnimation) translationListener;
                    splitTranslation.setXValueCallback(callback);
                    return true;
                }
            }
            if (property == LottieProperty.TRANSFORM_POSITION_Y) {
                BaseKeyframeAnimation translationListener = (BaseKeyframeAnimation) overlayLayout;
                if (translationListener instanceof SplitDimensionPathKeyframeAnimation) {
                    SplitDimensionPathKeyframeAnimation splitTranslation = (SplitDimensionPathKeyframeAnimation) translationListener;
                    splitTranslation.setYValueCallback(callback);
                    return true;
                }
            }
            if (property == LottieProperty.TRANSFORM_SCALE) {
                BaseKeyframeAnimation animatorValue = (BaseKeyframeAnimation) animator;
                if (animatorValue == null) {
                    // Scale gets a default ScaleXY as its holder value, and rotation below gets 0.
                    animator = new ValueCallbackKeyframeAnimation(callback, new ScaleXY());
                } else {
                    animatorValue.setValueCallback(callback);
                }
            } else if (property == LottieProperty.TRANSFORM_ROTATION) {
                BaseKeyframeAnimation sceneValue = (BaseKeyframeAnimation) scene;
                if (sceneValue == null) {
                    scene = new ValueCallbackKeyframeAnimation(callback, 0.0f);
                } else {
                    sceneValue.setValueCallback(callback);
                }
            } else if (property == LottieProperty.TRANSFORM_OPACITY) {
                BaseKeyframeAnimation titleValue = (BaseKeyframeAnimation) title;
                if (titleValue == null) {
                    // Opacity's default is the integer 100, while start and end opacity use the
                    // float 100.0f, matching the integer and float sources the constructor reads.
                    title = new ValueCallbackKeyframeAnimation(callback, 100);
                } else {
                    titleValue.setValueCallback(callback);
                }
            } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
                BaseKeyframeAnimation handlerValue = (BaseKeyframeAnimation) handler;
                if (handlerValue == null) {
                    handler = new ValueCallbackKeyframeAnimation(callback, 100.0f);
                } else {
                    handlerValue.setValueCallback(callback);
                }
            } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
                BaseKeyframeAnimation hideValue = (BaseKeyframeAnimation) hideRunnable;
                if (hideValue == null) {
                    hideRunnable = new ValueCallbackKeyframeAnimation(callback, 100.0f);
                } else {
                    hideValue.setValueCallback(callback);
                }
            } else if (property == LottieProperty.TRANSFORM_SKEW) {
                if ((FloatKeyframeAnimation) description == null) {
                    // Skew gets a FloatKeyframeAnimation with one keyframe at 0 instead of a
                    // ValueCallbackKeyframeAnimation, because buildTransformMatrix reads
                    // description and pendingAnimations through getFloatValue.
                    description = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe(0.0f)));
                }
                ((FloatKeyframeAnimation) description).setValueCallback(callback);
            } else if (property == LottieProperty.TRANSFORM_SKEW_ANGLE) {
                if ((FloatKeyframeAnimation) pendingAnimations == null) {
                    pendingAnimations = new FloatKeyframeAnimation(Collections.singletonList(new Keyframe(0.0f)));
                }
                ((FloatKeyframeAnimation) pendingAnimations).setValueCallback(callback);
            } else {
                return false;
            }
        }
        return true;
    }

    public void removeOverlay() {
        BeautyContainerView view = (BeautyContainerView) overlayLayout;
        // Does nothing when no window is attached.
        if (view == null) return;

        ValueAnimator oldAnimator = (ValueAnimator) animator;
        if (oldAnimator != null) {
            oldAnimator.cancel();
        }
        // Cleared so a later animateIn or removeOverlay does not cancel a finished animator again.
        animator = null;
        view.animate().cancel();

        try {
            WindowManager wm = (WindowManager) windowManager;
            if (wm != null) {
                wm.removeView(view);
            }
        } catch (Throwable t) {
        }
        // Cleared even when removeView throws, so isShowing stops counting the window.
        overlayLayout = null;
    }

    public void resetGuideView() {
        View target = (View) guideOverlay;
        // Hides the inline guide and restores translation 0 and alpha 1, cancelling any slide so
        // it cannot keep moving the hidden view.
        if (target != null) {
            ViewPropertyAnimator animator = target.animate();
            if (animator != null) {
                animator.cancel();
            }
        }
        if (target != null) {
            target.setVisibility(View.GONE);
        }
        if (target != null) {
            target.setTranslationY(0f);
        }
        if (target != null) {
            target.setAlpha(1f);
        }
    }

    public void resetMatrixValues() {
        // Zeroes all nine entries of the shared array; each skew step writes only five of them, so
        // the rest must start at zero.
        for (int i = 0; i < 9; i++) {
            ((float[]) titleView)[i] = 0.0f;
        }
    }

    public boolean isShowing() {
        // The window counts as showing once overlayLayout is set, even while still transparent
        // during animateIn.
        BeautyContainerView overlay = (BeautyContainerView) overlayLayout;
        if (overlay != null) return true;
        View target = (View) guideOverlay;
        return target != null && target.getVisibility() == View.VISIBLE;
    }

    public Matrix buildTransformMatrix() {
        // Each step pre-multiplies, so when applied to a point the order reverses: subtract the
        // anchor, scale, skew, rotate, then translate. Zero offsets, zero angles and unit scales
        // are skipped because they would leave the matrix unchanged.
        Matrix matrix = (Matrix) appContext;
        matrix.reset();

        Object translationValue = overlayLayout;
        if (translationValue != null) {
            PointF point = (PointF) ((BaseKeyframeAnimation) translationValue).getValue();
            if (point != null && (point.x != 0.0f || point.y != 0.0f)) {
                matrix.preTranslate(point.x, point.y);
            }
        }

        Object rotationValue = scene;
        if (rotationValue != null) {
            // The rotation may be a ValueCallbackKeyframeAnimation set by addValueCallback, read
            // through getValue, or the FloatKeyframeAnimation the constructor created.
            float angle = rotationValue instanceof ValueCallbackKeyframeAnimation
                    ? (Float) ((BaseKeyframeAnimation) rotationValue).getValue()
                    : ((FloatKeyframeAnimation) rotationValue).getFloatValue();
            if (angle != 0.0f) {
                matrix.preRotate(angle);
            }
        }

        if (description != null) {
            FloatKeyframeAnimation skew = (FloatKeyframeAnimation) description;
            // For a skew angle a, cosine and sine are taken of 90 − a. Without a skew-angle
            // animation they default to 0 and 1, which is the a = 0 case, since cos 90° is 0 and
            // sin 90° is 1.
            float cosValue = pendingAnimations == null ? 0.0f : (float) Math.cos(Math.toRadians(90.0f - ((FloatKeyframeAnimation) pendingAnimations).getFloatValue()));
            float sinValue = pendingAnimations == null ? 1.0f : (float) Math.sin(Math.toRadians(90.0f - ((FloatKeyframeAnimation) pendingAnimations).getFloatValue()));
            // A skew of 45° gives tan 45° = 1.
            float skewX = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

            resetMatrixValues();
            float[] values = (float[]) titleView;
            // Entries 0, 1, 3 and 4 are the Android matrix's scale-x, skew-x, skew-y and scale-y
            // slots. With a = 0 this rotation is [0, 1; −1, 0].
            values[0] = cosValue;
            values[1] = sinValue;
            values[3] = -sinValue;
            values[4] = cosValue;
            values[8] = 1.0f;

            Matrix prePreRotate = (Matrix) activityRef;
            prePreRotate.setValues(values);

            resetMatrixValues();
            values[0] = 1.0f;
            // Slot 3 is skew-y, so this shear adds skewX·x to y; with a 45° skew that gives y' = x
            // + y.
            values[3] = skewX;
            values[4] = 1.0f;
            values[8] = 1.0f;

            Matrix postRotate = (Matrix) windowManager;
            postRotate.setValues(values);

            resetMatrixValues();
            // This is the transpose of the first rotation, which is its inverse.
            values[0] = cosValue;
            values[1] = -sinValue;
            values[3] = sinValue;
            values[4] = cosValue;
            values[8] = 1.0f;

            Matrix postTransform = (Matrix) guideOverlay;
            postTransform.setValues(values);

            // The result is R2·shear·R1, so the shear acts along an axis turned by the skew angle.
            // With skew 0 the shear is the identity and R2·R1 cancels to the identity too.
            postRotate.preConcat(prePreRotate);
            postTransform.preConcat(postRotate);
            matrix.preConcat(postTransform);
        }

        Object animatorValue = animator;
        if (animatorValue != null) {
            // A non-null scale animation must yield a non-null ScaleXY here.
            ScaleXY scale = (ScaleXY) ((BaseKeyframeAnimation) animatorValue).getValue();
            float scaleX = scale.getScaleX();
            float scaleY = scale.getScaleY();
            if (scaleX != 1.0f || scaleY != 1.0f) {
                matrix.preScale(scaleX, scaleY);
            }
        }

        if (descView != null) {
            // Translating by the negated anchor, which points meet first, makes scale, skew and
            // rotation act about the anchor.
            PointF anchorPoint = (PointF) ((BaseKeyframeAnimation) descView).getValue();
            float anchorX = anchorPoint.x;
            float anchorY = anchorPoint.y;
            if (anchorX != 0.0f || anchorY != 0.0f) {
                matrix.preTranslate(-anchorX, -anchorY);
            }
        }
        return matrix;
    }

    public Matrix buildMatrixForProgress(float progress) {
        // Interpolates from the identity at progress 0 to the translation, scale and rotation
        // values at progress 1, with no skew. It reuses the same appContext matrix as
        // buildTransformMatrix.
        Object translationValue = overlayLayout;
        PointF translation = translationValue == null ? null : (PointF) ((BaseKeyframeAnimation) translationValue).getValue();
        Object animatorValue = animator;
        ScaleXY scale = animatorValue == null ? null : (ScaleXY) ((BaseKeyframeAnimation) animatorValue).getValue();
        Matrix matrix = (Matrix) appContext;
        matrix.reset();

        if (translation != null) {
            matrix.preTranslate(translation.x * progress, translation.y * progress);
        }
        if (scale != null) {
            // A power gives geometric interpolation: a scale of 4 at progress 0.5 becomes 2, and
            // progress 0 gives 1 for any positive scale.
            float scaleX = (float) Math.pow(scale.getScaleX(), progress);
            float scaleY = (float) Math.pow(scale.getScaleY(), progress);
            matrix.preScale(scaleX, scaleY);
        }
        if (scene != null) {
            float angle = (Float) ((BaseKeyframeAnimation) scene).getValue();
            Object anchorValue = descView;
            PointF anchor = anchorValue == null ? null : (PointF) ((BaseKeyframeAnimation) anchorValue).getValue();
            // Rotates by angle × progress about the anchor, or about the origin without an anchor
            // animation; 90° at progress 0.5 becomes 45°. The rotation value must be a non-null
            // Float.
            matrix.preRotate(angle * progress, anchor == null ? 0.0f : anchor.x, anchor == null ? 0.0f : anchor.y);
        }
        return matrix;
    }

    /**
     * 按变换描述创建各属性的动画，并分配倾斜计算所需的矩阵与数组。
     */
    public GuideOverlay(AnimatableTransform transform) {
        // Each animation is created only when the transform supplies that property. Missing ones
        // stay null, and addListener and both matrix builders skip them.
        appContext = new Matrix();
        AnimatablePathValue anchorSource = transform.getAnchorPoint();
        descView = anchorSource == null ? null : anchorSource.createAnimation();
        AnimatableValue<PointF, PointF> positionSource = transform.getPosition();
        overlayLayout = positionSource == null ? null : positionSource.createAnimation();
        AnimatableScaleValue scaleSource = transform.getScale();
        animator = scaleSource == null ? null : scaleSource.createAnimation();
        AnimatableFloatValue rotationSource = transform.getRotation();
        scene = rotationSource == null ? null : rotationSource.createAnimation();
        AnimatableFloatValue skewSource = transform.getSkew();
        FloatKeyframeAnimation skew;
        if (skewSource == null) {
            skew = null;
        } else {
            // Kept as a FloatKeyframeAnimation because buildTransformMatrix reads the skew through
            // getFloatValue.
            skew = (FloatKeyframeAnimation) skewSource.createAnimation();
        }
        description = skew;
        // The three matrices and the array always exist, since a skew value callback added later
        // can make description non-null. buildTransformMatrix touches them only in that case.
        activityRef = new Matrix();
        windowManager = new Matrix();
        guideOverlay = new Matrix();
        titleView = new float[9];
        AnimatableFloatValue skewAngleSource = transform.getSkewAngle();
        pendingAnimations = skewAngleSource == null ? null : (FloatKeyframeAnimation) skewAngleSource.createAnimation();
        AnimatableIntegerValue opacitySource = transform.getOpacity();
        // title is assigned only when opacity exists; otherwise it keeps the default null.
        if (opacitySource != null) {
            title = opacitySource.createAnimation();
        }
        AnimatableFloatValue startOpacitySource = transform.getStartOpacity();
        if (startOpacitySource != null) {
            handler = startOpacitySource.createAnimation();
        } else {
            handler = null;
        }
        AnimatableFloatValue endOpacitySource = transform.getEndOpacity();
        if (endOpacitySource != null) {
            hideRunnable = endOpacitySource.createAnimation();
        } else {
            hideRunnable = null;
        }
    }

}
