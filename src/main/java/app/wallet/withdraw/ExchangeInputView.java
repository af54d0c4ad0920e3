/*
 * Builds an amount-entry block for a list of tiers. A row holds an icon, a digits-only field and
 * an "all" button, with a hint line and a tier selector below it. items holds the tier labels.
 * thresholds holds the required balance for each tier at the same index. pendingAmount is the
 * balance those thresholds are checked against. selectTier copies a tier's digits into the field,
 * reports the index, and then calls refreshHint. refreshHint rebuilds the hint from items,
 * selectedIndex, thresholds, pendingAmount and the field text. setWithdrawal switches the wording,
 * and on its first call with true it restyles and rearranges the block a single time.
 */
package app.wallet.withdraw;


import com.brinobex.voice.R;
import app.ui.TextChangeListener;
import app.ui.FontApplier;
import kotlin.collections.CollectionsKt;
import app.util5.NumericParser;
import app.util5.StringFormatter;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import app.verify.VerifyManager;
import app.lantaren.ui.ClickDispatcher;
import app.action.TargetClickListener;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;


import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.EmptyList;

public final class ExchangeInputView extends LinearLayout {
    public final EditText input;
    public final AppCompatTextView allButton;
    public final AppCompatTextView hintView;
    public final AppCompatTextView amountView;
    public final AppCompatTextView tierButton;
    /**
     * Holds the tier labels as a List of String, and starts as an empty list. An empty list makes
     * refreshHint show its no-tiers message.
     */
    public Object items;
    /**
     * Holds a List of Long that runs parallel to items. An index may be missing: it is read with
     * getOrNull, and a missing entry counts as no threshold.
     */
    public Object thresholds;
    /**
     * Called with the chosen index as an Integer after selectTier has filled the field. When it is
     * null, nothing is called.
     */
    public Lambda onSelected;
    /**
     * -1 means no tier is chosen. refreshHint treats any index outside items the same way.
     */
    public int selectedIndex;
    /**
     * A tier whose threshold is larger than this value is reported as unaffordable. For example, a
     * threshold of 500 against 300 gives the insufficient-balance message.
     */
    public long pendingAmount;
    public boolean withdrawalMode;
    /**
     * True only while selectTier writes the field text, so any callback that fires during that
     * write can tell it apart from typing.
     */
    public boolean updating;
    public final ImageView icon;
    public final LinearLayout container;
    /**
     * Ensures the withdrawal restyle in setWithdrawal runs once, even if setWithdrawal(true) is
     * called again.
     */
    public boolean styled;

    public ExchangeInputView(Context context) {
        super(context);
        EditText input = new EditText(context);
        input.setId(R.id.wallet_plan_input);
        // Input type 2 is TYPE_CLASS_NUMBER, so the keyboard offers digits only.
        input.setInputType(2);
        // Eighteen digits at most is 999,999,999,999,999,999. That is below Long.MAX_VALUE, so a
        // full field still parses as a long.
        input.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(18)});
        input.setTextSize(13.0f);
        input.setSingleLine(true);
        // Every size goes through toPx, which scales by screen width as well as density. The block
        // therefore shrinks on narrow screens.
        input.setPadding(0, toPx(10), 0, toPx(10));
        input.setBackground(null);
        input.setHint("输入兑换金币数量");
        this.input = input;
        AppCompatTextView all = new AppCompatTextView(context, null);
        all.setId(R.id.wallet_plan_all);
        all.setText("全部兑换");
        all.setTextSize(12.0f);
        all.setTextColor(-6794209);
        all.setGravity(Gravity.CENTER);
        all.setPadding(toPx(8), 0, toPx(8), 0);
        all.setMinimumWidth(toPx(68));
        all.setClickable(true);
        all.setFocusable(true);
        all.setTypeface(FontApplier.typefaceForStyle(0));
        this.allButton = all;
        AppCompatTextView hint = new AppCompatTextView(context, null);
        hint.setId(R.id.wallet_plan_hint);
        hint.setTextSize(11.0f);
        hint.setTextColor(-6909025);
        hint.setPadding(0, toPx(9), 0, toPx(6));
        hint.setTypeface(FontApplier.typefaceForStyle(0));
        this.hintView = hint;
        AppCompatTextView amount = new AppCompatTextView(context, null);
        amount.setTextSize(14.0f);
        amount.setTypeface(FontApplier.typefaceForStyle(0));
        amount.setTextColor(-5395027);
        this.amountView = amount;
        AppCompatTextView tier = new AppCompatTextView(context, null);
        tier.setText("选择可用档位 ›");
        tier.setTextSize(12.0f);
        tier.setTextColor(-9016321);
        tier.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        tier.setMinimumHeight(toPx(36));
        tier.setClickable(true);
        tier.setFocusable(true);
        tier.setTypeface(FontApplier.typefaceForStyle(0));
        this.tierButton = tier;
        this.items = EmptyList.INSTANCE;
        this.thresholds = EmptyList.INSTANCE;
        this.selectedIndex = -1;
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.wallet_coin_unit);
        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the decorative icon.
        imageView.setImportantForAccessibility(2);
        this.icon = imageView;
        LinearLayout linearLayoutCreateLinear = new LinearLayout(context);
        linearLayoutCreateLinear.setGravity(Gravity.CENTER_VERTICAL);
        linearLayoutCreateLinear.setBackground(VerifyManager.createRoundedDrawable(-985602, 10, 0, 12));
        linearLayoutCreateLinear.setPadding(toPx(14), 0, toPx(4), 0);
        this.container = linearLayoutCreateLinear;
        setOrientation(LinearLayout.VERTICAL);
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(toPx(19), toPx(19));
        marginLayoutParams.setMarginEnd(toPx(14));
        linearLayoutCreateLinear.addView(imageView, marginLayoutParams);
        // Width 0 with weight 1 lets the field take all the row width the icon and the "all"
        // button leave over.
        linearLayoutCreateLinear.addView(this.input, new LinearLayout.LayoutParams(0, toPx(56), 1.0f));
        linearLayoutCreateLinear.addView(all, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, toPx(56)));
        addView(linearLayoutCreateLinear, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(tier, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.input.addTextChangedListener(new TextChangeListener(this, 5));
        this.tierButton.setOnClickListener(new ClickDispatcher(26, this, context));
        this.allButton.setOnClickListener(new TargetClickListener(10, this));
    }

    // Keeps only the digits of the first line of a tier label.
    public static Long parseAmount(String str) {
        String firstLine = StringUtils.substringBefore(str, '\n');
        StringBuilder builder = new StringBuilder();
        int length = firstLine.length();
        for (int index = 0; index < length; index++) {
            char charAt = firstLine.charAt(index);
            if (Character.isDigit(charAt)) {
                builder.append(charAt);
            }
        }
        // Example: a first line "1,000 coins" with "¥10" after the newline yields "1000", which
        // parses as 1000. Digits are joined even when other text separates them, so "A1 B2" gives
        // 12.
        return NumericParser.parseLongOrNull(builder.toString());
    }

    public final int toPx(int i) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return WalletDialogs.scaledWidthPx(i, context);
    }

    // Updates the hint line and, in withdrawal mode, its colour, visibility and the amount label.
    public final void refreshHint() {
        AppCompatTextView hint = this.hintView;
        EditText input = this.input;
        String message;
        // With no tiers, the empty-state message wins over every other case, whatever the field
        // holds.
        if (((List) this.items).isEmpty()) {
            message = "\u6682\u65e0\u53ef\u7528\u6863\u4f4d\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
        } else {
            int size = ((List) this.items).size();
            int index = this.selectedIndex;
            Long threshold;
            // Takes this branch only when a valid tier is selected, a threshold exists at its
            // index, and that threshold is larger than pendingAmount.
            if (index >= 0 && index < size && (threshold = (Long) CollectionsKt.getOrNull((List) this.thresholds, index)) != null && threshold.longValue() > this.pendingAmount) {
                message = "\u4f59\u989d\u4e0d\u8db3";
            } else {
                int size2 = ((List) this.items).size();
                int index2 = this.selectedIndex;
                if (index2 >= 0 && index2 < size2) {
                    // A selected, affordable tier shows its own label, with each newline replaced
                    // by a middle-dot separator so it fits one line.
                    message = StringUtils2.replace((String) ((List) this.items).get(index2), "\n", " \u00b7 ");
                } else {
                    CharSequence text = input.getText();
                    Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                    // With nothing selected, the message depends on whether the field has any
                    // characters. The mode chooses which unit word goes into the prompt.
                    message = text.length() > 0 ? StringFormatter.concat("\u8bf7\u8f93\u5165\u53ef\u7528\u6863\u4f4d\u7684", this.withdrawalMode ? "\u79ef\u5206" : "\u91d1\u5e01", "\u6570\u91cf") : "\u91d1\u989d\u6309\u5f53\u524d\u53ef\u7528\u6863\u4f4d\u5151\u6362";
                }
            }
        }
        hint.setText(message);
        // Everything below runs only in withdrawal mode, where the tier button is always hidden.
        if (this.withdrawalMode) {
            this.tierButton.setVisibility(View.GONE);
            // warning is true exactly for an unaffordable selected tier, or for no valid selection
            // while the field holds non-blank text. It is false when items is empty or when an
            // affordable tier is selected.
            boolean warning;
            if (!((List) this.items).isEmpty()) {
                int size = ((List) this.items).size();
                int index = this.selectedIndex;
                Long threshold;
                if (index < 0 || index >= size || (threshold = (Long) CollectionsKt.getOrNull((List) this.thresholds, index)) == null || threshold.longValue() <= this.pendingAmount) {
                    int size2 = ((List) this.items).size();
                    int index2 = this.selectedIndex;
                    if (index2 >= 0 && index2 < size2) {
                        warning = false;
                    } else {
                        Editable text = input.getText();
                        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                        warning = !StringUtils2.isBlank(text);
                    }
                } else {
                    warning = true;
                }
            } else {
                warning = false;
            }
            boolean belowMinimum = false;
            // The smallest threshold among all tiers, or null when thresholds is empty. In that
            // case no minimum check happens.
            Long minimum = (Long) CollectionsKt.minOrNull((Iterable<Long>) this.thresholds);
            if (minimum != null) {
                Long entered = NumericParser.parseLongOrNull(input.getText().toString());
                // An empty or unparsable field counts as 0. With a minimum of 100 and an empty
                // field, the below-minimum text shows.
                belowMinimum = (entered != null ? entered.longValue() : 0L) < minimum.longValue();
            }
            if (belowMinimum) {
                // The below-minimum text replaces whatever message the earlier branches set.
                hint.setText("提现数量不可低于" + minimum + "积分");
            } else {
                int size = ((List) this.items).size();
                int index = this.selectedIndex;
                if (index >= 0 && index < size && !warning) {
                    // A valid, affordable selection clears the hint, and the next lines then hide
                    // it.
                    hint.setText("");
                }
            }
            CharSequence shown = hint.getText();
            Intrinsics.checkNotNullExpressionValue(shown, "getText(...)");
            hint.setVisibility(shown.length() != 0 ? View.VISIBLE : View.GONE);
            // The first colour is used only when neither warning nor belowMinimum holds; any
            // problem switches to the second.
            hint.setTextColor(!warning && !belowMinimum ? -6513499 : -51140);
            String item = (String) CollectionsKt.getOrNull((List) this.items, this.selectedIndex);
            // Takes the part of the selected label after the marker character. It falls back to
            // "0" when the label lacks the marker or nothing valid is selected, since getOrNull
            // returns null for -1.
            String amount = item != null ? StringUtils.substringAfter(item, "\u00a5", "0") : "0";
            SpannableString spannableString = new SpannableString("\u63d0\u73b0\u91d1\u989d\uff1a \uffe5".concat(amount));
            // The prefix literal is seven characters long, so index 6 is its last character. The
            // span colours that character plus the amount. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new ForegroundColorSpan(-9016321), 6, spannableString.length(), 33);
            this.amountView.setText(spannableString);
        }
    }

    /**
     * i must lie within items, or get throws IndexOutOfBoundsException. selectedIndex is set
     * before that read, so the new index is already stored if it fails.
     */
    public final void selectTier(int i) {
        this.selectedIndex = i;
        this.updating = true;
        EditText editText = this.input;
        Long l = parseAmount((String) ((List) this.items).get(i));
        // A label with no digits leaves the field empty instead of writing "null".
        String strValueOf = l != null ? String.valueOf(l.longValue()) : null;
        if (strValueOf == null) {
            strValueOf = "";
        }
        editText.setText(strValueOf);
        this.updating = false;
        // The callback runs after the field holds the new amount, and before refreshHint, so it
        // sees the updated text and index.
        Lambda lambda = this.onSelected;
        if (lambda != null) {
            ((Function1) lambda).invoke(Integer.valueOf(i));
        }
        refreshHint();
    }

    public final EditText getInput() {
        return this.input;
    }

    public final void setWithdrawal(boolean z) {
        this.withdrawalMode = z;
        EditText editText = this.input;
        // When the font scale is above 1.35, withdrawal mode uses a shorter hint so it fits the
        // field.
        editText.setHint(z ? getResources().getConfiguration().fontScale > 1.35f ? "\u8f93\u5165\u79ef\u5206" : "\u8bf7\u8f93\u5165\u8981\u63d0\u73b0\u7684\u79ef\u5206\u6570\u91cf" : "\u8f93\u5165\u5151\u6362\u91d1\u5e01\u6570\u91cf");
        AppCompatTextView allButton = this.allButton;
        allButton.setText(z ? "\u5168\u90e8\u63d0\u73b0" : "\u5168\u90e8\u5151\u6362");
        // Calling with false, or calling with true a second time, changes only the texts. After
        // the first true call, the withdrawal layout stays in place.
        if (!z || this.styled) {
            return;
        }
        this.styled = true;
        ImageView imageView = this.icon;
        imageView.setImageResource(R.drawable.wallet_gold_star);
        ViewGroup.MarginLayoutParams marginLayoutParams = new LinearLayout.LayoutParams(toPx(20), toPx(20));
        marginLayoutParams.setMarginEnd(toPx(10));
        imageView.setLayoutParams(marginLayoutParams);
        LinearLayout linearLayout = this.container;
        linearLayout.setPadding(toPx(20), 0, toPx(20), 0);
        linearLayout.setBackground(VerifyManager.createRoundedDrawable(-985602, 12, 0, 12));
        editText.setTypeface(FontApplier.typefaceFor(500, false));
        editText.setTextSize(16.0f);
        editText.setHintTextColor(-5395027);
        editText.setTextColor(-13421773);
        editText.setIncludeFontPadding(false);
        editText.setLayoutParams(new LinearLayout.LayoutParams(0, toPx(86), 1.0f));
        allButton.setTextSize(14.0f);
        allButton.setMaxLines(1);
        allButton.setTypeface(FontApplier.typefaceFor(600, false));
        // Auto-sizes from 8 to 16 in steps of 1. Unit 2 is TypedValue.COMPLEX_UNIT_SP.
        allButton.setAutoSizeTextTypeUniformWithConfiguration(8, 16, 1, 2);
        // The first state matches an enabled button and the empty state matches everything else,
        // so a disabled button uses the second colour.
        allButton.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}, new int[0]}, new int[]{-7455232, -4935485}));
        allButton.setLayoutParams(new LinearLayout.LayoutParams(toPx(87), toPx(86)));
        AppCompatTextView hint = this.hintView;
        // The hint is moved into a new row further down. The tier button is removed and not added
        // back.
        removeView(hint);
        removeView(this.tierButton);
        hint.setTextSize(14.0f);
        hint.setIncludeFontPadding(false);
        hint.setPadding(0, toPx(6), toPx(8), toPx(4));
        hint.setGravity(Gravity.CENTER_VERTICAL);
        hint.setMaxLines(3);
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = toPx(4);
        addView(linearLayout2, layoutParams);
        // The amount label becomes part of the view only in this withdrawal layout. refreshHint
        // updates it only in withdrawal mode.
        addView(this.amountView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Applies the new mode's wording and visibility right away, without waiting for the next
        // edit or selection.
        refreshHint();
    }
}
