/*
 * Builds a benefit-details page inside ScaledColumnLayout's column: a header with a centred title
 * and a back icon, a horizontally scrolling row with one tab per BenefitTier, and a vertical
 * scroll area with a card for the selected tier. rebuild throws away the whole column and
 * recreates every view from selectedIndex, so a new selection only shows after another rebuild.
 * The base class also calls rebuild when the measured width changes. Tab and back clicks go to
 * ClickDispatcher and ScheduleInfoClickListener, which receive this view. onBack and onSelected
 * are callback holders that rebuild never calls itself.
 */
package app.talent;


import com.brinobex.voice.R;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import app.util3.CommonUtils;

import kotlin.collections.CollectionsKt;

import app.lantaren.ui.ClickDispatcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import lookup.BenefitLookup;

import java.util.Iterator;

public final class BenefitPickerView extends ScaledColumnLayout {
    /**
     * Ordinal of the chosen BenefitTier. It decides which tab is highlighted, which tab the row
     * scrolls to, and the key passed to BenefitLookup.fromKey for the card. It starts at 0, the
     * first tier.
     */
    public int selectedIndex;
    /**
     * Both callbacks stay null until their setters run, so the getters can return null before
     * then.
     */
    public Function0 onBack;
    public Function1 onSelected;

    public BenefitPickerView(Context context, boolean z) {
        super(context, z);
    }

    @Override // app.talent.ScaledColumnLayout
    public final void rebuild() {
        // Clearing first means each call replaces the column's children instead of appending a
        // second copy. This matters because onMeasure calls rebuild again whenever the width
        // changes.
        getColumn().removeAllViews();
        // fontScale is floored at 1.0, so only an enlarged system font makes the header taller.
        // For example, 1.3 gives a header of 52 × unit pixels, while 0.85 stays at 40 × unit.
        float fontScale = CommonUtils.coerceAtLeastFloat(getResources().getConfiguration().fontScale, 1.0f);
        FrameLayout frameLayout = new FrameLayout(getContext());
        // Mask 8 swaps the passed colour for the helper's default colour. Bold stays true because
        // bit 4 is not set.
        TextView titleView = ScaledColumnLayout.createText$default(this, "权益详情", 20.0f, true, 0, 8);
        titleView.setTag("benefit_page_title");
        titleView.setGravity(Gravity.CENTER);
        // The title fills the whole frame, so it stays centred across the full width whatever the
        // back icon's size.
        frameLayout.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imageView = new ImageView(getContext());
        imageView.setTag("benefit_back");
        imageView.setContentDescription("返回");
        imageView.setFocusable(true);
        imageView.setImageResource(R.drawable.talent_center_back);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setPadding(toPixels(14.0f), toPixels(10.0f), toPixels(14.0f), toPixels(10.0f));
        imageView.setOnClickListener(new com.tencent.cloud.tuikit.roomkit.view.schedule.scheduleinfo.ScheduleInfoClickListener(26, this));
        // The icon is added after the title, so in the FrameLayout it draws on top and gets
        // touches first. It is 48 units wide and as tall as the header.
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(toPixels(48.0f), ViewGroup.LayoutParams.MATCH_PARENT, 8388611));
        // Mask 8 sets neither bit 2 nor bit 4, so the full width and the font-scaled height pass
        // through unchanged.
        ScaledColumnLayout.addWithDefaults(getColumn(), frameLayout, -1, toPixels(fontScale * 40.0f), 8);
        LinearLayout linearLayout = new LinearLayout(getContext());
        // One tab is added per BenefitTier entry in ordinal order. Each tab's child index in
        // linearLayout therefore equals its ordinal, which getChildAt(selectedIndex) relies on
        // below.
        Iterator enumIterator = BenefitTier.getEntries().iterator();
        while (enumIterator.hasNext()) {
            final BenefitTier adminToggleClickListener = (BenefitTier) enumIterator.next();
            final boolean z = adminToggleClickListener.ordinal() == this.selectedIndex;
            final FrameLayout frameLayout2 = new FrameLayout(getContext());
            frameLayout2.setTag("benefit_tab_" + adminToggleClickListener.ordinal());
            frameLayout2.setMinimumHeight(toPixels(48.0f));
            frameLayout2.setSelected(z);
            frameLayout2.setClickable(true);
            frameLayout2.setFocusable(true);
            // The accessibility label joins the tier label with a selected or unselected marker,
            // so screen readers announce the current state.
            frameLayout2.setContentDescription(adminToggleClickListener.label + "，" + (z ? "已选中" : "未选中"));
            // The tab's click handling is delegated to ClickDispatcher with this view and the
            // tab's tier.
            frameLayout2.setOnClickListener(new ClickDispatcher(13, this, adminToggleClickListener));
            // The selected tab gets a larger size (16 instead of 14), bold weight and a different
            // text colour.
            final TextView labelView = createTextView(z ? 16.0f : 14.0f, z ? -1 : -7567960, adminToggleClickListener.label, z);
            labelView.setGravity(Gravity.CENTER);
            labelView.setMaxLines(1);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17);
            layoutParams.topMargin = toPixels(6.0f);
            layoutParams.bottomMargin = toPixels(12.0f);
            frameLayout2.addView(labelView, layoutParams);
            final View view = new View(getContext());
            view.setTag("benefit_indicator_" + adminToggleClickListener.ordinal());
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(-16725771);
            gradientDrawable.setCornerRadius(toPixels(2.0f));
            view.setBackground(gradientDrawable);
            // INVISIBLE rather than GONE keeps the indicator's space, so every tab has the same
            // height whichever one is selected.
            view.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(toPixels(20.0f), toPixels(4.0f), 81);
            layoutParams2.bottomMargin = toPixels(3.0f);
            frameLayout2.addView(view, layoutParams2);
            // A tab is at least 110 units wide, or wider if its label needs it. For example, with
            // unit 2 and a label measuring 250px, the width is max(220, 250 + 40) = 290px.
            // measureText uses labelView's paint, which already has the tab's text size.
            final int tabWidth = Math.max(toPixels(110.0f), (int) (float) Math.ceil(labelView.getPaint().measureText(adminToggleClickListener.label)) + toPixels(20.0f));
            linearLayout.addView(frameLayout2, new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final HorizontalScrollView horizontalScrollView = new HorizontalScrollView(getContext());
        horizontalScrollView.setTag("benefit_tabs_scroll");
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        horizontalScrollView.setFillViewport(true);
        horizontalScrollView.addView(linearLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // If the scroller already has a valid layout, the centring offset is applied now.
        // Otherwise ScrollToSelectedListener applies it after the next layout pass.
        if (horizontalScrollView.isLaidOut() && !horizontalScrollView.isLayoutRequested()) {
            View childAt = linearLayout.getChildAt(getSelectedIndex());
            // This centres the selected tab in the scroller. For example, a tab at left 440 and
            // width 220 in a 360-wide scroller gives 440 − (360 − 220) / 2 = 370. Tabs near the
            // start give a negative value, which is clamped to 0.
            int left = childAt.getLeft() - ((horizontalScrollView.getWidth() - childAt.getWidth()) / 2);
            if (left < 0) {
                left = 0;
            }
            horizontalScrollView.scrollTo(left, 0);
        } else {
            horizontalScrollView.addOnLayoutChangeListener(new ScrollToSelectedListener(linearLayout, this, horizontalScrollView));
        }
        ScaledColumnLayout.addWithDefaults(getColumn(), horizontalScrollView, -1, -2, 8);
        final ScrollView scrollView = new ScrollView(getContext());
        scrollView.setTag("benefit_scroll");
        scrollView.setFillViewport(false);
        scrollView.setClipToPadding(false);
        // Height 0 with weight 1 lets the content scroll area take the vertical space left below
        // the header and the tabs.
        ScaledColumnLayout.addWeighted(getColumn(), scrollView, -1, 0, 1.0f);
        final LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setPadding(toPixels(20.0f), toPixels(29.0f), toPixels(20.0f), toPixels(32.0f));
        scrollView.addView(linearLayout2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The card's title, minimum height, paragraphs and icon all come from the tier looked up
        // for selectedIndex.
        BenefitTier selected = BenefitLookup.fromKey(this.selectedIndex);
        FrameLayout frameLayout3 = new FrameLayout(getContext());
        // The icon (60 units, top-aligned) and the card (pushed down 31 units) overlap, so the
        // icon straddles the card's top edge. Clipping is turned off on both this frame and its
        // padding.
        frameLayout3.setClipChildren(false);
        frameLayout3.setClipToPadding(false);
        LinearLayout linearLayout3 = new LinearLayout(getContext());
        linearLayout3.setTag("benefit_card");
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        linearLayout3.setMinimumHeight(toPixels(selected.minHeight));
        linearLayout3.setPadding(toPixels(32.0f), toPixels(35.0f), toPixels(32.0f), toPixels(35.0f));
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-1286984829, -2143672227});
        gradientDrawable2.setCornerRadius(toPixels(16.0f));
        // The stroke is at least 1px. When unit is small enough that toPixels(1) rounds to 0 (for
        // example unit 0.4), the border still shows.
        int pixels = toPixels(1.0f);
        if (pixels < 1) {
            pixels = 1;
        }
        gradientDrawable2.setStroke(pixels, 575622275);
        linearLayout3.setBackground(gradientDrawable2);
        String title = selected.title;
        TextView contentTitleView = ScaledColumnLayout.createText$default(this, title, 20.0f, true, 0, 8);
        contentTitleView.setTag("benefit_content_title");
        contentTitleView.setGravity(Gravity.CENTER);
        linearLayout3.addView(contentTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // i2 counts paragraphs from 0 for the tags. The negative check only trips if that counter
        // overflows.
        Iterator it2 = selected.paragraphs.iterator();
        int i2 = 0;
        while (it2.hasNext()) {
            int i3 = i2 + 1;
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Mask 12 sets bits 4 and 8, so each paragraph is non-bold and uses the helper's
            // default colour whatever arguments are passed here.
            TextView paragraphView = ScaledColumnLayout.createText$default(this, (String) it2.next(), 14.0f, false, 0, 12);
            paragraphView.setTag("benefit_paragraph_" + i2);
            paragraphView.setLineSpacing(toPixels(3.0f), 1.0f);
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams3.topMargin = toPixels(24.0f);
            linearLayout3.addView(paragraphView, layoutParams3);
            i2 = i3;
        }
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 31-unit top margin lowers the card so the upper half of the 60-unit icon sits above
        // its top edge.
        layoutParams4.topMargin = toPixels(31.0f);
        frameLayout3.addView(linearLayout3, layoutParams4);
        ImageView imageView2 = new ImageView(getContext());
        imageView2.setTag("benefit_content_icon");
        imageView2.setContentDescription(title);
        imageView2.setImageResource(selected.iconRes);
        imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The icon is added after the card, so it draws over the card where the two overlap.
        frameLayout3.addView(imageView2, new FrameLayout.LayoutParams(toPixels(60.0f), toPixels(60.0f), 49));
        linearLayout2.addView(frameLayout3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final Function0 getOnBack() {
        return this.onBack;
    }

    public final Function1 getOnSelected() {
        return this.onSelected;
    }

    /** How many rows the picker holds now (0 before its first build); ClickDispatcher rebuilds only a built picker. */
    public final int getItemCount() {
        // After a rebuild the column holds three children: the header frame, the tab scroller and
        // the content scroll view.
        return getColumn().getChildCount();
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setOnBack(Function0 onBack) {
        // The setter rejects null, but nothing clears the field afterwards.
        Intrinsics.checkNotNullParameter(onBack, "<set-?>");
        this.onBack = onBack;
    }

    public final void setOnSelected(Function1 onSelected) {
        Intrinsics.checkNotNullParameter(onSelected, "<set-?>");
        this.onSelected = onSelected;
    }
}
