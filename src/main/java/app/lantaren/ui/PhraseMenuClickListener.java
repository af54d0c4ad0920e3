/*
 * Click handler for the quick-phrase menu, with three modes. Variant 0 stores true and any variant
 * other than 0 or 1 stores false under visible_ plus the user key; both then refresh the phrases.
 * Variant 1 builds and shows a bottom dialog for managing the user's own phrases. That dialog
 * holds a switch bound to system_ plus the user key, two add buttons and a scrollable list. The
 * list's rows are drawn by a PhraseRowsPainter, which shares one mutable phrase list and one rows
 * holder with every listener it creates.
 */
package app.lantaren.ui;


import com.callanex.uikit.livekit.R;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.roomstate.SwitchListener;
import com.tencent.qcloud.tuicore.util.AppViewport;
import com.callanex.uikit.livekit.lantaren.view.RoomQuickPhrasesView;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.collections.CollectionsKt;

public final class PhraseMenuClickListener implements View.OnClickListener {
    /**
     * 0 writes true, 1 opens the manager dialog and any other value writes false.
     */
    public final int variant;
    public final RoomQuickPhrasesView phrasesView;

    public PhraseMenuClickListener(RoomQuickPhrasesView roomQuickPhrasesView, int i) {
        this.variant = i;
        this.phrasesView = roomQuickPhrasesView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RoomQuickPhrasesView roomQuickPhrasesView = this.phrasesView;
        switch (this.variant) {
            case 0: {
                int i = RoomQuickPhrasesView.NO_FLAGS;
                Intrinsics.checkNotNullParameter(roomQuickPhrasesView, "this$0");
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // refreshPhrases already sees the new value.
                roomQuickPhrasesView.prefs.edit().putBoolean("visible_".concat(RoomQuickPhrasesView.getUserKey()), true).apply();
                roomQuickPhrasesView.refreshPhrases();
                return;
            }
            case 1: {
                int i2 = RoomQuickPhrasesView.NO_FLAGS;
                Intrinsics.checkNotNullParameter(roomQuickPhrasesView, "this$0");
                // Size unit that every dimension below is multiplied by; e.g. 24 units at unit 3
                // give 72 px.
                float fUnit = AppViewport.unit(roomQuickPhrasesView.getResources());
                Dialog dialog = new Dialog(roomQuickPhrasesView.getContext());
                // distinct() keeps the first of each repeated phrase, in order, and this mutable
                // copy is the one list that every row listener edits, so PhraseDragListener's
                // indexOf finds a single match.
                ArrayList arrayList = (ArrayList) CollectionsKt.toMutableList((Collection) CollectionsKt.distinct((Iterable) roomQuickPhrasesView.loadCustomPhrases()));
                LinearLayout linearLayout = new LinearLayout(roomQuickPhrasesView.getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // The ref exists before the painter so that the painter can receive it and pass it
                // to the listeners it creates, giving them a way back to the painter.
                ObjectRef objectRef = new ObjectRef();
                objectRef.element = new PhraseRowsPainter(linearLayout, arrayList, roomQuickPhrasesView, fUnit, objectRef);
                LinearLayout linearLayout2 = new LinearLayout(roomQuickPhrasesView.getContext());
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                // Outer panel padding is 20 units on the sides, 24 on top and 34 at the bottom; 24
                // units is also the gap between sections.
                int sidePadding = (int) (20 * fUnit);
                int spacing = (int) (24 * fUnit);
                linearLayout2.setPadding(sidePadding, spacing, sidePadding, (int) (34 * fUnit));
                linearLayout2.setBackground(RoomQuickPhrasesView.roundedBackground(-15264214, fUnit, 12));
                TextView textViewCreateTextView = RoomQuickPhrasesView.createTextView(roomQuickPhrasesView, fUnit, "快捷消息", 20, true);
                textViewCreateTextView.setGravity(Gravity.CENTER);
                // Title row with a fixed height of 28 units, spanning the full width.
                linearLayout2.addView(textViewCreateTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (28 * fUnit)));
                SwitchCompat switchCompat = new SwitchCompat(roomQuickPhrasesView.getContext(), null);
                switchCompat.setText("使用系统推荐快捷消息");
                switchCompat.setTextColor(-1);
                switchCompat.setTextSize(0, 16 * fUnit);
                String systemKey = "system_".concat(RoomQuickPhrasesView.getUserKey());
                // The switch starts checked when no value has been stored for this user.
                switchCompat.setChecked(roomQuickPhrasesView.prefs.getBoolean(systemKey, true));
                switchCompat.setThumbTintList(ColorStateList.valueOf(-1));
                // Two-state track tint: the first color applies when checked, and the empty state
                // set matches every other state.
                switchCompat.setTrackTintList(new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]}, new int[]{-13907621, -11842733}));
                switchCompat.setOnCheckedChangeListener(new SwitchListener(roomQuickPhrasesView, 1));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (32 * fUnit));
                layoutParams.topMargin = spacing;
                linearLayout2.addView(switchCompat, layoutParams);
                LinearLayout linearLayout3 = new LinearLayout(roomQuickPhrasesView.getContext());
                linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
                // Zero width with weight 1 lets the heading take all the width the add button
                // leaves.
                linearLayout3.addView(RoomQuickPhrasesView.createTextView(roomQuickPhrasesView, fUnit, "我的快捷消息", 18, true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                TextView textViewCreateTextView2 = RoomQuickPhrasesView.createTextView(roomQuickPhrasesView, fUnit, "＋ 添加", 14, false);
                textViewCreateTextView2.setGravity(Gravity.CENTER);
                GradientDrawable gradientDrawableRoundedBackground = RoomQuickPhrasesView.roundedBackground(0, fUnit, 25);
                int strokeWidth = (int) (1 * fUnit);
                // The stroke is at least 1 px, so a unit below 1 still draws an outline.
                gradientDrawableRoundedBackground.setStroke(strokeWidth < 1 ? 1 : strokeWidth, -1);
                textViewCreateTextView2.setBackground(gradientDrawableRoundedBackground);
                // Small add button; it uses variant 0 of the same listener that the bottom button
                // uses with variant 1.
                textViewCreateTextView2.setOnClickListener(new PhraseDialogClickListener(roomQuickPhrasesView, fUnit, arrayList, objectRef, 0));
                linearLayout3.addView(textViewCreateTextView2, new LinearLayout.LayoutParams((int) (76 * fUnit), (int) (30 * fUnit)));
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (36 * fUnit));
                layoutParams2.topMargin = spacing;
                linearLayout2.addView(linearLayout3, layoutParams2);
                ScrollView scrollView = new ScrollView(roomQuickPhrasesView.getContext());
                scrollView.setFillViewport(false);
                scrollView.addView(linearLayout);
                // Zero height with weight 1 makes the list take the height left after the fixed
                // sections, and it scrolls when the rows exceed that.
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
                layoutParams3.topMargin = spacing;
                linearLayout2.addView(scrollView, layoutParams3);
                TextView textViewCreateTextView3 = RoomQuickPhrasesView.createTextView(roomQuickPhrasesView, fUnit, "添加快捷语句", 18, true);
                textViewCreateTextView3.setGravity(Gravity.CENTER);
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-6530569, -8104968});
                gradientDrawable.setCornerRadius(47 * fUnit);
                textViewCreateTextView3.setBackground(gradientDrawable);
                textViewCreateTextView3.setOnClickListener(new PhraseDialogClickListener(roomQuickPhrasesView, fUnit, arrayList, objectRef, 1));
                LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams((int) (254 * fUnit), (int) (54 * fUnit));
                layoutParams4.gravity = Gravity.CENTER_HORIZONTAL;
                layoutParams4.topMargin = spacing;
                linearLayout2.addView(textViewCreateTextView3, layoutParams4);
                // Rows are painted once here, before the panel becomes the dialog content.
                Object phraseRowsPainter = objectRef.element;
                if (phraseRowsPainter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("paintRows");
                    throw null;
                }
                ((Function0) phraseRowsPainter).invoke();
                dialog.setContentView(linearLayout2);
                Window window = dialog.getWindow();
                if (window != null) {
                    // A transparent window background lets the panel's own rounded background show
                    // at its corners.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    window2.setGravity(Gravity.BOTTOM);
                }
                dialog.show();
                // The height is the smallest of the sheet-height dimension, 561 units and the
                // screen height; e.g. unit 3 gives 1683, so a 1500 px dimension on a 2400 px
                // screen gives 1500. Width -1 is MATCH_PARENT.
                int dimensionPixelSize = roomQuickPhrasesView.getResources().getDimensionPixelSize(R.dimen.voice_room_list_sheet_height);
                Window window3 = dialog.getWindow();
                if (window3 != null) {
                    window3.setLayout(-1, Math.min(dimensionPixelSize, Math.min((int) (561 * fUnit), roomQuickPhrasesView.getResources().getDisplayMetrics().heightPixels)));
                }
                return;
            }
            default: {
                int i3 = RoomQuickPhrasesView.NO_FLAGS;
                Intrinsics.checkNotNullParameter(roomQuickPhrasesView, "this$0");
                // Same key as variant 0, stored as false.
                roomQuickPhrasesView.prefs.edit().putBoolean("visible_".concat(RoomQuickPhrasesView.getUserKey()), false).apply();
                roomQuickPhrasesView.refreshPhrases();
                return;
            }
        }
    }
}
