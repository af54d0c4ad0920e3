/*
 * Static helpers for Android screens: styled dialogs, consent-link text, square cover views,
 * fragment navigation and a full-screen image preview. The confirm, input and list dialogs each
 * look for an Activity along the context chain, inflate a layout, wrap it with buildDialog and
 * show it. When no Activity is found they log a warning and show nothing. The navigation methods
 * hand the request to MainActivity when the host runs inside it, and otherwise add a fragment over
 * android.R.id.content through replaceFragment, which also switches the window to edge-to-edge.
 * Methods that take a mask swap in a default argument for each set bit, and the static previewOpen
 * flag stops showImagePreview from opening a second overlay while it is true.
 */
package app.ui;


import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qcloud.tuicore.util.ContentMotion;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.DesignPages;
import com.brinobex.voice.core.common.VoiceLog;
import com.brinobex.voice.ui.main.MainActivity;

import app.callbacks.DispatchRunnable;
import app.callbacks2.AvatarFrames;
import app.callbacks2.InnerGeometry;
import app.clicks.ListItemSelectAdapter;
import app.guide.BoolCallback;
import app.music.MultiActionClickListener;
import app.pager.IndicatorPageCallback;
import app.permission.ActionLambda;
import app.profile.GiftWallFragment;
import app.ui.dispatch.AppUtils;
import kotlin.collections.CollectionsKt;
import app.util3.CommonUtils;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import ui.home.DesignPageFragment;
import ui.home.GiftCoverUtils;

import java.util.ArrayList;
import java.util.List;
import kotlin.math.MathKt;

public final class DialogHelper {
    // True while an image preview overlay is attached to the activity content.
    public static boolean previewOpen;

    /**
     * Sizes a square cover view inside its FrameLayout parent, then starts loading a static or
     * animated cover into the given views. It does nothing when imageView is null or its parent is
     * not a FrameLayout. The square side is cap times the container width, with a minimum of 1 px.
     * For a 300 px container and cap 0.8 the side is 240 px, and topOffsetDp 10 at density 3
     * becomes 30 px. A single Ref.ObjectRef is shared by the first applyCoverSize call and both
     * load callbacks.
     */
    public static void bindAnimatedCover(ImageView imageView, ImageView webpImage, SVGAImageView svgaImage,
            String imagePath, String svgaPath, float cap, int topOffsetDp, String label) {
        if (imageView == null) {
            return;
        }
        ViewParent parent = imageView.getParent();
        FrameLayout frameLayout = parent instanceof FrameLayout ? (FrameLayout) parent : null;
        if (frameLayout == null) {
            return;
        }
        // Prefer the declared container width, fall back to the measured one.
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        Integer containerWidth;
        // A declared width of zero or less (MATCH_PARENT is -1, WRAP_CONTENT is -2) carries no
        // pixel size, so these cases fall through to the measured width.
        if (layoutParams == null || layoutParams.width <= 0) {
            containerWidth = null;
        } else {
            containerWidth = layoutParams.width;
        }
        if (containerWidth == null) {
            containerWidth = frameLayout.getWidth();
            // getWidth() is 0 before the first layout pass, so an unlaid-out container without a
            // fixed width makes the method return before sizing or loading anything.
            if (containerWidth <= 0) {
                containerWidth = null;
            }
            if (containerWidth == null) {
                return;
            }
        }
        int intValue = containerWidth;
        int frameSize = MathKt.roundToInt(intValue * cap);
        // The clamp keeps the view at least 1 px wide even for a tiny container or a cap of 0.
        if (frameSize < 1) {
            frameSize = 1;
        }
        int topOffsetPx = MathKt.roundToInt(topOffsetDp * imageView.getResources().getDisplayMetrics().density);
        Ref.ObjectRef sizeGuard = new Ref.ObjectRef();
        if (webpImage != null) {
            webpImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        if (svgaImage != null) {
            svgaImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        if (svgaImage != null) {
            AvatarFrames.clearFrame(svgaImage);
        }
        // This first pass uses enforceFrame false, so frameSize is applied unchanged and the SVGA
        // transform receives no geometry.
        applyCoverSize(sizeGuard, intValue, frameSize, imageView, svgaImage, topOffsetPx, false);
        // Both callbacks receive the same sizeGuard, container width, frame size, views and pixel
        // offset that the first pass used.
        GiftCoverUtils.loadCover(webpImage, svgaImage, imagePath, svgaPath, new BoolCallback(sizeGuard, svgaImage, label, 3),
                new SvgaLayoutCallback(sizeGuard, intValue, frameSize, imageView, svgaImage, topOffsetPx));
    }

    /**
     * Builds the consent line in one of two wordings and makes its two bracketed titles clickable,
     * tagged "user-agreement" and "privacy-policy". A null textView is ignored.
     */
    public static void bindAgreementLinks(TextView textView, boolean personalInfoWording) {
        if (textView == null) {
            return;
        }
        String text;
        if (personalInfoWording) {
            text = "\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u653f\u7b56\u300b";
        } else {
            text = "\u9605\u8bfb\u5e76\u540c\u610f\u300a\u7528\u6237\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b";
        }
        // The escape sequence chosen for policyLabel appears verbatim inside the text of the same
        // branch, so setLinkSpan can find it. Pairing a label with the other branch's text would
        // leave that part unlinked.
        String policyLabel = personalInfoWording ? "\u300a\u4e2a\u4eba\u4fe1\u606f\u4fdd\u62a4\u653f\u7b56\u300b"
                : "\u300a\u9690\u79c1\u653f\u7b56\u300b";
        int linkColor;
        if (personalInfoWording) {
            // The personalInfoWording variant uses a fixed ARGB int. The other variant reads
            // R.color.voice_link from the view's context, so it follows resource qualifiers.
            linkColor = -10914093;
        } else {
            linkColor = textView.getContext().getColor(R.color.voice_link);
        }
        SpannableString spannableString = new SpannableString(text);
        setLinkSpan(spannableString, text, "\u300a\u7528\u6237\u534f\u8bae\u300b", "user-agreement", linkColor);
        setLinkSpan(spannableString, text, policyLabel, "privacy-policy", linkColor);
        textView.setText(spannableString);
        // LinkMovementMethod is what delivers taps to clickable spans; without it the links render
        // but do nothing. Highlight color 0 is transparent, so a pressed link shows no tint.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(0);
    }

    // Applies the default arguments selected by mask.
    public static void bindAnimatedCoverWithDefaults(ImageView staticImage, ImageView webpImage, SVGAImageView svgaImage,
            String imagePath, String svgaPath, float cap, int topOffsetDp, String label, int mask) {
        // Bit 0x20 replaces cap with 0.8 and bit 0x40 replaces topOffsetDp with 0; other bits are
        // ignored. With mask 0x60 the call gets cap 0.8 and no top offset, whatever values were
        // passed.
        bindAnimatedCover(staticImage, webpImage, svgaImage, imagePath, svgaPath, (mask & 0x20) != 0 ? 0.8F : cap,
                (mask & 0x40) != 0 ? 0 : topOffsetDp, label);
    }

    /**
     * Gives imageView a centered square of frameSize px with no margins, then passes the geometry
     * to AppUtils.applySvgaTransform. If enforceFrame is true and sizeGuard is empty, frameSize is
     * recomputed as two thirds of the container, so 300 gives 200. When enforceFrame is true the
     * guard's element is cast to InnerGeometry, so it must hold that type or null. If the layout
     * params are not FrameLayout.LayoutParams, the method returns before the SVGA step as well.
     */
    public static final void applyCoverSize(Ref.ObjectRef sizeGuard, int containerSize, int frameSize, ImageView imageView,
            SVGAImageView svgaImage, int topOffsetPx, boolean enforceFrame) {
        if (enforceFrame && sizeGuard.element == null) {
            frameSize = MathKt.roundToInt(containerSize * 0.6666667F);
            if (frameSize < 1) {
                frameSize = 1;
            }
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        FrameLayout.LayoutParams params = layoutParams instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) layoutParams : null;
        if (params == null) {
            return;
        }
        // 17 is the value of Gravity.CENTER. The params are rewritten only when something differs,
        // because each setLayoutParams call requests a new layout.
        if (params.width != frameSize || params.height != frameSize || params.gravity != 17) {
            params.width = frameSize;
            params.height = frameSize;
            params.gravity = Gravity.CENTER;
            params.setMargins(0, 0, 0, 0);
            imageView.setLayoutParams(params);
        }
        if (svgaImage != null) {
            AppUtils.applySvgaTransform(svgaImage, enforceFrame ? (InnerGeometry) sizeGuard.element : null, containerSize,
                    frameSize, topOffsetPx);
        }
    }

    /**
     * Returns an unbuilt builder, so the caller still sets content and buttons and shows it. The
     * context is first wrapped in Theme_VoiceHall, then forRoom picks the dialog theme. The
     * background is a top-left to bottom-right gradient with 24 dp corners and a 1 dp stroke, and
     * forRoom chooses its colors.
     */
    public static com.google.android.material.dialog.MaterialAlertDialogBuilder createDialogContext(Context context, boolean forRoom) {
        androidx.appcompat.view.ContextThemeWrapper themedContext = new androidx.appcompat.view.ContextThemeWrapper(context, R.style.Theme_VoiceHall);
        int i = forRoom ? R.style.VoiceDialogTheme_Room : R.style.VoiceDialogTheme;
        GradientDrawable createGradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                forRoom ? new int[]{-13423032, -14606799} : new int[]{-395265, -1});
        createGradient.setCornerRadius(dipToPixels(24, context));
        createGradient.setStroke(dipToPixels(1, context), forRoom ? -11384216 : -1580305);
        com.google.android.material.dialog.MaterialAlertDialogBuilder alertDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(themedContext, i);
        alertDialogBuilder.setBackground(createGradient);
        return alertDialogBuilder;
    }

    /**
     * Wraps view in a plain Dialog with a transparent window background, 60% dim and center
     * gravity. z controls both back-key cancelling and outside-touch cancelling. The width is the
     * screen width minus 36 dp on each side, capped at 320 dp, and the height wraps content (-2).
     * At 1080 px and density 3 the width is 1080 − 216 = 864 px, under the 960 px cap. At 2560 px
     * and density 2 the 640 px cap wins.
     */
    public static Dialog buildDialog(Activity activity, View view, boolean z) {
        Dialog dialog = new Dialog(activity);
        ContentMotion.window(dialog.getWindow());
        // Feature 1 is FEATURE_NO_TITLE. Window features must be requested before setContentView,
        // because Android throws once content has been added.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(z);
        dialog.setCanceledOnTouchOutside(z);
        dialog.setContentView(view);
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawable(new ColorDrawable(0));
            window2.setDimAmount(0.6f);
            window2.setGravity(Gravity.CENTER);
            int sideMargin = dpToPx(activity, 36);
            int i = activity.getResources().getDisplayMetrics().widthPixels - (sideMargin * 2);
            int maxWidth = dpToPx(activity, 320);
            window2.setLayout(i > maxWidth ? maxWidth : i, -2);
        }
        return dialog;
    }

    /**
     * Rounds dp × density to the nearest int with Kotlin roundToInt; 3 dp at density 2.625 gives
     * 7.875, which rounds to 8.
     */
    public static int dipToPixels(int dp, Context context) {
        return MathKt.roundToInt(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Adds 0.5 and truncates, which rounds positive values to the nearest int: 36 dp at density
     * 2.625 gives 94.5 + 0.5, so 95. Negative inputs round differently from dipToPixels: -1 dp
     * gives -2 here and -3 there.
     */
    public static int dpToPx(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Builds a rounded text field styled for a dark or light surface, with 16 sp text, a 52 dp
     * minimum height and 16/12 dp padding.
     */
    public static EditText createInputField(Context context, boolean dark) {
        int fillColor;
        if (dark) {
            fillColor = -14606800;
        } else {
            fillColor = -658695;
        }
        int strokeColor = dark ? -11515809 : -2238746;
        int focusedStrokeColor = dark ? -4807953 : -8366147;
        EditText editText = new EditText(context);
        // Clearing the tint list stops a theme background tint from recoloring the custom
        // drawables set below.
        editText.setBackgroundTintList(null);
        StateListDrawable background = new StateListDrawable();
        int[] focusedState = {android.R.attr.state_focused};
        GradientDrawable focusedDrawable = new GradientDrawable();
        focusedDrawable.setCornerRadius(dipToPixels(12, context));
        focusedDrawable.setColor(fillColor);
        focusedDrawable.setStroke(dipToPixels(1, context), focusedStrokeColor);
        // StateListDrawable uses the first entry whose states match. The empty-state entry matches
        // every state, so the focused entry has to be added before it, or the focused stroke would
        // never show.
        background.addState(focusedState, focusedDrawable);
        int[] defaultState = new int[0];
        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setCornerRadius(dipToPixels(12, context));
        defaultDrawable.setColor(fillColor);
        defaultDrawable.setStroke(dipToPixels(1, context), strokeColor);
        background.addState(defaultState, defaultDrawable);
        editText.setBackground(background);
        editText.setTextColor(dark ? -1 : -14212300);
        editText.setHintTextColor(dark ? -4673335 : -9278847);
        editText.setHighlightColor(dark ? -2139464013 : 1434869961);
        editText.setTypeface(FontApplier.typefaceFor(400, false));
        editText.setTextSize(16.0F);
        editText.setMinHeight(dipToPixels(52, context));
        editText.setPadding(dipToPixels(16, context), dipToPixels(12, context), dipToPixels(16, context),
                dipToPixels(12, context));
        return editText;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity. It
     * returns null when the chain ends in a non-wrapper context or a null base.
     */
    public static Activity findActivity(Context context) {
        Context context2 = context;
        while (context2 instanceof ContextWrapper) {
            if (context2 instanceof Activity) {
                return (Activity) context2;
            }
            context2 = ((ContextWrapper) context2).getBaseContext();
        }
        if (context2 instanceof Activity) {
            return (Activity) context2;
        }
        return null;
    }

    /**
     * Wraps the field in a vertical layout with 22/14/22/12 dp padding. When num is non-null, a
     * right-aligned counter in the field's hint color is added below it. The counter starts as
     * "length / num", for example "0 / 20" for an empty field and num 20, and a CounterTextWatcher
     * is given the counter, the field and num.
     */
    public static LinearLayout createInputContainer(EditText editText, Integer num) {
        LinearLayout linearLayout = new LinearLayout(editText.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        Context context = linearLayout.getContext();
        int dipToPixels = dipToPixels(22, context);
        Context context2 = linearLayout.getContext();
        int dipToPixels2 = dipToPixels(14, context2);
        Context context3 = linearLayout.getContext();
        int dipToPixels3 = dipToPixels(22, context3);
        Context context4 = linearLayout.getContext();
        linearLayout.setPadding(dipToPixels, dipToPixels2, dipToPixels3, dipToPixels(12, context4));
        linearLayout.addView(editText);
        if (num != null) {
            TextView textView = new TextView(linearLayout.getContext());
            textView.setGravity(Gravity.END);
            textView.setTextColor(editText.getCurrentHintTextColor());
            textView.setTextSize(12.0f);
            textView.setTypeface(FontApplier.typefaceFor(400, false));
            Context context5 = textView.getContext();
            textView.setPadding(0, dipToPixels(6, context5), 0, 0);
            textView.setText(editText.length() + " / " + num);
            editText.addTextChangedListener(new CounterTextWatcher(textView, editText, num));
            linearLayout.addView(textView);
        }
        return linearLayout;
    }

    /**
     * Finds str2 in str through StringUtils.indexOf from index 0 and covers that range with a
     * UserLinkSpan carrying str3 and color i. A negative index leaves the string unchanged. A
     * label of length 6 found at index 4 is spanned over 4 to 10.
     */
    public static void setLinkSpan(SpannableString spannableString, String str, String str2, String str3, int i) {
        int start = StringUtils.indexOf(str, str2, 0, false, 6);
        if (start < 0) {
            return;
        }
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of the range
        // is not linked.
        spannableString.setSpan(new UserLinkSpan(str3, i, 0), start, str2.length() + start, 33);
    }

    /**
     * An empty userId returns early. Inside MainActivity the activity shows the gift wall itself.
     * Elsewhere a GiftWallFragment with a "user_id" argument is added under the tag
     * "gift_wall_<id>" with a back-stack entry.
     */
    public static void showGiftWall(DesignPageFragment fragment, String userId) {
        if (StringUtils2.isEmpty(userId)) {
            return;
        }
        FragmentActivity activityRequireActivity = fragment.requireActivity();
        if (activityRequireActivity instanceof MainActivity) {
            ((MainActivity) activityRequireActivity).showGiftWall(userId);
        } else {
            Fragment giftWallFragment = new GiftWallFragment();
            Bundle bundle = new Bundle();
            bundle.putString("user_id", userId);
            giftWallFragment.setArguments(bundle);
            replaceFragment(fragment, giftWallFragment, "gift_wall_".concat(userId), true);
        }
    }

    /**
     * Same dispatch as showGiftWall. Outside MainActivity, the detail fragment for design serial
     * 104 is added under the tag "design_104_<id>" with a back-stack entry.
     */
    public static void showGuildPage(DesignPageFragment fragment, String guildId) {
        if (StringUtils2.isEmpty(guildId)) {
            return;
        }
        FragmentActivity activityRequireActivity = fragment.requireActivity();
        if (activityRequireActivity instanceof MainActivity) {
            ((MainActivity) activityRequireActivity).showGuildHome(guildId);
        } else {
            replaceFragment(fragment, GiftCoverUtils.newGiftDetailFragment(DesignPages.INSTANCE.bySerial(104).getImageId(),
                    false, guildId, null, null, null, 122), "design_104_".concat(guildId), true);
        }
    }

    /**
     * Adds the detail fragment for the given design serial under the tag "design_<serial>". str is
     * passed on as the fourth argument, and log decides whether a back-stack entry is made.
     */
    public static void showDesignPage(Fragment fragment, int serial, boolean log, String str) {
        replaceFragment(fragment, GiftCoverUtils.newGiftDetailFragment(DesignPages.INSTANCE.bySerial(serial).getImageId(),
                false, null, str, null, null, 118), "design_" + serial, log);
    }

    /**
     * The request is dropped silently unless every check passes: the host is added and has a view,
     * the manager has not saved state, and no visible fragment already uses tag. So a second tap
     * while the first copy is visible adds nothing.
     */
    public static void replaceFragment(Fragment host, Fragment newFragment, String tag, boolean log) {
        if (host.isAdded() && host.getView() != null) {
            FragmentActivity activity = host.requireActivity();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            // commit() after state has been saved throws IllegalStateException, so the call is
            // skipped instead.
            if (!supportFragmentManager.isStateSaved()) {
                Fragment existing = supportFragmentManager.findFragmentByTag(tag);
                if (existing == null || !existing.isVisible()) {
                    // Draw edge to edge behind a transparent status bar with dark icons.
                    Window window = activity.getWindow();
                    // These window changes apply to the whole activity and are not undone when the
                    // fragment goes away.
                    WindowCompat.setDecorFitsSystemWindows(window, false);
                    window.setStatusBarColor(0);
                    Window window1 = activity.getWindow();
                    View decorView = activity.getWindow().getDecorView();
                    // androidx picks the window insets controller for the API level (the platform
                    // one from API 30, the decor flags before).
                    WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window1, decorView);
                    insetsController.setAppearanceLightStatusBars(true);
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    if (ContentMotion.enabled(activity)) {
                        transaction.setTransition(4099);
                    }
                    // add() puts the new fragment into the activity content container on top of
                    // what is there; the host fragment stays in place.
                    transaction.add(android.R.id.content, newFragment, tag);
                    // When log is true, pressing back pops this fragment by its tag. When log is
                    // false, no back-stack entry is made for it.
                    if (log) {
                        transaction.addToBackStack(tag);
                    }
                    transaction.commit();
                }
            }
        }
    }

    /**
     * MainActivity opens the target itself. Any other FragmentActivity gets the detail page added
     * over its content with a back-stack entry.
     */
    public static void navigateToDesignTarget(int serial, Fragment fragment, String targetId) {
        FragmentActivity activity = fragment.requireActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openDesignTarget(serial, targetId, true);
        } else {
            showDesignPage(fragment, serial, true, targetId);
        }
    }

    /** Opens design page [code] for [id] over [fragment]'s page, as navigateToDesignTarget does. */
    public static void openTabFragment(int code, Fragment fragment, String id) {
        navigateToDesignTarget(code, fragment, id);
    }

    /** Opens design page [serial] over [fragment]'s page, as navigateToDesignPage does. */
    public static void openDesignTab(Fragment fragment, int serial) {
        navigateToDesignPage(fragment, serial);
    }

    /**
     * Same dispatch as navigateToDesignTarget but with no target id; MainActivity receives true
     * and false as its extra flags.
     */
    public static void navigateToDesignPage(Fragment fragment, int serial) {
        FragmentActivity activity = fragment.requireActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openDesignPage(serial, true, false);
        } else {
            showDesignPage(fragment, serial, true, null);
        }
    }

    /**
     * Shows the confirm layout in a buildDialog window and returns the dialog. If no Activity is
     * found, it logs a warning and returns null. charSequence is the title, charSequence2 the
     * cancel label, i a color resource for the confirm text and z the cancelable flag. onConfirm
     * goes to the confirm button. function0 goes to the cancel button and, when z is true, to the
     * cancel listener.
     */
    public static Dialog showConfirmDialog(Context context, CharSequence message, CharSequence charSequence,
            CharSequence charSequence2, CharSequence positiveText, int i, boolean z, Function0 onConfirm,
            Function0 function0) {
        Activity activity = findActivity(context);
        if (activity == null) {
            VoiceLog.INSTANCE.w("ConfirmDialog 拿不到 Activity，跳过：" + message, "ConfirmDialog");
            return null;
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, null, false);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_dialog_title);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_dialog_message);
        TextView textView3 = (TextView) inflate.findViewById(R.id.btn_dialog_cancel);
        TextView textView4 = (TextView) inflate.findViewById(R.id.btn_dialog_confirm);
        View divider = inflate.findViewById(R.id.divider_dialog_actions);
        // With a title, the message gets 12 dp top padding, normal weight, the secondary color and
        // 14 sp. Without a title, the title view is gone and the message gets 32 dp top padding.
        if (charSequence != null && !StringUtils2.isEmpty(charSequence)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(charSequence);
            textView2.setPadding(textView2.getPaddingLeft(), dpToPx(activity, 12), textView2.getPaddingRight(),
                    textView2.getPaddingBottom());
            textView2.setTypeface(textView2.getTypeface(), 0);
            textView2.setTextColor(ContextCompat.getColor(activity, R.color.voice_text_secondary));
            textView2.setTextSize(14.0f);
        } else {
            textView.setVisibility(View.GONE);
            textView2.setPadding(textView2.getPaddingLeft(), dpToPx(activity, 32), textView2.getPaddingRight(),
                    textView2.getPaddingBottom());
        }
        textView2.setText(message);
        textView4.setText(positiveText);
        textView4.setTextColor(ContextCompat.getColor(activity, i));
        // The dialog is built before the listeners are attached, so each DialogButtonListener can
        // receive it.
        Dialog buildDialog = buildDialog(activity, inflate, z);
        // A null cancel label hides both the cancel button and the divider, leaving the confirm
        // action alone.
        if (charSequence2 == null) {
            textView3.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            textView3.setText(charSequence2);
            textView3.setOnClickListener(new DialogButtonListener(buildDialog, function0, 0));
        }
        textView4.setOnClickListener(new DialogButtonListener(buildDialog, onConfirm, 1));
        // The cancel listener is attached only when z is true, which matches buildDialog allowing
        // back and outside-touch cancel only in that case.
        if (z) {
            buildDialog.setOnCancelListener(new CancelListener(function0));
        }
        buildDialog.show();
        return buildDialog;
    }

    /**
     * Adds a full-screen pager of imageUrls over the activity content, opening at index i. It
     * returns at once for an empty list, while previewOpen is true, or when no Activity or content
     * view is found.
     */
    public static void showImagePreview(int i, Context context, View view, List imageUrls) {
        if (imageUrls.isEmpty() || previewOpen) {
            return;
        }
        Context current = context;
        Activity activity;
        while (true) {
            if (!(current instanceof ContextWrapper)) {
                activity = null;
                break;
            }
            if (current instanceof Activity) {
                activity = (Activity) current;
                break;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        if (activity == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        if (viewGroup == null) {
            return;
        }
        // The index is clamped into 0 through lastIndex: i = 5 with three URLs opens item 2, and i
        // = -1 opens item 0.
        int coerceInInt = CommonUtils.coerceInInt(i, 0, CollectionsKt.getLastIndex(imageUrls));
        // Source bounds of the tapped view relative to the content root, used for the zoom animation.
        Rect rect2;
        if (view != null) {
            // A view with zero width or height, such as one not laid out yet, yields no source
            // rect.
            View view2 = view.getWidth() > 0 && view.getHeight() > 0 ? view : null;
            if (view2 != null) {
                int[] iArr = new int[2];
                int[] iArr2 = new int[2];
                view2.getLocationOnScreen(iArr);
                viewGroup.getLocationOnScreen(iArr2);
                // Subtracting the content root's screen position gives offsets inside the overlay.
                // A view at (100, 400) with content at (0, 72) and size 200×150 gives Rect(100,
                // 328, 300, 478).
                int i3 = iArr[0] - iArr2[0];
                int i4 = iArr[1] - iArr2[1];
                rect2 = new Rect(i3, i4, view2.getWidth() + i3, view2.getHeight() + i4);
            } else {
                rect2 = null;
            }
        } else {
            rect2 = null;
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_image_preview, viewGroup, false);
        viewGroup.addView(inflate, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set right after the overlay is attached. Later calls return early until the flag is
        // cleared again.
        previewOpen = true;
        WheelSoundPool controller = new WheelSoundPool(activity, viewGroup, inflate, imageUrls, coerceInInt, rect2);
        View dim = inflate.findViewById(R.id.preview_dim);
        ViewPager2 viewPager2 = (ViewPager2) inflate.findViewById(R.id.pager_images);
        TextView tvIndicator = (TextView) inflate.findViewById(R.id.tv_indicator);
        int paddingPx = (int) (12 * inflate.getResources().getDisplayMetrics().density);
        // TopInsetListener is given 12 dp converted to pixels, for example 36 px at density 3.
        TopInsetListener topInsetListener = new TopInsetListener(paddingPx);
        ViewCompat.setOnApplyWindowInsetsListener(tvIndicator, topInsetListener);
        ActionLambda actionLambda = new ActionLambda(2, controller, dim, viewPager2, tvIndicator);
        viewPager2.setAdapter(new ListItemSelectAdapter(imageUrls, actionLambda, 2));
        viewPager2.setCurrentItem(coerceInInt, false);
        // The integer addition runs before string concatenation, so the label is one-based:
        // starting at index 2 of 5 it reads "3/5".
        tvIndicator.setText(coerceInInt + 1 + "/" + imageUrls.size());
        viewPager2.registerOnPageChangeCallback(new IndicatorPageCallback(tvIndicator, controller));
        // Back handling is added only when the activity is a ComponentActivity, and the callback is bound to
        // that activity as lifecycle owner.
        androidx.activity.ComponentActivity back = activity instanceof androidx.activity.ComponentActivity ? (androidx.activity.ComponentActivity) activity : null;
        if (back != null) {
            SheetBackCallback backCallback = new SheetBackCallback(controller, dim, viewPager2, tvIndicator);
            back.getOnBackPressedDispatcher().addCallback(back, backCallback);
            // The registered back callback is kept on the controller, so the controller can reach
            // it later.
            controller.backCallback = backCallback;
        }
        // The overlay starts invisible. post runs the DispatchRunnable, which holds the
        // controller, indicator, dim and pager, on a later main-loop turn after this method
        // returns.
        inflate.setVisibility(View.INVISIBLE);
        inflate.post(new DispatchRunnable(6, controller, tvIndicator, dim, viewPager2));
    }

    // Applies the default arguments selected by mask.
    public static Dialog showConfirmDialogWithDefaults(Context context, CharSequence message, String title,
            CharSequence negativeText, CharSequence positiveText, int i, Function0 onPositive, Function0 function0,
            int mask) {
        // Bit 4 drops the title, bit 8 uses the default cancel string, 0x10 the default confirm
        // string, 0x20 R.color.voice_primary, and 0x100 drops the cancel callback. The dialog is
        // always cancelable. With mask 0x30 the title and cancel label are kept, while the confirm
        // label and color fall back to defaults.
        String str = (mask & 4) != 0 ? null : title;
        CharSequence cancelText = (mask & 8) != 0 ? context.getString(R.string.ui_dialog_cancel) : negativeText;
        CharSequence confirmText;
        if ((mask & 0x10) != 0) {
            confirmText = context.getString(R.string.ui_dialog_confirm);
        } else {
            confirmText = positiveText;
        }
        return showConfirmDialog(context, message, str, cancelText, confirmText,
                (mask & 0x20) != 0 ? R.color.voice_primary : i, true, onPositive, (mask & 0x100) != 0 ? null : function0);
    }

    // Applies the default arguments selected by mask.
    public static void showImagePreviewFromView(int mask, Context context, View view, List list) {
        // Always opens at index 0. Bit 8 drops the source view, so no start rect is computed.
        showImagePreview(0, context, (mask & 8) != 0 ? null : view, list);
    }

    // Applies the default arguments selected by mask.
    public static void showConfirmDialogByRes(Context context, int message, int confirmText, int confirmColor,
            Function0 onConfirm, int mask) {
        // Shows a confirm dialog with a resource message, the default cancel label, no title and
        // no cancel callback, always cancelable. Bits 0x10 and 0x20 substitute the default confirm
        // text and color.
        int confirmTextRes = (mask & 0x10) != 0 ? R.string.ui_dialog_confirm : confirmText;
        int confirmColorRes = (mask & 0x20) != 0 ? R.color.voice_primary : confirmColor;
        String string = context.getString(message);
        String string2 = context.getString(R.string.ui_dialog_cancel);
        String string3 = context.getString(confirmTextRes);
        showConfirmDialog(context, string, null, string2, string3, confirmColorRes, true, onConfirm, null);
    }

    /**
     * Bit 8 empties prefill and bit 0x10 uses the default confirm label. When bit 8 is clear,
     * prefill must be non-null because length() is called on it. Without an Activity it logs a
     * warning and shows nothing.
     */
    public static void showInputDialog(Context context, String title, String str, String prefill, String positiveText,
            Function1 onConfirm, int mask) {
        if ((mask & 8) != 0) {
            prefill = "";
        }
        if ((mask & 0x10) != 0) {
            positiveText = context.getString(R.string.ui_dialog_confirm);
        }
        String negativeText = context.getString(R.string.ui_dialog_cancel);
        Activity activity = findActivity(context);
        if (activity == null) {
            VoiceLog.INSTANCE.w("ConfirmDialog 输入拿不到 Activity，跳过：" + title, "ConfirmDialog");
        } else {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_input, null, false);
            ((TextView) inflate.findViewById(R.id.tv_dialog_title)).setText(title);
            EditText editText = (EditText) inflate.findViewById(R.id.et_dialog_input);
            editText.setHint(str);
            // The cursor goes to the end of the prefilled text; after "abc" the selection index is
            // 3.
            if (prefill.length() > 0) {
                editText.setText(prefill);
                CharSequence currentText = editText.getText();
                editText.setSelection(currentText != null ? currentText.length() : 0);
            }
            Dialog buildDialog = buildDialog(activity, inflate, true);
            TextView textView = (TextView) inflate.findViewById(R.id.btn_dialog_cancel);
            textView.setText(negativeText);
            textView.setOnClickListener(new DialogDismissClickListener(buildDialog, 0));
            TextView textView2 = (TextView) inflate.findViewById(R.id.btn_dialog_confirm);
            textView2.setText(positiveText);
            // The confirm listener receives the dialog, onConfirm and the editText, while cancel
            // gets a DialogDismissClickListener.
            textView2.setOnClickListener(new MultiActionClickListener(buildDialog, onConfirm, editText));
            buildDialog.show();
        }
    }

    /**
     * Builds a cancelable dialog with one centered row of at least 48 dp per item, in list order.
     * Each element must be a CharSequence, or the cast throws. Without an Activity it logs a
     * warning and returns.
     */
    public static void showListDialog(Context context, String str, ArrayList items, Function1 onSelect) {
        Activity activity = findActivity(context);
        if (activity == null) {
            VoiceLog.INSTANCE.w("ConfirmDialog 列表拿不到 Activity，跳过：" + str, "ConfirmDialog");
            return;
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm_list, null, false);
        ((TextView) inflate.findViewById(R.id.tv_dialog_title)).setText(str);
        ViewGroup linearLayout = (LinearLayout) inflate.findViewById(R.id.list_dialog_items);
        Dialog buildDialog = buildDialog(activity, inflate, true);
        int i = 0;
        for (Object value : items) {
            int i3 = i + 1;
            // i turns negative only after counting past Integer.MAX_VALUE elements;
            // throwIndexOverflow then throws.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            CharSequence item = (CharSequence) value;
            // A divider goes before every row except the first, so three items get two dividers.
            if (i > 0) {
                View view = new View(activity);
                view.setBackgroundColor(ContextCompat.getColor(activity, R.color.voice_divider));
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(activity, 1)));
                linearLayout.addView(view);
            }
            TextView textView = new TextView(activity);
            textView.setText(item);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(activity, R.color.voice_text_primary));
            textView.setTextSize(16.0f);
            textView.setMinHeight(dpToPx(activity, 48));
            // Each row's listener gets the dialog, onSelect and that row's zero-based index.
            textView.setOnClickListener(new MultiModeClickListener(buildDialog, onSelect, i));
            linearLayout.addView(textView);
            i = i3;
        }
        buildDialog.show();
    }
}
