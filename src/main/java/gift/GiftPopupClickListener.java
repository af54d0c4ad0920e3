/*
 * Opens a quantity picker above the gift send actions when clicked. The fields are shared Kotlin
 * Ref boxes and views from the surrounding panel, so the busy flag, send type and selected count
 * are read at click time. Each click builds a fresh popup: a header that leads to a
 * CustomQuantityAction, then a scrolling column with one row per preset amount. Each row hands its
 * amount to one shared SeatSelectAction. The list height is clamped to the room between the top of
 * the visible screen area and the anchor.
 */
package gift;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import com.brinobex.voice.R;
import kotlin.collections.CollectionsKt;
import listeners.KindClickListener;
import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import app.ui.FontApplier;
import app.ui.MultiModeClickListener;
import app.lantaren.ui2.UiFactory;

import java.util.LinkedHashSet;
import java.util.List;

public final class GiftPopupClickListener implements android.view.View.OnClickListener {

    public final BooleanRef $busy;

    public final ObjectRef $currentSendType;

    public final ObjectRef $selectedGift;

    public final View $view;

    public final n1_2 $host;

    public final IntRef $selectedCount;

    public final List $amounts;

    public final boolean $isLightTheme;

    public final boolean $isGroupMode;

    public final TextView $hintView;

    public final ObjectRef $currentTierId;

    public final IntRef $index;

    public final ObjectRef $currentRecipientIds;

    public final String $title;

    public final TextView $summaryView;

    public final IntRef $selectedValue;

    public final LongRef $balance;

    public final boolean $isAnonymous;

    public final LinkedHashSet $selectedRecipientIds;

    public final String $subtitleText;

    public GiftPopupClickListener(BooleanRef busy, ObjectRef currentSendType, ObjectRef selectedGift, View view, n1_2 host, IntRef selectedCount, List amounts, boolean isLightTheme, boolean isGroupMode, TextView hintView, ObjectRef currentTierId, IntRef index, ObjectRef currentRecipientIds, String title, TextView summaryView, IntRef selectedValue, LongRef balance, boolean isAnonymous, LinkedHashSet selectedRecipientIds, String subtitleText) {
        super();
        this.$busy = busy;
        this.$currentSendType = currentSendType;
        this.$selectedGift = selectedGift;
        this.$view = view;
        this.$host = host;
        this.$selectedCount = selectedCount;
        this.$amounts = amounts;
        this.$isLightTheme = isLightTheme;
        this.$isGroupMode = isGroupMode;
        this.$hintView = hintView;
        this.$currentTierId = currentTierId;
        this.$index = index;
        this.$currentRecipientIds = currentRecipientIds;
        this.$title = title;
        this.$summaryView = summaryView;
        this.$selectedValue = selectedValue;
        this.$balance = balance;
        this.$isAnonymous = isAnonymous;
        this.$selectedRecipientIds = selectedRecipientIds;
        this.$subtitleText = subtitleText;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Nothing opens while a send is in progress, while GiftPanel reports a fixed quantity for
        // this gift and send type, or in red packet mode.
        if (this.$busy.element || GiftPanel.isQuantityFixed(this.$selectedGift, this.$currentSendType) || Intrinsics.areEqual(this.$currentSendType.element, "RED_PACKET")) {
            return;
        }
        View actionsView = this.$view.findViewById(R.id.group_gift_send_actions);
        // Falls back to the clicked view when the panel has no send-actions group, so the popup
        // always has something to position against.
        View anchor = actionsView == null ? view : actionsView;
        // Captured once, so every row compares against the count as it stood when the popup
        // opened.
        int selectedCount = this.$selectedCount.element;
        // Built once per click and shared by all rows, so each row only adds its own amount when
        // it fires.
        SeatSelectAction pagerHost = new SeatSelectAction(this.$selectedCount, this.$isGroupMode, this.$view, this.$hintView, this.$selectedGift, this.$currentSendType, this.$currentTierId, this.$index, this.$currentRecipientIds, this.$title, this.$summaryView, this.$busy, this.$host, this.$selectedValue, this.$balance, this.$isAnonymous, this.$selectedRecipientIds, this.$subtitleText, 0);
        CustomQuantityAction customQuantityAction = new CustomQuantityAction(this.$host, view, this.$selectedCount, this.$isLightTheme, this.$selectedGift, this.$isAnonymous, this.$selectedRecipientIds, this.$subtitleText, this.$isGroupMode, this.$view, this.$hintView, this.$currentSendType, this.$currentTierId, this.$index, this.$currentRecipientIds, this.$title, this.$summaryView, this.$busy, this.$selectedValue, this.$balance);

        Activity activity = (Activity) this.$host.b;
        UiFactory uiFactory = new UiFactory(activity);
        LinearLayout linearLayout = uiFactory.createColumn();
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setBackground(UiFactory.createDefaultDrawable$default(uiFactory, this.$isLightTheme ? -988929 : -13685668, 16, 4));
        linearLayout.setPadding(uiFactory.toPx(8), uiFactory.toPx(8), uiFactory.toPx(8), uiFactory.toPx(8));
        TextView textView = UiFactory.createTextDefault$default(uiFactory, "自定义数量", 14, this.$isLightTheme ? -14937484 : -1, false, 8);
        textView.setGravity(Gravity.CENTER);
        textView.setTypeface(FontApplier.typefaceFor(500, false));
        textView.setBackground(uiFactory.createDrawable(0, 25, this.$isLightTheme ? -14937484 : -1));
        linearLayout.addView(textView, new LinearLayout.LayoutParams(uiFactory.toPx(139), uiFactory.toPx(28)));
        LinearLayout linearLayout2 = uiFactory.createColumn();
        linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        // Labels are paired with amounts by position. There are eleven entries, and any amount
        // past the last one gets an empty label.
        List listOf = CollectionsKt.listOf(new String[]{"生生世世", "一生一世", "天长地久", "发发发发", "六六大顺", "我爱你", "要抱抱", "长长久久", "顺顺利利", "一生一世", "一心一意"});
        // Focusable and toPx(151) wide with WRAP_CONTENT height. The same width is used for the
        // exact measure below, so the measured height matches what is shown.
        PopupWindow popupWindow = new PopupWindow(linearLayout, uiFactory.toPx(151), -2, true);
        popupWindow.setOutsideTouchable(true);
        // A transparent background drawable, so only the column's own background is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // One row per preset amount, the current amount highlighted
        int listHeight = 0;
        int i = 0;
        for (Object amountItem : this.$amounts) {
            int next = i + 1;
            // Index overflow guard from Kotlin's indexed iteration. It can only trip after more
            // than Integer.MAX_VALUE items.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            int amount = ((Number) amountItem).intValue();
            // Only rows whose amount equals the captured count are highlighted.
            boolean selected = selectedCount == amount;
            LinearLayout linearLayout4 = new LinearLayout(activity);
            linearLayout4.setGravity(Gravity.CENTER_VERTICAL);
            int paddingStart = selected ? uiFactory.toPx(Integer.valueOf(6)) : 0;
            int paddingEnd;
            if (selected) {
                paddingEnd = uiFactory.toPx(6);
            } else {
                paddingEnd = 0;
            }
            linearLayout4.setPadding(paddingStart, 0, paddingEnd, 0);
            if (selected) {
                linearLayout4.setBackground(uiFactory.createDrawable(0, 24, this.$isLightTheme ? -1 : -890625));
            }
            linearLayout4.setContentDescription("数量" + amount + "，" + String.valueOf(i >= 0 && i <= CollectionsKt.getLastIndex(listOf) ? listOf.get(i) : ""));
            TextView textView2 = UiFactory.createTextDefault$default(uiFactory, String.valueOf(amount), 14, -7722539, false, 8);
            textView2.setTypeface(FontApplier.typefaceFor(900, false));
            linearLayout4.addView(textView2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
            TextView textView3 = UiFactory.createTextDefault$default(uiFactory, (String) (i >= 0 && i <= CollectionsKt.getLastIndex(listOf) ? listOf.get(i) : ""), 14, this.$isLightTheme ? -14937484 : -1, false, 8);
            textView3.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            textView3.setTypeface(FontApplier.typefaceFor(900, false));
            linearLayout4.addView(textView3);
            // Tapping a row passes the popup, the shared SeatSelectAction and this row's amount,
            // with mode 2.
            linearLayout4.setOnClickListener(new MultiModeClickListener(popupWindow, pagerHost, amount, 2));
            // Selected rows are taller (28 against 20) and wider (139 against 125) in toPx units,
            // so the highlighted row fills the 139-wide scroll area.
            int rowHeight = uiFactory.toPx(selected ? 28 : 20);
            int bottomMargin;
            // No gap after the last row, so the list ends flush with the scroll area.
            if (i == CollectionsKt.getLastIndex(this.$amounts)) {
                bottomMargin = 0;
            } else {
                bottomMargin = uiFactory.toPx(12);
            }
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(uiFactory.toPx(selected ? 139 : 125), rowHeight);
            rowParams.bottomMargin = bottomMargin;
            linearLayout2.addView(linearLayout4, rowParams);
            // Running total of row heights and gaps, the list's natural height. Example with
            // amounts 1, 10, 99 and a count of 10: toPx(20)+toPx(12) + toPx(28)+toPx(12) +
            // toPx(20)+0.
            listHeight = rowHeight + bottomMargin + listHeight;
            i = next;
        }
        // Fit the list into the space above the send actions
        Rect rect = new Rect();
        anchor.getWindowVisibleDisplayFrame(rect);
        int[] iArr = new int[2];
        anchor.getLocationOnScreen(iArr);
        int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.voice_room_list_sheet_height);
        // Room above the anchor: its screen top minus the visible frame's top, less a toPx(12)
        // margin.
        int i11 = iArr[1] - rect.top - uiFactory.toPx(12);
        int px2 = uiFactory.toPx(110);
        // Raised to at least toPx(110) so an anchor with little room still gets a usable popup,
        // then capped at the list-sheet dimension. Example: with 814 of room and a dimension of
        // 1200, iMin is 814.
        int iMin = Math.min(dimensionPixelSize, i11 < px2 ? px2 : i11);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(linearLayout2);
        scrollView.setVerticalScrollBarEnabled(false);
        int scrollWidth = uiFactory.toPx(139);
        // Subtracts toPx(56): the header's 28, the scroll area's 12 top margin and the column's 8
        // padding at top and bottom. The scroll area shows the whole list only when it fits.
        // Continuing the example with toPx(56)=168, the cap is 646, so a list of 500 keeps 500.
        int iMin2 = Math.min(listHeight, iMin - uiFactory.toPx(Integer.valueOf(56)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(scrollWidth, iMin2);
        layoutParams.topMargin = uiFactory.toPx(12);
        linearLayout.addView(scrollView, layoutParams);
        // The header opens custom entry through KindClickListener kind 7, passing the popup along
        // with the action.
        textView.setOnClickListener(new KindClickListener(7, popupWindow, customQuantityAction));
        // Measured at the popup's exact width and unbounded height, so getMeasuredHeight is known
        // before the popup is on screen.
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(uiFactory.toPx(151), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
        // showAsDropDown starts below the anchor. Shifting up by the popup's height, the anchor's
        // height and toPx(6) leaves the popup's bottom six units above the anchor's top, and END
        // gravity aligns their trailing edges.
        popupWindow.showAsDropDown(anchor, 0, -linearLayout.getMeasuredHeight() - anchor.getHeight() - uiFactory.toPx(Integer.valueOf(6)), 8388613);
    }

}
