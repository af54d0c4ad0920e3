/*
 * Layout listener with two modes chosen by kind. Mode 0 reports a view's inner height to
 * RoomInboxFragment.adjustSheetHeight. Mode 1 keeps a button's gradient pill background vertically
 * centred and fully rounded whenever the button's height changes, and uses a shared IntRef to skip
 * the work when the inset is unchanged.
 */
package app.lantaren.ui;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.talent.PaddedInsetDrawable;
import app.talent.TalentGrowthPanel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    /**
     * 0 is the inbox sheet mode, 1 the button background mode; view, peer and state change meaning
     * with it.
     */
    public final int kind;
    public final View view;
    public final View peer;
    public final Object state;

    public LayoutChangeHandler(View view, RoomInboxFragment roomInboxFragment, View view2) {
        this.kind = 0;
        this.view = view;
        this.state = roomInboxFragment;
        this.peer = view2;
    }

    public LayoutChangeHandler(TextView textView, TalentGrowthPanel talentGrowthPanel, IntRef intRef) {
        this.kind = 1;
        this.view = textView;
        this.peer = talentGrowthPanel;
        this.state = intRef;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                View view2 = this.view;
                Intrinsics.checkNotNullParameter(view2, "$view");
                RoomInboxFragment roomInboxFragment = (RoomInboxFragment) this.state;
                Intrinsics.checkNotNullParameter(roomInboxFragment, "this$0");
                // Inner height = bottom − top of the changed view minus the stored view's top and
                // bottom padding; e.g. 800 with 16 + 24 padding gives 760.
                RoomInboxFragment.adjustSheetHeight(view2, roomInboxFragment, this.peer, (i4 - i2) - (view2.getPaddingBottom() + view2.getPaddingTop()));
                return;
            default:
                TextView textView = (TextView) this.view;
                Intrinsics.checkNotNullParameter(textView, "$button");
                TalentGrowthPanel talentGrowthPanel = (TalentGrowthPanel) this.peer;
                Intrinsics.checkNotNullParameter(talentGrowthPanel, "this$0");
                IntRef intRef = (IntRef) this.state;
                Intrinsics.checkNotNullParameter(intRef, "$previousInset");
                Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
                int dp = talentGrowthPanel.dp(34.0f);
                // Pill height is the larger of 34dp and the text line height plus 12dp, so tall
                // fonts grow the pill and small fonts keep the 34dp minimum.
                int ceil = (int) ((float) Math.ceil(fontMetrics.descent - fontMetrics.ascent));
                int dp2 = talentGrowthPanel.dp((float) 12) + ceil;
                if (dp2 < dp) {
                    dp2 = dp;
                }
                // Inset is half the spare height, clamped at zero. For example, a 120px button
                // with a 102px pill gets an inset of 9px above and below.
                int i9 = (i4 - i2) - dp2;
                int i10 = i9 / 2;
                if (i10 < 0) {
                    i10 = 0;
                }
                // Rebuilding only when the inset differs from the previous layout avoids a new
                // background on every layout pass.
                if (i10 != intRef.element) {
                    intRef.element = i10;
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-9020937, -7187464});
                    // Radius is half of the inset-reduced height, giving round ends: (120 − 18) /
                    // 2 = 51px in the example above.
                    gradientDrawable.setCornerRadius(((float) ((i4 - i2) - (i10 * 2))) / 2.0f);
                    textView.setBackground(new PaddedInsetDrawable(gradientDrawable, 0, i10, 0, i10, 0));
                    return;
                }
                return;
        }
    }
}
