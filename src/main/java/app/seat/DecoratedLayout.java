/*
 * Vertical LinearLayout whose drawing depends on which constructor built it, as recorded in kind,
 * with target holding the matching helper. Kind 0 serves a SeatGridView: while the grid's gap
 * offset is positive, it paints the grid's two gradient shades behind the rows from the second row
 * down. Kind 1 clips its children to a rounded rectangle sized from a RoomExitSidebarView. Kind 2
 * styles itself as a padded panel with rounded top corners and draws normally.
 */
package app.seat;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.lantaren.ui2.UiFactory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.tencent.qcloud.tuicore.util.AppViewport;
import com.brinobex.voice.lantaren.sheet.RoomExitSidebarView;

import java.util.ArrayList;
import kotlin.math.MathKt;

public final class DecoratedLayout extends LinearLayout {
    /**
     * 0, 1 or 2, fixed by the constructor; dispatchDraw switches on it and casts target to match.
     */
    public final int kind;
    public final Object target;

    public DecoratedLayout(Context context, SeatGridView seatGridView) {
        super(context);
        this.kind = 0;
        this.target = seatGridView;
    }

    public DecoratedLayout(RoomExitSidebarView roomExitSidebarView, Context context) {
        super(context);
        this.kind = 1;
        this.target = roomExitSidebarView;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                SeatGridView seatGridView = (SeatGridView) this.target;
                // gapOffset also serves as the shade alpha from 0 to 255; at 0 no shades are
                // drawn.
                if (seatGridView.gapOffset > 0) {
                    ArrayList rows = seatGridView.rows;
                    if (rows.size() > 1) {
                        float unit = AppViewport.unit(getResources(), getWidth());
                        int width = getWidth() / 2;
                        // The shaded band runs from 20 units above the second row's top to 19
                        // units above the last row's bottom.
                        int top = ((FlexboxLayout) rows.get(1)).getTop() - MathKt.roundToInt(20 * unit);
                        int bottom = ((FlexboxLayout) CollectionsKt.last(rows)).getBottom() - MathKt.roundToInt(19 * unit);
                        // Each shade is 185 units wide, meeting at the horizontal center. For
                        // example, width 1080 with unit 1 gives center 540, the left shade from
                        // 355 to 540 and the right from 540 to 725.
                        int q = MathKt.roundToInt(185 * unit);
                        GradientDrawable leftShade = seatGridView.leftShade;
                        leftShade.setBounds(width - q, top, width, bottom);
                        GradientDrawable rightShade = seatGridView.rightShade;
                        rightShade.setBounds(width, top, q + width, bottom);
                        leftShade.setAlpha(seatGridView.gapOffset);
                        rightShade.setAlpha(seatGridView.gapOffset);
                        // Shades are drawn before super.dispatchDraw, so the seat views paint over
                        // them.
                        leftShade.draw(canvas);
                        rightShade.draw(canvas);
                    }
                }
                super.dispatchDraw(canvas);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(canvas, "canvas");
                // Restoring to the saved count afterwards confines the clip to this layout's
                // children.
                int save = canvas.save();
                Path path = new Path();
                float width2 = getWidth();
                float height = getHeight();
                RoomExitSidebarView roomExitSidebarView = (RoomExitSidebarView) this.target;
                // Both corner radii come from the sidebar's dp(16), applied over the layout's full
                // bounds.
                path.addRoundRect(0.0f, 0.0f, width2, height, roomExitSidebarView.dp(16.0f), roomExitSidebarView.dp(16.0f), Path.Direction.CW);
                canvas.clipPath(path);
                super.dispatchDraw(canvas);
                canvas.restoreToCount(save);
                return;
            default:
                super.dispatchDraw(canvas);
                return;
        }
    }

    public DecoratedLayout(Activity activity) {
        super(activity);
        this.kind = 2;
        Intrinsics.checkNotNullParameter(activity, "host");
        this.target = new UiFactory(activity);
        setOrientation(LinearLayout.VERTICAL);
        GradientDrawable a2 = UiFactory.createDefaultDrawable$default((UiFactory) this.target, -15264214, 12, 4);
        Integer num = 12;
        // Corner radii are x,y pairs going clockwise from top-left, so only the two top corners
        // are rounded, by 12 passed through toPx.
        a2.setCornerRadii(new float[]{((UiFactory) this.target).toPx(num), ((UiFactory) this.target).toPx(num), ((UiFactory) this.target).toPx(num), ((UiFactory) this.target).toPx(num), 0.0f, 0.0f, 0.0f, 0.0f});
        setBackground(a2);
        Integer num2 = 20;
        Integer num3 = 24;
        // Padding is 20 on the sides, 24 on top and 34 at the bottom, each passed through toPx.
        setPadding(((UiFactory) this.target).toPx(num2), ((UiFactory) this.target).toPx(num3), ((UiFactory) this.target).toPx(num2), ((UiFactory) this.target).toPx(34));
        // As a clickable view, the panel consumes taps instead of passing them to views beneath
        // it.
        setClickable(true);
    }
}
