/*
 * Static builders for wallet UI. They create a bottom sheet for adding or editing the payout
 * account, shared factories for buttons, labels and labelled input fields, pixel conversions, and
 * payout popup menu rows. showAccountDialog stacks widgets from createLabel, createInputField and
 * createButton in a vertical layout inside a ScrollView. Saving goes through
 * DraftSaveClickListener, which gets the account field, the optional bank-name field, the mode,
 * the helper and the callback. The sheet is also registered with the fragment's view lifecycle,
 * and its dismiss listener receives the same owner and observer.
 */
package app.wallet.withdraw;


import com.brinobex.voice.R;
import app.ui.DismissCleanupListener;
import app.ui.DismissClickListener;
import app.ui.FontApplier;
import app.ui.TextChangeListener;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;

import app.util5.StringUtils2;
import app.util3.CommonUtils;
import app.verify.VerifyManager;
import app.profile2.SheetDismissObserver;
import app.face.state.LantaRenHelper;
import app.inbox.ClickAction;
import ui.home.DesignPageFragment;
import kotlin.jvm.functions.Function0;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public abstract class WalletDialogs {
    public static LantaRenHelper draft = new LantaRenHelper(13);
    public static String alipayTitle;
    public static String bankTitle;
    public static String accountValue;

    /**
     * Shows a bottom sheet to add or edit the withdrawal account. When isBank is true the number
     * comes from lantaRenHelper.cache and an optional bank-name field is filled from buffer;
     * otherwise the account comes from holder. The title prefix depends on whether that stored
     * value is blank.
     */
    public static final void showAccountDialog(final DesignPageFragment designPageFragment, final boolean isBank, final LantaRenHelper lantaRenHelper, final Function0 zeroArgFunction) {
        // requireContext throws if the fragment is not attached, so this must be called while the
        // fragment is attached.
        BottomSheetDialog dialog = new BottomSheetDialog(designPageFragment.requireContext(), R.style.ThemeOverlay_Voice_BottomSheetDialog);
        Context context = dialog.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        LinearLayout linearLayoutCreateLinear = new LinearLayout(context);
        linearLayoutCreateLinear.setOrientation(LinearLayout.VERTICAL);
        linearLayoutCreateLinear.setFocusableInTouchMode(true);
        linearLayoutCreateLinear.setPadding(dpToPx(20, context), dpToPx(24, context), dpToPx(20, context), dpToPx(20, context));
        String str = isBank ? "收款银行卡" : "支付宝账号";
        String str2 = isBank ? (String) lantaRenHelper.cache : (String) lantaRenHelper.holder;
        String str3 = (StringUtils2.isBlank(str2) ? "添加" : "修改") + str;
        LinearLayout linearLayoutCreateLinear2 = new LinearLayout(context);
        linearLayoutCreateLinear2.setGravity(Gravity.CENTER_VERTICAL);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(isBank ? R.drawable.wallet_withdraw_bank : R.drawable.wallet_withdraw_alipay);
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(dpToPx(28, context), dpToPx(28, context));
        marginLayoutParams.setMarginEnd(dpToPx(10, context));
        linearLayoutCreateLinear2.addView(imageView, marginLayoutParams);
        linearLayoutCreateLinear2.addView(createLabel(context, str3, 20, 700));
        linearLayoutCreateLinear.addView(linearLayoutCreateLinear2);
        EditText editTextCreateInputField = null;
        if (isBank) {
            // Input type 1 is plain TYPE_CLASS_TEXT. This field exists only in bank mode and stays
            // null otherwise.
            editTextCreateInputField = createInputField(linearLayoutCreateLinear, context, "银行名称（选填）", "请输入银行名称", (String) lantaRenHelper.buffer, 1);
        }
        // For a bank account the input type is 2, numeric. For the other account it is 33, which
        // is text with the email-address variation.
        final EditText editTextCreateInputField2 = createInputField(linearLayoutCreateLinear, context, isBank ? "银行卡号" : str, isBank ? "请输入本人银行卡号" : "请输入本人支付宝账号", str2, isBank ? 2 : 33);
        // setFilters replaces any earlier filters and caps the account at 128 characters.
        editTextCreateInputField2.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(128)});
        // Asks the keyboard not to learn what is typed in this field, and shows a Done action.
        editTextCreateInputField2.setImeOptions(EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING | EditorInfo.IME_ACTION_DONE);
        if (editTextCreateInputField != null) {
            editTextCreateInputField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
        if (editTextCreateInputField != null) {
            // The bank-name field's Next action moves focus to the account field. This relies on
            // the generated id that createInputField assigns.
            editTextCreateInputField.setNextFocusForwardId(editTextCreateInputField2.getId());
        }
        LinearLayout linearLayoutCreateLinear3 = new LinearLayout(context);
        createButton(context, linearLayoutCreateLinear3, "取消", false).setOnClickListener(new DismissClickListener(dialog, 4));
        Button buttonCreateButton = createButton(context, linearLayoutCreateLinear3, "确认收款账号", true);
        Editable editableText = editTextCreateInputField2.getText();
        Intrinsics.checkNotNullExpressionValue(editableText, "getText(...)");
        // Sets only the starting state: a blank stored account gives a disabled confirm button.
        // The text watcher added next is given the button.
        buttonCreateButton.setEnabled(!StringUtils2.isBlank(editableText));
        editTextCreateInputField2.addTextChangedListener(new TextChangeListener(buttonCreateButton, 4));
        // The optional field is passed even when it is null, so the listener must handle the
        // non-bank case.
        buttonCreateButton.setOnClickListener(new DraftSaveClickListener(editTextCreateInputField2, isBank, lantaRenHelper, editTextCreateInputField, zeroArgFunction, dialog));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dpToPx(24, context);
        linearLayoutCreateLinear.addView(linearLayoutCreateLinear3, layoutParams);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundResource(R.drawable.bg_bottom_sheet);
        scrollView.addView(linearLayoutCreateLinear);
        dialog.setContentView(scrollView);
        Window window = dialog.getWindow();
        if (window != null) {
            // 16 is SOFT_INPUT_ADJUST_RESIZE. The window shrinks for the keyboard, so the
            // ScrollView can still reach the buttons.
            window.setSoftInputMode(16);
        }
        dialog.getBehavior().setSkipCollapsed(true);
        // 3 is STATE_EXPANDED. Together with skipCollapsed, the sheet opens fully and is never
        // left half-collapsed when it is dragged down.
        dialog.getBehavior().setState(3);
        LifecycleOwner viewLifecycleOwner = designPageFragment.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        SheetDismissObserver dismissObserver = new SheetDismissObserver(dialog, 1);
        viewLifecycleOwner.getLifecycle().addObserver(dismissObserver);
        // The observer is registered on the view lifecycle, not the fragment lifecycle. The
        // dismiss listener gets the same owner and observer so both are handled together.
        dialog.setOnDismissListener(new DismissCleanupListener(5, viewLifecycleOwner, dismissObserver));
        dialog.show();
    }

    /**
     * Adds the button to the given row and returns it, so callers only attach listeners. A confirm
     * button has weight 2 and a 12dp start margin, and a cancel button has weight 1. With one of
     * each, the confirm button gets about two thirds of the width.
     */
    public static final Button createButton(Context context, LinearLayout linearLayout, String str, boolean z) {
        Drawable drawableCreateButtonBackground;
        Button button = new Button(context);
        button.setId(z ? R.id.btn_dialog_confirm : R.id.btn_dialog_cancel);
        button.setText(str);
        button.setTextSize(16.0f);
        button.setTypeface(FontApplier.typefaceFor(600, false));
        button.setMinHeight(dpToPx(48, context));
        // Clears the theme tint so it does not recolour the custom background set below.
        button.setBackgroundTintList(null);
        if (z) {
            drawableCreateButtonBackground = VerifyManager.createButtonBackground();
        } else {
            drawableCreateButtonBackground = VerifyManager.createRoundedDrawable(-985602, 28, 0, 12);
        }
        button.setBackground(drawableCreateButtonBackground);
        button.setTextColor(ColorStateList.valueOf(z ? -1 : -11448989));
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, z ? 2.0f : 1.0f);
        if (z) {
            marginLayoutParams.setMarginStart(dpToPx(12, context));
        }
        linearLayout.addView(button, marginLayoutParams);
        return button;
    }

    /**
     * Rounds the density-scaled value. For example, 20dp at density 2.75 gives 55px.
     */
    public static final int dpToPx(int i, Context context) {
        return MathKt.roundToInt(i * context.getResources().getDisplayMetrics().density);
    }

    /** dpToPx under the name the payout menu (PopupMenuClickListener) calls. */
    public static final int dp(int i, Context context) {
        return dpToPx(i, context);
    }

    /**
     * Adds a label and then an input field to the given layout, and returns the field prefilled
     * with str3.
     */
    public static final EditText createInputField(LinearLayout linearLayout, Context context, String str, String str2, String str3, int i) {
        TextView textViewCreateLabel = createLabel(context, str, 14, 600);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = dpToPx(18, context);
        linearLayout.addView(textViewCreateLabel, layoutParams);
        EditText editText = new EditText(context);
        // A fresh id is needed so that setLabelFor, and the next-focus link in showAccountDialog,
        // can refer to this field.
        editText.setId(View.generateViewId());
        // Saved state is off, so the framework does not restore old text over the prefilled value.
        // The generated ids also differ on each build.
        editText.setSaveEnabled(false);
        textViewCreateLabel.setLabelFor(editText.getId());
        editText.setHint(str2);
        editText.setInputType(i);
        editText.setSingleLine(true);
        editText.setTextSize(16.0f);
        editText.setTypeface(FontApplier.typefaceForStyle(0));
        editText.setBackgroundTintList(null);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, so the focused outline must be
        // added before the empty default state.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, VerifyManager.createRoundedDrawable(-985602, 12, -9016321, 8));
        stateListDrawable.addState(new int[0], VerifyManager.createRoundedDrawable(-985602, 12, 0, 12));
        editText.setBackground(stateListDrawable);
        editText.setPadding(dpToPx(14, context), dpToPx(10, context), dpToPx(14, context), dpToPx(10, context));
        editText.setMinHeight(dpToPx(48, context));
        editText.setTextColor(-13619904);
        editText.setHintTextColor(-8948857);
        editText.setText(str3);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = dpToPx(6, context);
        linearLayout.addView(editText, layoutParams2);
        return editText;
    }

    public static final TextView createLabel(Context context, String str, int i, int i2) {
        TextView textView = new TextView(context);
        textView.setText(str);
        textView.setTextSize(i);
        textView.setTypeface(FontApplier.typefaceFor(i2, false));
        textView.setTextColor(-13619904);
        return textView;
    }

    /**
     * Same formula as dpToPx: density times value, rounded.
     */
    public static final int toMenuPx(int i, Context context) {
        return MathKt.roundToInt(i * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Multiplies the value and density by screenWidthDp/440, passed through coerceInFloat with
     * bounds 0.72 and 1.0. A width of zero or less is treated as 440. Example: at 360dp the ratio
     * is 0.818, inside the bounds, so 10 at density 3 gives rint(24.55), which is 25px.
     */
    public static final int scaledWidthPx(int i, Context context) {
        int i2 = context.getResources().getConfiguration().screenWidthDp;
        Integer numValueOf = Integer.valueOf(i2);
        if (i2 <= 0) {
            numValueOf = null;
        }
        return (int) (float) Math.rint(i * CommonUtils.coerceInFloat(((float) (numValueOf != null ? numValueOf.intValue() : 440)) / 440.0f, 0.72f, 1.0f) * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Appends one popup row with at least 48dp of height. ClickAction receives the popup, the host
     * and the flag.
     */
    public static final void addMenuItem(LinearLayout linearLayout, Context context, PopupWindow popupWindow, final PayoutInfoLambda host, String str, boolean z) {
        AppCompatTextView item = new AppCompatTextView(context, null);
        item.setText(str);
        item.setTextSize(15.0f);
        item.setTypeface(FontApplier.typefaceFor(500, false));
        item.setTextColor(-13422275);
        item.setPadding(toMenuPx(16, context), 0, toMenuPx(12, context), 0);
        item.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        item.setMinHeight(toMenuPx(48, context));
        item.setFocusable(true);
        TypedValue typedValue = new TypedValue();
        // The theme's selectableItemBackground is used only when it resolves; otherwise the row
        // has no pressed-state background.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)) {
            item.setBackgroundResource(typedValue.resourceId);
        }
        item.setOnClickListener(new ClickAction(popupWindow, host, z));
        linearLayout.addView(item);
    }
}
