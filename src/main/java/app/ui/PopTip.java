/*
 * Manages one app-wide status popup: a dialog with no title, no dim and no cancel, holding a
 * status slot and a message line, all kept in static fields. Public entry points call through a
 * main-looper Handler when they are invoked off the main thread, since Android views and dialogs
 * must be used on that thread. show either builds the dialog or, while one is showing, just swaps
 * its text. showStatus then fills the slot with a spinner, a tick or a cross. show must run before
 * showStatus, because showStatus does nothing while container is null.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.anim.InvokeTask;
import app.anim.MultiActionLambda;
import app.beauty.DeferredTask;
import com.tencent.qcloud.tuicore.util.ContentMotion;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.VoiceLog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

public final class PopTip {

    /**
     * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static final DeferredTask dismissAction = new DeferredTask(1);

    /**
     * volatile, so a dialog reference written on one thread is seen by others; messageView and
     * container below are not volatile.
     */
    public static volatile Dialog dialog;

    /**
     * Message text of the current dialog; like container below, show sets it by finding the view
     * by id after the dialog is shown.
     */
    public static TextView messageView;

    public static FrameLayout container;

    public static final void showMessage(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, "context");
        MultiActionLambda multiActionLambda = new MultiActionLambda(1, context, message, true);
        // Runs inline when already on the main thread; otherwise it is wrapped in an InvokeTask
        // and queued on handler. showToast and showPopTip follow the same rule.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            multiActionLambda.invoke();
        } else {
            handler.post(new InvokeTask(multiActionLambda, 1));
        }
    }

    /**
     * With loading true the slot gets an indeterminate spinner. With loading false, showResult
     * picks a tick or a cross, each in its own colour.
     */
    public static final void showStatus(boolean loading, boolean showResult) {
        FrameLayout frameLayout = container;
        if (frameLayout == null) {
            return;
        }
        ContentMotion.present(frameLayout, new Pair(Boolean.valueOf(loading), Boolean.valueOf(showResult)));
        Context context = frameLayout.getContext();
        Activity activity;
        // The container was built with an Activity in show, so this normally passes. A
        // non-Activity context returns with the old slot content still in place.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity == null) {
            return;
        }
        // Clearing the slot first keeps exactly one status view in it, even when showStatus is
        // called repeatedly.
        frameLayout.removeAllViews();
        View view;
        if (loading) {
            ProgressBar progressBar = new ProgressBar(activity);
            view = progressBar;
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(activity.getColor(R.color.voice_primary)));
        } else {
            TextView textView = new TextView(activity);
            textView.setText(showResult ? "✓" : "✕");
            textView.setTextColor(showResult ? -11740828 : -38037);
            textView.setTextSize(20.0f);
            textView.setTypeface(FontApplier.typefaceForStyle(1));
            textView.setGravity(Gravity.CENTER);
            view = textView;
        }
        // Gravity 17 is Gravity.CENTER, so the status view sits in the middle of the slot.
        frameLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17));
    }

    public static final void showStringRes(int resId, Context context) {
        String string = context.getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Resolves the text with the given context, then goes through showPopTip, so the popup
        // opens with the spinner.
        showPopTip(context, string);
    }

    public static final void showToast(Context context, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Same threading rule as showMessage; the only difference is the false flag passed to
        // MultiActionLambda.
        MultiActionLambda multiActionLambda = new MultiActionLambda(1, context, text, false);
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            multiActionLambda.invoke();
        } else {
            handler.post(new InvokeTask(multiActionLambda, 1));
        }
    }

    public static final void showPopTip(Context context, String message) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Kind 0 of ShowTipAction calls show and then, if that returned true, showStatus(true,
        // true).
        ShowTipAction showTipAction = new ShowTipAction(context, 0, message);
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            showTipAction.invoke();
        } else {
            handler.post(new InvokeTask(showTipAction, 1));
        }
    }

    public static final boolean show(Context context, String str) {
        // A popup already on screen is reused: only its text changes, and no second dialog is
        // stacked. The true result still lets the caller set a status.
        Dialog current = dialog;
        if (current != null && current.isShowing()) {
            TextView textView = messageView;
            if (textView != null) {
                textView.setText(str);
            }
            return true;
        }
        Activity activity = null;
        // Walks the ContextWrapper chain to the first Activity. A context that is not a
        // ContextWrapper, or a chain with no Activity in it, ends the loop with activity still
        // null.
        while (true) {
            if (!(context instanceof ContextWrapper)) {
                break;
            }
            if (context instanceof Activity) {
                activity = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A dialog needs an Activity window, so this logs a warning and returns false, which stops
        // ShowTipAction from calling showStatus.
        if (activity == null) {
            VoiceLog.INSTANCE.w("PopTip 拿不到 Activity 上下文，跳过展示：" + str, "PopTip");
            return false;
        }
        // Fixed view ids, used below to look the status host and the text back up
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setId(7389406);
        TextView textView = new TextView(activity);
        textView.setId(7389407);
        textView.setTextColor(-1);
        textView.setTextSize(15.0f);
        textView.setGravity(Gravity.CENTER);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(dp(activity, 24), dp(activity, 18), dp(activity, 24), dp(activity, 18));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(activity, 22));
        gradientDrawable.setColor(-299752146);
        linearLayout.setBackground(gradientDrawable);
        // The slot is a fixed 44 dp square above the message, and the message sits 12 dp below it.
        linearLayout.addView(frameLayout, new LinearLayout.LayoutParams(dp(activity, 44), dp(activity, 44)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dp(activity, 12);
        linearLayout.addView(textView, layoutParams);
        Dialog newDialog = new Dialog(activity);
        ContentMotion.window(newDialog.getWindow());
        // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, which
        // comes next.
        newDialog.requestWindowFeature(1);
        // Not cancellable, so back presses and outside taps do not close it.
        newDialog.setCancelable(false);
        newDialog.setContentView(linearLayout);
        Window window = newDialog.getWindow();
        if (window != null) {
            // A transparent window background and zero dim leave only the rounded panel visible
            // over an undimmed screen.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.0f);
        }
        newDialog.show();
        // Stored after show(), so the next call's isShowing check finds this dialog and reuses it.
        dialog = newDialog;
        container = (FrameLayout) linearLayout.findViewById(7389406);
        TextView messageText = (TextView) linearLayout.findViewById(7389407);
        messageView = messageText;
        if (messageText != null) {
            messageText.setText(str);
        }
        return true;
    }

    public static final void hide() {
        // Removes any pending dismissAction from the handler, then queues a new DeferredTask. That
        // task runs later, even when hide itself is called on the main thread.
        handler.removeCallbacks(dismissAction);
        handler.post(new DeferredTask(2));
    }

    public static final int dp(Activity activity, int i) {
        // Truncates like PaymentViews.dpToPx: 22 dp at density 2.625 is 57.75, which becomes 57
        // px.
        return (int) (i * activity.getResources().getDisplayMetrics().density);
    }
}
