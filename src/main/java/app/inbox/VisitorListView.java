/*
 * Assembles the visitors page in code: a header with a centered title and a back button, then a
 * body where a swipe-to-refresh RecyclerView sits under a full-size state text. It creates and
 * owns the VisitorAdapter, seeding it with an empty list and a default row callback so the adapter
 * works before any data arrives. Callers reach the list, adapter, refresh layout and state text
 * through getters. setState shows or hides the overlay text, and onMeasure passes the inner width
 * to the shared scaling helper.
 */
package app.inbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.report.AppUtils;

import com.tencent.qcloud.tuicore.util.ContentMotion;
import com.brinobex.voice.R;
import kotlin.math.MathKt;
import kotlin.collections.EmptyList;

public final class VisitorListView extends LinearLayout {
    public final RecyclerView list;
    public final TextView state;
    public final SwipeRefreshLayout refresh;
    public final VisitorAdapter adapter;

    public VisitorListView(final Context context) {
        super(context);
        this.list = new RecyclerView(context, (AttributeSet)null);
        this.list.setLayoutManager(new LinearLayoutManager(context));
        // Turning off clipToPadding lets rows scroll through any padding applied to the list.
        this.list.setClipToPadding(false);
        (this.state = app.ranges.AppUtils.createTitleView(context, 15, false)).setGravity(Gravity.CENTER);
        this.state.setTextColor(-6514021);
        this.adapter = new VisitorAdapter();
        this.adapter.items = EmptyList.INSTANCE;
        this.adapter.listener = app.order.OrderCallbackStub.ROW_CHECK_ALT;
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundResource(R.drawable.message_background);
        final FrameLayout frameLayout = new FrameLayout(context);
        final TextView title = app.ranges.AppUtils.createTitleView(context, 20, true);
        title.setId(R.id.tv_page_title);
        title.setText((CharSequence)"\u8bbf\u5ba2\u8bb0\u5f55");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, this.toPixels(6), 0, this.toPixels(6));
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 64 dp on both sides keep the centered title clear of the 60 dp wide back
        // button.
        layoutParams.leftMargin = this.toPixels(64);
        layoutParams.rightMargin = this.toPixels(64);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView((View)title, (ViewGroup.LayoutParams)layoutParams);
        final ImageView imageView = new ImageView(context);
        imageView.setId(R.id.btn_back);
        imageView.setImageResource(R.drawable.ic_back);
        imageView.setContentDescription((CharSequence)"\u8fd4\u56de");
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(this.toPixels(20), this.toPixels(12), this.toPixels(20), this.toPixels(12));
        frameLayout.addView((View)imageView, (ViewGroup.LayoutParams)new FrameLayout.LayoutParams(this.toPixels(60), this.toPixels(44), 8388627));
        final LinearLayout.LayoutParams linearLayout$LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout$LayoutParams.topMargin = this.toPixels(4);
        linearLayout$LayoutParams.bottomMargin = this.toPixels(8);
        this.addView((View)frameLayout, (ViewGroup.LayoutParams)linearLayout$LayoutParams);
        final FrameLayout frameLayout2 = new FrameLayout(context);
        // The list goes inside the SwipeRefreshLayout, which expects a single scrolling child.
        this.list.setAdapter((RecyclerView.Adapter)this.adapter);
        this.refresh = new SwipeRefreshLayout(context, (AttributeSet)null);
        this.refresh.addView((View)this.list);
        frameLayout2.addView((View)this.refresh, (ViewGroup.LayoutParams)new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Because it is added after the refresh layout, the state text is drawn on top and covers
        // the list area while it is visible.
        frameLayout2.addView((View)this.state, (ViewGroup.LayoutParams)new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the body all the height left below the header.
        this.addView((View)frameLayout2, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /** As design page 88's layout (lanhu_088) inflates it. */
    public VisitorListView(final Context context, final AttributeSet attrs) {
        // The attribute set is not read; inflated instances are built exactly as in code.
        this(context);
    }

    public final int toPixels(final int n) {
        // Uses the same dp-to-pixel rounding as VisitorItemView; at density 3, 64 dp is 192 px.
        return MathKt.roundToInt(n * this.getResources().getDisplayMetrics().density);
    }

    public final void setState(final String s) {
        final TextView state = this.state;
        // A null text hides the overlay (GONE) and clears it. Any non-null text, even an empty
        // one, shows it, and only then is ContentMotion.present called.
        state.setText((CharSequence)((s == null) ? "" : s));
        int visibility;
        if (s == null) {
            visibility = 8;
        }
        else {
            visibility = 0;
        }
        state.setVisibility(visibility);
        if (s != null) {
            ContentMotion.present(state, s);
        }
    }

    public final VisitorAdapter getAdapter() {
        return this.adapter;
    }

    public final RecyclerView getList() {
        return this.list;
    }

    public final SwipeRefreshLayout getRefresh() {
        return this.refresh;
    }

    public final TextView getState() {
        return this.state;
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int n) {
        // This is the inner width after padding, clamped to at least 1 so the scaling helper never
        // sees zero or a negative size.
        int availableSize = View.MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        if (availableSize < 1) {
            availableSize = 1;
        }
        AppUtils.applyScaledLayout((ViewGroup)this, availableSize);
        // Scaling is applied before super.onMeasure so the children measure with the updated
        // layout.
        super.onMeasure(widthMeasureSpec, n);
    }
}
