/*
 * Shows a bottom-sheet dialog where the user picks one person from the room's seats. setSeats
 * receives the seat list and a loading flag; when the list differs it drops a selection whose user
 * no longer sits on an eligible seat and calls renderSeats, which rebuilds the grid two seats per
 * row. Eligible seat cells get a ClickListener carrying their seat, and the confirm button gets a
 * MenuClickListener. The confirm button is enabled only while not loading and with a selected
 * user.
 */
package app.lantaren.ui2;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.callanex.uikit.livekit.R;
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity;
import com.brinobex.voice.lantaren.sheet.RoomSheetLayout;

import app.anchor.menu.MenuClickListener;
import app.voice.ui.ClickListener;
import app.lantaren.call.RooCallApiService;
import app.ui.FontApplier;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SeatPickerDialog extends Dialog {
    public final RooCallApiService callback;
    public final LinearLayout seatList;
    /**
     * User id of the picked seat, or null; set by the constructor and cleared by setSeats when
     * that user no longer holds an eligible seat.
     */
    public String selectedUserId;
    /**
     * Starts as an empty list; only setSeats replaces it, and renderSeats reads it as a list of
     * PickerSeat.
     */
    public Object seats;
    public final LantaRenActivity activity;
    public final TextView confirmButton;
    /**
     * Last loading flag passed to setSeats; while true the confirm button stays disabled.
     */
    public boolean loading;

    public SeatPickerDialog(LantaRenActivity activity, String str, RooCallApiService callback) {
        super(activity);
        // activity must be set before makeText and dp run below, since both read it to build views
        // and to get the display density.
        this.activity = activity;
        this.callback = callback;
        this.selectedUserId = str;
        this.seats = EmptyList.INSTANCE;
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        this.seatList = linearLayout;
        this.confirmButton = makeText(18.0F, -1, 600, "就是 TA 了");
        setOwnerActivity(activity);
        // Feature 1 removes the window title, and the request has to come before setContentView.
        requestWindowFeature(1);
        RoomSheetLayout roomSheetLayout = new RoomSheetLayout(activity, null);
        roomSheetLayout.setOrientation(LinearLayout.VERTICAL);
        roomSheetLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        roomSheetLayout.setContentHeightLimit(dp(448));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(-1);
        float fDp = (float) dp(24);
        // Radii go in x,y pairs clockwise from top-left, so only the two top corners are rounded
        // by 24 dp and the bottom edge stays square.
        gradientDrawable.setCornerRadii(new float[]{fDp, fDp, fDp, fDp, 0.0f, 0.0f, 0.0f, 0.0f});
        roomSheetLayout.setBackground(gradientDrawable);
        roomSheetLayout.setPadding(dp(22), dp(16), dp(22), dp(16));
        roomSheetLayout.addView(makeText(21.0F, -14606796, 600, "请选择心动对象"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.addView(this.seatList);
        // Zero height with weight 1 lets the scroll view take the height left between the title
        // and the confirm button.
        roomSheetLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(172), dp(46));
        layoutParams.topMargin = dp(10);
        roomSheetLayout.addView(this.confirmButton, layoutParams);
        // The same color twice gives a flat fill, and mask 24 drops the stroke.
        this.confirmButton.setBackground(makeButtonBackground(this, -9284890, -9284890, 24, null, 24));
        this.confirmButton.setOnClickListener(new MenuClickListener(4, this));
        setContentView(roomSheetLayout);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded top corners show.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setGravity(Gravity.BOTTOM);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, with height taken
            // from the content.
            window3.setLayout(-1, -2);
        }
        setCanceledOnTouchOutside(true);
    }

    // Bit 8 of the mask drops the stroke color; the stroke is always 1dp wide.
    public static GradientDrawable makeButtonBackground(SeatPickerDialog seatPickerDialog, int i, int i2, int i3, Integer num, int i4) {
        // With mask 24, which is 16 plus 8, the stroke color is discarded; with mask 16 it is
        // kept, as for the unselected seat frame in renderSeats.
        return seatPickerDialog.makeGradient(i, i2, i3, (i4 & 8) != 0 ? null : num, 1);
    }

    /**
     * Rounds half up by adding 0.5 before truncating: 22 at density 2.75 is 60.5 pixels and
     * becomes 61.
     */
    public final int dp(int i) {
        return (int) ((((float) i) * this.activity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Size f is in scaled pixels and i2 is the font weight passed to FontApplier; the text is
     * centered and cut to one line with an ellipsis.
     */
    public final TextView makeText(float f, int i, int i2, String str) {
        TextView textView = new TextView(this.activity);
        textView.setText(str);
        textView.setTextSize(f);
        textView.setTypeface(FontApplier.typefaceFor(i2, false));
        textView.setTextColor(i);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
        return textView;
    }

    /**
     * Drops every row and rebuilds all cells from seats and selectedUserId, so changes to either
     * show only after it runs again.
     */
    public final void renderSeats() {
        this.seatList.removeAllViews();
        // chunked(2) makes rows of two; with an odd count the last row has one cell, and because
        // each cell has weight 1 it spans the whole row.
        for (List<PickerSeat> chunk : (List<List<PickerSeat>>) CollectionsKt.chunked((Iterable) this.seats, 2)) {
            LantaRenActivity ctx = this.activity;
            LinearLayout linearLayout = new LinearLayout(ctx);
            for (PickerSeat pickerSeat : chunk) {
                boolean z = pickerSeat.eligible;
                String str = pickerSeat.id;
                // A seat counts as selected only when it is eligible and its id equals
                // selectedUserId, so an ineligible seat never shows the selected look.
                boolean z2 = z && Intrinsics.areEqual(str, this.selectedUserId);
                FrameLayout frameLayout = new FrameLayout(ctx);
                frameLayout.setBackground(z2 ? makeGradient(-4398849, -7754244, 12, -9411096, 3) : makeButtonBackground(this, -2495233, -656641, 12, -3612689, 16));
                frameLayout.setSelected(z2);
                // Ineligible seats are neither focusable nor enabled and get no click listener
                // below.
                frameLayout.setFocusable(z);
                frameLayout.setEnabled(z);
                String str2 = pickerSeat.name;
                frameLayout.setContentDescription(pickerSeat.index + "号麦，" + (str2 == null ? "未上座" : str2) + (z2 ? "，已选择" : ""));
                TextView textViewMakeText = makeText(15.0F, -1, 700, String.valueOf(pickerSeat.index));
                textViewMakeText.setBackground(makeButtonBackground(this, -12404225, -12022551, 12, null, 24));
                // Gravity 8388659 is START|TOP, placing the seat number badge at the cell's top
                // start corner.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp(28), dp(23), 8388659);
                layoutParams.setMarginStart(dp(8));
                layoutParams.topMargin = dp(6);
                frameLayout.addView(textViewMakeText, layoutParams);
                ImageView imageView = new ImageView(ctx);
                // A null id marks an empty seat: it gets a rounded plain background and the
                // empty-seat icon instead of an avatar.
                if (str == null) {
                    imageView.setBackground(makeButtonBackground(this, -3743745, -3743745, 28, null, 24));
                    imageView.setImageResource(R.drawable.livekit_empty_seat);
                    imageView.setPadding(dp(12), dp(12), dp(12), dp(12));
                } else {
                    com.bumptech.glide.c_2.v(imageView, pickerSeat.avatar, true, 0.0f, 4);
                }
                // Gravity 49 is TOP|CENTER_HORIZONTAL for the avatar; the name label below uses
                // 80, which is BOTTOM.
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(dp(52), dp(52), 49);
                layoutParams2.topMargin = dp(22);
                frameLayout.addView(imageView, layoutParams2);
                TextView textViewMakeText2 = makeText(14.0F, -14606796, 500, str2 == null ? "未上座" : str2);
                FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(28), 80);
                layoutParams3.bottomMargin = dp(5);
                layoutParams3.setMarginStart(dp(5));
                layoutParams3.setMarginEnd(dp(5));
                frameLayout.addView(textViewMakeText2, layoutParams3);
                if (z) {
                    frameLayout.setOnClickListener(new ClickListener(14, this, pickerSeat));
                }
                // Zero width with weight 1 splits each row evenly between its cells.
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(0, dp(118), 1.0f);
                layoutParams4.setMargins(dp(5), dp(5), dp(5), dp(5));
                linearLayout.addView(frameLayout, layoutParams4);
            }
            this.seatList.addView(linearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Equal lists skip the selection check and the rebuild, but the loading flag and the button
     * state are updated on every call.
     */
    public final void setSeats(List<PickerSeat> items, boolean loading) {
        Intrinsics.checkNotNullParameter(items, "items");
        if (!Intrinsics.areEqual(this.seats, items)) {
            this.seats = items;
            String selectedUserId = this.selectedUserId;
            if (selectedUserId != null) {
                // The selection survives only while that user still sits on an eligible seat.
                Iterable iterable = (Iterable) items;
                boolean z = false;
                // An empty collection skips the loop, leaving the flag false and so clearing the
                // selection.
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        PickerSeat pickerSeat = (PickerSeat) it.next();
                        if (Intrinsics.areEqual(pickerSeat.id, selectedUserId) && pickerSeat.eligible) {
                            z = true;
                            break;
                        }
                    }
                }
                if (!z) {
                    selectedUserId = null;
                }
                this.selectedUserId = selectedUserId;
            }
            renderSeats();
        }
        this.loading = loading;
        TextView textView = this.confirmButton;
        // Loading false with a selection enables the button at full opacity; loading true or no
        // selection disables it at 0.45 alpha.
        textView.setEnabled((loading || this.selectedUserId == null) ? false : true);
        textView.setAlpha(textView.isEnabled() ? 1.0f : 0.45f);
    }

    /**
     * Builds a top-to-bottom gradient from i to i2 with corner radius i3 dp; a stroke of i4 dp in
     * color num is added only when num is not null.
     */
    public final GradientDrawable makeGradient(int i, int i2, int i3, Integer num, int i4) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{i, i2});
        gradientDrawable.setCornerRadius((float) dp(i3));
        if (num != null) {
            gradientDrawable.setStroke(dp(i4), num.intValue());
        }
        return gradientDrawable;
    }
}
