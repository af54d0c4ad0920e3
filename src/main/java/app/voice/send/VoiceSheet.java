/*
 * Abstract bottom sheet for sending room media, built entirely in code. show checks canShow and
 * builds a dimmed backdrop holding a panel with the title, a scrollable area filled by
 * buildContent with the status line under it, and a Cancel/Send row; it then attaches the sheet
 * and calls onReady. Send taps go through SheetClickListener, which sets sending and launches the
 * send. Subclasses supply the content, title, height cap, onReady and sendMessage. dismiss
 * unregisters the lifecycle observer, runs the onSheetShown hook and fires onDismiss once.
 */
package app.voice.send;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.room.BaseAuctionPresenter;
import app.ui.FontApplier;

import com.brinobex.voice.R;

import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.lantaren.content.RoomMediaContent;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class VoiceSheet extends BaseAuctionPresenter {
    public final FragmentActivity activity;
    /**
     * Checked before the sheet is built and again before each send; false stops both.
     */
    public final Function0<Boolean> canShow;
    public TextView confirmButton;
    /**
     * Called by dismiss and then cleared, so it fires once.
     */
    public Function0 onDismiss;
    public final Function2 sendAction;
    /**
     * True while a send runs; it blocks further Send taps and keeps the confirm button disabled.
     */
    public boolean sending;
    /**
     * A random UUID for each sheet instance.
     */
    public String sheetId;
    /**
     * Set in show; getStatusView throws until then.
     */
    public TextView statusView;
    public final SheetLifecycleObserver lifecycleObserver = new SheetLifecycleObserver(this);

    public VoiceSheet(FragmentActivity activity, Function0 zeroArgFunction, Function2 twoArgFunction) {
        super(activity);
        this.activity = activity;
        this.canShow = zeroArgFunction;
        this.sendAction = twoArgFunction;
        String string = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        this.sheetId = string;
    }

    @Override
    public final void dismiss() {
        this.activity.getLifecycle().removeObserver(this.lifecycleObserver);
        // Subclass hook, empty here, run before onDismiss.
        onSheetShown();
        Function0 lambda = this.onDismiss;
        if (lambda != null) {
            ((Function0) lambda).invoke();
        }
        // Cleared so that a second dismiss does not call it again.
        this.onDismiss = null;
    }

    /**
     * Subclasses override this to veto Send; a false return makes the tap do nothing.
     */
    public boolean canProceed() {
        return true;
    }

    /**
     * z selects the first of two fill colours, which show uses for Send and the other for Cancel.
     * The button is at least 44 dp tall with a 24 dp radius, so its ends are fully round.
     */
    public final TextView createButton(String text, boolean z) {
        TextView textView = createText(text, 14.0f, -1);
        textView.setGravity(Gravity.CENTER);
        textView.setMinHeight(dpToPx(44));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(z ? -8038155 : -13619896);
        gradientDrawable.setCornerRadius(dpToPx(24));
        textView.setBackground(gradientDrawable);
        return textView;
    }

    public final TextView createText(String value, float size, int color) {
        Intrinsics.checkNotNullParameter(value, "value");
        TextView textView = new TextView(this.activity);
        textView.setText(value);
        textView.setTextSize(size);
        textView.setTextColor(color);
        textView.setTypeface(FontApplier.typefaceFor(500, false));
        return textView;
    }

    public final int dpToPx(int dp) {
        // Truncates rather than rounds: 13 dp at density 2.625 gives 34.125, so 34 px.
        return (int) (dp * this.activity.getResources().getDisplayMetrics().density);
    }

    public final TextView getStatusView() {
        TextView textView = this.statusView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("status");
        throw null;
    }

    public void onSheetShown() {
    }

    /**
     * Enabled only when z is true and no send is running, and a disabled button shows at 45%
     * opacity. Throws if called before show creates the button.
     */
    public final void setConfirmEnabled(boolean z) {
        TextView textView = this.confirmButton;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirm");
            throw null;
        }
        textView.setEnabled(z && !this.sending);
        TextView textView2 = this.confirmButton;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("confirm");
            throw null;
        }
        textView2.setAlpha(textView2.isEnabled() ? 1.0f : 0.45f);
    }

    public final void show() {
        // When canShow is false nothing is built, so statusView and confirmButton stay unset.
        if (((Boolean) ((Function0) this.canShow).invoke()).booleanValue()) {
            FragmentActivity activity = this.activity;
            if (activity.isFinishing()) {
                return;
            }
            FrameLayout frameLayout = new FrameLayout(activity);
            // Integer.MIN_VALUE is 0x80000000, a half-transparent black backdrop; tapping it
            // closes the sheet.
            frameLayout.setBackgroundColor(Integer.MIN_VALUE);
            frameLayout.setOnClickListener(new SheetClickListener(this, 0));
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(dpToPx(20), dpToPx(20), dpToPx(20), dpToPx(24));
            // Clickable so that taps on the panel are consumed instead of reaching the backdrop's
            // close listener.
            linearLayout.setClickable(true);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(-15264214);
            // Rounded top corners only
            float radius = (float) dpToPx(12);
            gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
            linearLayout.setBackground(gradientDrawable);
            linearLayout.addView(createText(getTitle(), 16.0f, -1));
            // Created before buildContent, so subclasses can already use getStatusView there.
            this.statusView = createText("", 13.0f, -3555619);
            LinearLayout linearLayout2 = new LinearLayout(activity);
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            buildContent(linearLayout2);
            // Added after the content so the status line sits below it; its margins are set
            // afterwards because its LayoutParams exist only once it is added.
            linearLayout2.addView(getStatusView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((ViewGroup.MarginLayoutParams) getStatusView().getLayoutParams()).topMargin = dpToPx(16);
            ((ViewGroup.MarginLayoutParams) getStatusView().getLayoutParams()).bottomMargin = dpToPx(16);
            ScrollView scrollView = new ScrollView(activity);
            scrollView.addView(linearLayout2);
            scrollView.setFillViewport(false);
            // Zero height with weight 1 lets the scroll area take the space left between the title
            // and the buttons. The margin below uses child index 1 because the title was added
            // first, so adding a view before it would shift that index.
            linearLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            ((ViewGroup.MarginLayoutParams) linearLayout.getChildAt(1).getLayoutParams()).topMargin = dpToPx(16);
            LinearLayout linearLayout3 = new LinearLayout(activity);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            TextView cancelButton = createButton("取消", false);
            cancelButton.setOnClickListener(new SheetClickListener(this, 1));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, dpToPx(44), 1.0f);
            layoutParams.setMarginEnd(dpToPx(12));
            linearLayout3.addView(cancelButton, layoutParams);
            TextView sendButton = createButton("发送", true);
            sendButton.setOnClickListener(new SheetClickListener(this, 2));
            // setConfirmEnabled works only from here on.
            this.confirmButton = sendButton;
            linearLayout3.addView(sendButton, new LinearLayout.LayoutParams(0, dpToPx(44), 1.0f));
            linearLayout.addView(linearLayout3);
            int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.voice_room_list_sheet_height);
            // The smaller of the subclass cap and the dimension resource: for example, 400 dp at
            // density 2 gives 800 px against a 700 px resource, so 700.
            int sheetHeight = Math.min(dpToPx(getMaxHeightDp()), dimensionPixelSize);
            // Gravity 80 is Gravity.BOTTOM, which anchors the panel to the bottom of the screen.
            frameLayout.addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sheetHeight, 80));
            // Registered before attaching, so stopping the activity closes the sheet; dismiss
            // removes it.
            activity.getLifecycle().addObserver(this.lifecycleObserver);
            BaseAuctionPresenter.attach(this, frameLayout, false, null, 14);
            // Runs last, so subclasses see every view in place.
            onReady();
        }
    }

    public abstract void buildContent(LinearLayout linearLayout);

    public abstract int getMaxHeightDp();

    public abstract String getTitle();

    public abstract void onReady();

    public abstract Object sendMessage(Continuation<? super RoomMediaContent> continuation);

    /** Hands the sent content to the room; a suspending call for Kotlin callers. */
    public final Object sendAction(RoomMediaContent content, Continuation<? super Unit> continuation) {
        return this.sendAction.invoke(content, continuation);
    }
}
