/*
 * Click handler for a CompanionCardPanel, where the kind picks the effect. Kinds 0 and 1 only
 * notify the panel's listener with a guest action. Any other kind replaces the panel's dialog with
 * a fresh bottom sheet. In verified TALK mode the sheet lists four steps with only the first
 * enabled, plus a next button; otherwise it lists one button per entry of panel.actions. The new
 * dialog is stored in panel.dialog so the next click can dismiss it before building another.
 */
package app.lantaren.ui;


import com.callanex.uikit.livekit.R;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import app.callbacks2.GuestAction;
import app.callbacks2.CompanionState;
import app.order.ActionClickListener;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SheetClickListener implements View.OnClickListener {
    public final int kind;
    public final CompanionCardPanel owner;

    public SheetClickListener(CompanionCardPanel companionCardPanel, int i) {
        this.kind = i;
        this.owner = companionCardPanel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // This is a static call; the owner is only null-checked, not used.
                CompanionCardPanel.notifyListener(GuestAction.LEDGER);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                CompanionCardPanel.notifyListener(GuestAction.SHOW_FIND_GUEST);
                return;
            }
            // Kinds 2 and up, and negative kinds, fall through to build the sheet.
            default: {
                break;
            }
        }
        CompanionCardPanel panel = this.owner;
        Intrinsics.checkNotNullParameter(panel, "this$0");
        Dialog dialog = panel.dialog;
        // Dismissing first keeps at most one sheet open from this panel. The field is then
        // overwritten with the new dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        Dialog dialog2 = new Dialog(panel.root.getContext());
        panel.dialog = dialog2;
        LinearLayout linearLayout = new LinearLayout(panel.root.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 20dp of padding on all sides, converted to pixels by the panel.
        linearLayout.setPadding(panel.dpToPx(20), panel.dpToPx(20), panel.dpToPx(20), panel.dpToPx(20));
        linearLayout.setBackgroundColor(-15264214);
        Handler handler = CompanionState.mainHandler;
        // Both conditions are needed for the step list. A verified skill in any other mode, or
        // TALK without verification, gets the action list.
        if (CompanionState.skillVerified && Intrinsics.areEqual(CompanionState.mode, "TALK")) {
            View view2 = panel.root;
            ScrollView scrollView = new ScrollView(view2.getContext());
            LinearLayout linearLayout2 = new LinearLayout(view2.getContext());
            linearLayout2.setOrientation(LinearLayout.VERTICAL);
            List listOf = CollectionsKt.listOf(new String[]{"发布需求", "主播试音", "选择主播", "送礼确认"});
            int i2 = 0;
            for (Object obj : listOf) {
                int next = i2 + 1;
                // Guards against index overflow in the counting loop; with four fixed items it
                // cannot fire.
                if (i2 < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String str = (String) obj;
                // Only the first step is unlocked; the others get a lock mark
                String text = i2 == 0 ? str
                        : com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(str, "  🔒");
                TextView textView = new TextView(panel.root.getContext());
                textView.setText(text);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(-1);
                textView.setTextSize(16.0f);
                // Locked steps are disabled, and each gets its own content description built from
                // the step name.
                textView.setEnabled(i2 == 0);
                if (i2 != 0) {
                    textView.setContentDescription(str + "，未解锁");
                }
                linearLayout2.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panel.dpToPx(48)));
                i2 = next;
            }
            scrollView.addView(linearLayout2);
            // A height of 0 with weight 1 lets the step list take the space left above the next
            // button.
            linearLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            TextView textView2 = new TextView(panel.root.getContext());
            textView2.setText("下一步");
            textView2.setGravity(Gravity.CENTER);
            textView2.setTextColor(-1);
            textView2.setTextSize(16.0f);
            textView2.setBackgroundResource(R.drawable.livekit_bg_companion_key);
            // The next button receives both this dialog and the panel.
            textView2.setOnClickListener(new DialogClickListener(0, dialog2, panel));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(panel.dpToPx(210), panel.dpToPx(48));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            linearLayout.addView(textView2, layoutParams);
            dialog2.setContentView(linearLayout);
            Window window = dialog2.getWindow();
            if (window != null) {
                // The window background is made transparent so only the layout's own background
                // color shows.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog2.show();
            // The window is configured after show, and each getWindow result is null-checked
            // before use.
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                window2.setGravity(Gravity.BOTTOM);
            }
            Window window3 = dialog2.getWindow();
            if (window3 != null) {
                // Width -1 is MATCH_PARENT. Height is the smaller of the sheet-height dimension
                // and 292dp.
                window3.setLayout(-1, Math.min(view2.getResources().getDimensionPixelSize(R.dimen.voice_room_list_sheet_height), panel.dpToPx(292)));
                return;
            }
            return;
        }
        TextView textView3 = new TextView(panel.root.getContext());
        textView3.setText("操作面板");
        textView3.setTextColor(-1);
        textView3.setTextSize(16.0f);
        textView3.setGravity(Gravity.CENTER);
        linearLayout.addView(textView3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panel.dpToPx(40)));
        LinearLayout linearLayout3 = new LinearLayout(panel.root.getContext());
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        // Iterates the result of CollectionsKt.toList rather than panel.actions itself.
        for (MenuItem2 menuItem2 : (List<MenuItem2>) CollectionsKt.toList(panel.actions)) {
            TextView textView4 = new TextView(panel.root.getContext());
            textView4.setText(menuItem2.label);
            textView4.setTextColor(-1780225);
            textView4.setTextSize(14.0f);
            textView4.setGravity(Gravity.CENTER);
            textView4.setBackgroundResource(R.drawable.livekit_bg_companion_key);
            // Each row's listener holds its own MenuItem2 together with the dialog, through
            // ActionClickListener kind 29.
            textView4.setOnClickListener(new ActionClickListener(29, dialog2, menuItem2));
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panel.dpToPx(44));
            // Each row is 44dp plus an 8dp bottom margin, 52dp in total, which matches the
            // per-action step in the height formula below.
            layoutParams2.bottomMargin = panel.dpToPx(8);
            linearLayout3.addView(textView4, layoutParams2);
        }
        ScrollView scrollView2 = new ScrollView(panel.root.getContext());
        scrollView2.addView(linearLayout3);
        linearLayout.addView(scrollView2);
        dialog2.setContentView(linearLayout);
        Window window4 = dialog2.getWindow();
        if (window4 != null) {
            window4.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog2.show();
        Window window5 = dialog2.getWindow();
        if (window5 != null) {
            window5.setGravity(Gravity.BOTTOM);
        }
        Window window6 = dialog2.getWindow();
        if (window6 != null) {
            // Height grows with the action count, at 52dp per row plus 100dp, and is capped by the
            // sheet-height dimension. For example, 3 actions ask for 256dp.
            window6.setLayout(-1, Math.min(panel.root.getResources().getDimensionPixelSize(R.dimen.voice_room_list_sheet_height), panel.dpToPx((panel.actions.size() * 52) + 100)));
        }
    }
}
