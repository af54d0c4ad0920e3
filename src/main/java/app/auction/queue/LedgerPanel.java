/*
 * Builds the views of a ledger panel inside an Activity and starts loading the records for a date.
 * The constructor fixes one scale from the display density and the viewport, and every size in the
 * panel goes through it via px or createText, so rows and text grow together. loadLedger puts the
 * title into a loading state, replaces the content frame with a message and hands off to the
 * ledger render. The getter aliases at the end give that render the title, the content frame, row
 * building and the empty-state message. The panel also owns a main-thread coroutine scope and a
 * fixed-zone date formatter.
 */
package app.auction.queue;


import com.brinobex.voice.R;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.AppViewport;
import com.brinobex.voice.core.network.CompanionHallLedgerItem;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;

import gift.ActionClickListener;

import app.dispatch.MlkitClickListener;
import app.ui.FontApplier;
import app.lantaren.pk.LedgerFetch;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.math.MathKt;

public final class LedgerPanel {
    public DatePickerDialog datePickerDialog;
    public final Activity activity;
    public final float density;
    /**
     * Pixels per panel unit: the smaller of the display density and the viewport unit, so panel
     * sizes never exceed their plain dp size.
     */
    public final float scale;
    public final int secondaryColor;
    public final int accentColor;
    public final CoroutineScope scope;
    /**
     * Formats days as yyyy-MM-dd in the Asia/Shanghai time zone with Locale.ROOT, so the output
     * does not depend on the device's zone or locale.
     */
    public final SimpleDateFormat dateFormat;
    public final LinearLayout headerContainer;
    public final LinearLayout talentsContainer;
    public final FrameLayout contentFrame;
    public final ScrollView scrollView;
    public final TextView title;

    public LedgerPanel(Activity ownerActivity) {
        this.activity = ownerActivity;
        this.density = ownerActivity.getResources().getDisplayMetrics().density;
        Resources resources = ownerActivity.getResources();
        int width = ownerActivity.getWindow().getDecorView().getWidth();
        // Falls back to the screen width while the decor view is not laid out yet.
        Integer decorWidth = width;
        if (width <= 0) {
            decorWidth = null;
        }
        // For example, a decor width of 0 becomes null and the screen's widthPixels goes to
        // AppViewport.unit instead; with density 3 and a unit of 2.6 the scale is 2.6.
        this.scale = Math.min(this.density, AppViewport.unit(resources, decorWidth != null ? decorWidth.intValue() : ownerActivity.getResources().getDisplayMetrics().widthPixels));
        this.secondaryColor = -5395027;
        this.accentColor = -7835137;
        this.scope = CoroutineScopeKt.MainScope();
        SimpleDateFormat dateFormatCn = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        dateFormatCn.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        this.dateFormat = dateFormatCn;
        this.headerContainer = createVerticalLayout();
        this.talentsContainer = createVerticalLayout();
        this.contentFrame = new FrameLayout(ownerActivity);
        this.scrollView = new ScrollView(ownerActivity);
        // The title starts empty in the accent colour; loadLedger fills in its text.
        this.title = createText(14, 500, -7835137, "");
    }

    /**
     * Each item becomes a vertical column. It holds a 48-unit row with the avatar, the name and
     * skill, and the summary at the end. When the item has talents, the column also gets an arrow
     * on the row and a collapsed detail box below it. The caller adds the returned column to its
     * own container.
     */
    public static final LinearLayout createLedgerItemView(LedgerPanel ledgerPanel, CompanionHallLedgerItem data) {
        LinearLayout column = ledgerPanel.createVerticalLayout();
        Activity activity = ledgerPanel.activity;

        LinearLayout rowContainer = new LinearLayout(activity);
        rowContainer.setGravity(Gravity.CENTER_VERTICAL);
        ImageView avatar = new ImageView(activity);
        com.bumptech.glide.c_2.v(avatar, data.getGuestAvatar(), false, 12 * ledgerPanel.scale / ledgerPanel.density, 2);
        rowContainer.addView(avatar, ledgerPanel.px(48), ledgerPanel.px(48));

        ViewGroup texts = ledgerPanel.createVerticalLayout();
        String guestNickname = data.getGuestNickname();
        // Blank names and skills get placeholder text so the row never shows an empty line; mask 8
        // makes the name white, and mask 4 sets the skill to regular weight.
        texts.addView(createTextDefault(ledgerPanel, StringsKt.isBlank(guestNickname) ? "嘉宾" : guestNickname, 14, 600, 0, 8));

        String skill = data.getSkill();
        TextView skillView = createTextDefault(ledgerPanel, StringsKt.isBlank(skill) ? "—" : skill, 12, 0, ledgerPanel.secondaryColor, 4);
        LinearLayout.LayoutParams skillParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        skillParams.topMargin = ledgerPanel.px(6);
        texts.addView(skillView, skillParams);

        // Width 0 with weight 1 lets the text column take all the space between the avatar and the
        // summary, so a long name is ellipsized instead of pushing the summary off the row.
        ViewGroup.MarginLayoutParams textsParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textsParams.setMarginStart(ledgerPanel.px(12));
        textsParams.setMarginEnd(ledgerPanel.px(4));
        rowContainer.addView(texts, textsParams);

        LinearLayout summary = ledgerPanel.createVerticalLayout();
        summary.setGravity(Gravity.END);
        summary.addView(createTextDefault(ledgerPanel, data.getTalentCount() + "名主播，共" + data.getTotalQty() + "单", 12, 0, ledgerPanel.secondaryColor, 4));

        // Only the exact status "draft" shows the pending-price text; any other status, including
        // an unknown one, shows the due coin amount.
        boolean isDraft = Intrinsics.areEqual(data.getStatus(), "draft");
        TextView feeView = createTextDefault(ledgerPanel,
                isDraft ? "小计：待定价"
                : androidx.security.crypto.a_2.j(data.getDueCoin(), "小计：", "金币"), 14, 600, 0, 8);
        LinearLayout.LayoutParams feeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feeParams.topMargin = ledgerPanel.px(6);
        summary.addView(feeView, feeParams);

        rowContainer.addView(summary);
        column.addView(rowContainer, -1, ledgerPanel.px(48));

        // Rows with talents get an arrow and a hidden detail box that the row click toggles.
        if (!data.getTalents().isEmpty()) {
            ImageView expandArrow = new ImageView(activity);
            expandArrow.setImageResource(R.drawable.ic_dispatch_ledger_expand);
            // The arrow starts turned 90 degrees; the row listener receives it along with the
            // detail box, the item and the draft flag.
            expandArrow.setRotation(90.0f);
            ViewGroup.MarginLayoutParams arrowParams = new LinearLayout.LayoutParams(ledgerPanel.px(16), ledgerPanel.px(16));
            arrowParams.setMarginStart(ledgerPanel.px(6));
            rowContainer.addView(expandArrow, arrowParams);

            LinearLayout detailBox = ledgerPanel.createVerticalLayout();
            detailBox.setPadding(ledgerPanel.px(10), ledgerPanel.px(10), ledgerPanel.px(10), ledgerPanel.px(10));
            GradientDrawable detailBackground = new GradientDrawable();
            detailBackground.setColor(-14606022);
            detailBackground.setCornerRadius(ledgerPanel.px(9));
            detailBox.setBackground(detailBackground);
            detailBox.setVisibility(View.GONE);
            LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            detailParams.setMarginStart(ledgerPanel.px(54));
            detailParams.topMargin = ledgerPanel.px(8);
            column.addView(detailBox, detailParams);

            rowContainer.setOnClickListener(new MlkitClickListener(detailBox, data, ledgerPanel, isDraft, expandArrow));
        }
        return column;
    }

    // Mask bit 4 falls back to weight 400, bit 8 falls back to white text.
    public static TextView createTextDefault(LedgerPanel ledgerPanel, String content, int textSize, int weight, int color, int mask) {
        return ledgerPanel.createText(textSize, (mask & 4) != 0 ? 400 : weight, (mask & 8) != 0 ? -1 : color, content);
    }

    /**
     * Removes everything in the content frame, rows included, and shows one centered message that
     * fills it; only a non-null onClick makes the message tappable.
     */
    public static final void showMessage(LedgerPanel ledgerPanel, String message, Function0 onClick) {
        ViewGroup contentFrame = ledgerPanel.contentFrame;
        contentFrame.removeAllViews();
        TextView messageView = createTextDefault(ledgerPanel, message, 14, 0, ledgerPanel.secondaryColor, 4);
        messageView.setGravity(Gravity.CENTER);
        if (onClick != null) {
            messageView.setOnClickListener(new ActionClickListener(onClick, 11));
        }
        contentFrame.addView(messageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The title is disabled for the whole load and shows the label when one is given, otherwise
     * the raw date; its content description repeats that text after a date-picking prompt. The
     * loading message replaces any old rows before the render starts, and the render receives the
     * same label-or-date text.
     */
    public static final void loadLedger(LedgerPanel ledgerPanel, String date, LedgerFetch callback, String label) {
        TextView title = ledgerPanel.title;
        title.setEnabled(false);
        title.setText(label != null ? label : date);
        title.setContentDescription("选择日期，" + title.getText());
        showMessage(ledgerPanel, "正在读取记录…", null);
        LedgerRenderCoroutineKt.renderLedger(ledgerPanel, callback, date, label != null ? label : date);
    }

    /** loadLedger under the name its callers use (EffectController, DateSetHandler, ActionLambda kind 13). */
    public static final void loadRecords(LedgerPanel ledgerPanel, String date, LedgerFetch fetch, String label) {
        loadLedger(ledgerPanel, date, fetch, label);
    }

    public final LinearLayout createVerticalLayout() {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * Text size is textSize times scale, in raw pixels; for example, 14 at scale 2.5 gives 35 px.
     * The text is single-line and ellipsized at the end, so long content never wraps.
     */
    public final TextView createText(int textSize, int weight, int color, String content) {
        TextView textView = new TextView(this.activity);
        textView.setText(content);
        textView.setTypeface(FontApplier.typefaceFor(weight, false));
        textView.setTextColor(color);
        textView.setTextSize(0, textSize * this.scale);
        textView.setIncludeFontPadding(false);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * Rounds to nearest: at scale 2.5, px(9) is 22.5, which rounds to 23, while dp below truncates
     * the same input to 22.
     */
    public final int px(int i) {
        return MathKt.roundToInt(this.scale * i);
    }

    // The names the ledger render (LedgerRenderCoroutine) uses.

    public final TextView getTitleView() {
        return this.title;
    }

    public final FrameLayout getEmptyContainer() {
        return this.contentFrame;
    }

    /**
     * Builds one item column for the caller to add; nothing is attached here.
     */
    public final LinearLayout buildRow(CompanionHallLedgerItem item) {
        return createLedgerItemView(this, item);
    }

    /**
     * Replaces the content frame's contents the same way showMessage does.
     */
    public final void showEmptyState(String message, Function0 onClick) {
        showMessage(this, message, onClick);
    }

    /** Panel units (the viewport scale) to pixels. */
    public final int dp(int value) {
        // Truncates toward zero instead of rounding, so the result can be one pixel smaller than
        // px for the same value.
        return (int) (value * this.scale);
    }
}
