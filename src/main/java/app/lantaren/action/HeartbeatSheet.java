/*
 * Builds a full-width help sheet in code: a header with a centered title and a back arrow, a
 * scrolling column of rounded cards, and a pill-shaped action button at the bottom. The
 * constructor flag picks the title and which three sections are added. Each section's body is
 * filled by a HelpSectionLambda that calls back into addBody and addImage on this sheet. All sizes
 * pass through dp, which scales by the AppViewport unit read once in the constructor.
 */
package app.lantaren.action;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.util.AppViewport;

import app.image.decode.BranchingInvoker;

import app.ui.FontApplier;
import kotlin.jvm.functions.Function1;

public final class HeartbeatSheet extends LinearLayout {
    public final TextView actionView;
    public final LinearLayout content;
    public final ScrollView scroll;
    /**
     * Pixel scale factor from AppViewport; dp and createText multiply by it, so it has to be
     * assigned before the first dp call in the constructor.
     */
    public final float unit;

    public final TextView getAction() {
        return this.actionView;
    }

    public final ScrollView getScroll() {
        return this.scroll;
    }

    public HeartbeatSheet(Context context, boolean inviterHeartbeatOpen, BranchingInvoker onBack) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.scroll = new ScrollView(context);
        this.actionView = new TextView(context);
        this.unit = AppViewport.unit(context.getResources());
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(dp(16), dp(12), dp(16), dp(20));
        // content is the inner column inside the ScrollView; addSection appends every card here,
        // not to the sheet itself.
        this.content = linearLayout;
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(-15264214);
        FrameLayout header = new FrameLayout(context);
        TextView title = createText(inviterHeartbeatOpen ? "心动模式" : "密友关系说明", 20, -1, true);
        title.setGravity(Gravity.CENTER);
        header.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView back = createLabel(this, "‹", 30, -1, 8);
        back.setGravity(Gravity.CENTER);
        back.setContentDescription("返回");
        // The back arrow and the action button both wrap onBack, so by default either one runs the
        // same callback.
        back.setOnClickListener(new ActionClickListener(onBack, 0));
        // 8388611 is Gravity.START, pinning the 52-dp-wide arrow to the leading edge over the
        // full-width title.
        header.addView(back, new FrameLayout.LayoutParams(dp(52), ViewGroup.LayoutParams.MATCH_PARENT, 8388611));
        addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(58)));
        this.scroll.setFillViewport(false);
        this.scroll.addView(linearLayout);
        // Height 0 with weight 1 makes the scroll take whatever space the 58-dp header and the
        // action button leave.
        addView(this.scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        this.actionView.setText("知道了");
        this.actionView.setTextSize(16.0f);
        this.actionView.setTypeface(FontApplier.typefaceForStyle(0));
        this.actionView.setTextColor(-1);
        this.actionView.setGravity(Gravity.CENTER);
        this.actionView.setMinimumHeight(dp(48));
        GradientDrawable actionBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-9020937, -7187464});
        // A radius of dp(47) on a button at least dp(48) tall rounds the ends into a pill.
        actionBg.setCornerRadius((float) dp(47));
        this.actionView.setBackground(actionBg);
        this.actionView.setOnClickListener(new ActionClickListener(onBack, 1));
        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(dp(254), ViewGroup.LayoutParams.WRAP_CONTENT);
        actionParams.gravity = Gravity.CENTER_HORIZONTAL;
        actionParams.topMargin = dp(12);
        actionParams.bottomMargin = dp(16);
        addView(this.actionView, actionParams);
        // true adds the three heartbeat-mode sections (lambda indices 0 to 2) and returns early;
        // false adds the relation sections (3 to 5).
        if (inviterHeartbeatOpen) {
            addSection("1.环节介绍", new HelpSectionLambda(this, 0));
            addSection("2.嘉宾帽子", new HelpSectionLambda(this, 1));
            addSection("3.牵手场景", new HelpSectionLambda(this, 2));
            return;
        }
        addSection("1.建立关系", new HelpSectionLambda(this, 3));
        addSection("2.关系展示", new HelpSectionLambda(this, 4));
        addSection("3.解除关系", new HelpSectionLambda(this, 5));
    }

    public final void addSection(String title, Function1 builder) {
        LinearLayout card = new LinearLayout(getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(dp(16), dp(16), dp(16), dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(-14738377);
        background.setCornerRadius((float) dp(16));
        card.setBackground(background);
        card.addView(createText(title, 16, -1, true), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The builder runs after the bold title is added, so its text and images follow the title,
        // and the card is attached to content only once filled.
        builder.invoke(card);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.bottomMargin = dp(12);
        this.content.addView(card, cardParams);
    }

    public final void addBody(LinearLayout card, String text, boolean accent) {
        // Mask 10 has the 2 bit set, so createLabel ignores the 0 size and body text is always 14;
        // accent only switches the color.
        TextView body = createLabel(this, text, 0, accent ? -1780225 : -5593412, 10);
        LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bodyParams.topMargin = dp(8);
        card.addView(body, bodyParams);
    }

    public static final void addImage(HeartbeatSheet sheet, LinearLayout card, int resId, int height, String description) {
        ImageView image = new ImageView(card.getContext());
        image.setImageResource(resId);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setContentDescription(description);
        image.setAdjustViewBounds(true);
        // Height scales the given value against a 376 reference: with unit 3, dp(376) is 1128, so
        // height 188 gives 1128*188/376 = 564 px. Multiplying before dividing keeps integer
        // precision.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (sheet.dp(376) * height) / 376);
        imageParams.topMargin = sheet.dp(12);
        card.addView(image, imageParams);
    }

    public final int dp(int value) {
        // The cast truncates toward zero: with unit 2.5, dp(3) is 7.5 and returns 7.
        return (int) (((float) value) * this.unit);
    }

    // Bit 2 of the mask selects the default size of 14 instead of sizePx
    public static TextView createLabel(HeartbeatSheet sheet, String text, int sizePx, int color, int mask) {
        return sheet.createText(text, (mask & 2) != 0 ? 14 : sizePx, color, false);
    }

    public final TextView createText(String text, int sizePx, int color, boolean bold) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        // setTextSize takes sp, so the scaled pixel size is divided by density; at font scale 1.0
        // the text renders at sizePx * unit pixels.
        view.setTextSize((((float) sizePx) * this.unit) / ((float) view.getContext().getResources().getDisplayMetrics().density));
        view.setTypeface(FontApplier.typefaceForStyle(bold ? 1 : 0));
        view.setIncludeFontPadding(false);
        view.setLineSpacing((float) dp(3), 1.0f);
        return view;
    }
}
