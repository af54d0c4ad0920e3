/*
 * Handles clicks for a LantaRenRootView, with the action code chosen at construction picking the
 * behaviour. Most codes post a TUICore event under EVENT_KEY_LIVE_KIT carrying the root view's
 * live ID as roomId, and whatever listens for that event does the rest. Code 4 builds a
 * gift-record dialog here instead: it reads the barrage message list, keeps gift messages, turns
 * each valid one into a sender and content pair and lays them out in a bottom sheet. The new
 * dialog is stored on the root view, and the next code-4 click dismisses it before opening
 * another.
 */
package app.lantaren.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.TUICore;
import com.callanex.uikit.livekit.component.barrage.BarrageStreamView;
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage;
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageState;
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore;

import app.ranges.AppUtils;
import app.ui.DialogDismissClickListener;
import app.task.CommonUtils;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

/**
 * One instance per action code, holding the root view; the live ID is read at click time, so a
 * changed ID is picked up without a new listener.
 */
public final class RoomActionClickListener implements View.OnClickListener {
    public final int action;
    public final LantaRenRootView rootView;

    public RoomActionClickListener(LantaRenRootView lantaRenRootView, int i) {
        this.action = i;
        this.rootView = lantaRenRootView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LantaRenRootView lantaRenRootView = this.rootView;
        // Codes 0 and 1 post the global fly event, 2 the room notice, 3 the room rank, 4 opens the
        // local gift dialog, and any other value posts the red packet event.
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(lantaRenRootView, "this$0");
                // Same event and payload as case 1; only the way the map is built differs.
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_GLOBAL_FLY", MapsKt.hashMapOf(new Pair[]{new Pair("roomId", lantaRenRootView.getLiveID())}));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(lantaRenRootView, "this$0");
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("roomId", lantaRenRootView.getLiveID());
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_GLOBAL_FLY", hashMap);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(lantaRenRootView, "this$0");
                HashMap<String, Object> hashMap2 = new HashMap<>();
                hashMap2.put("roomId", lantaRenRootView.getLiveID());
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_ROOM_NOTICE", hashMap2);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(lantaRenRootView, "this$0");
                HashMap<String, Object> hashMap3 = new HashMap<>();
                hashMap3.put("roomId", lantaRenRootView.getLiveID());
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_ROOM_RANK", hashMap3);
                return;
            case 4:
                Intrinsics.checkNotNullParameter(lantaRenRootView, "this$0");
                // Closes whatever dialog the root view holds, such as one opened by an earlier
                // click, before a new one replaces it.
                Dialog dialog = lantaRenRootView.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                BarrageStreamView barrageStreamView = lantaRenRootView.barrageStreamView;
                // barrageStreamView is a late-initialised property; reading it before it is set
                // throws instead of yielding null.
                if (barrageStreamView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("barrageStreamView");
                    throw null;
                }
                BarrageStore store = barrageStreamView.n;
                BarrageState barrageState;
                StateFlow messageList;
                List list;
                // fall back to the view's own list when the store has no message list
                if (store == null || (barrageState = store.getBarrageState()) == null
                        || (messageList = barrageState.getMessageList()) == null
                        || (list = (List) messageList.getValue()) == null) {
                    list = barrageStreamView.l;
                }
                ArrayList arrayList = new ArrayList();
                // Keeps only messages whose extension info maps gift_view_type to the string "1";
                // a missing key reads as null and is dropped.
                for (Object obj : (Iterable) list) {
                    if (Intrinsics.areEqual(((Barrage) obj).getExtensionInfo().get("gift_view_type"), "1")) {
                        arrayList.add(obj);
                    }
                }
                List giftBarrages = CollectionsKt.toList(arrayList);
                // The dialog is built on the root view's host context rather than on the clicked
                // view's context.
                Context context = lantaRenRootView.getHostContext();
                Intrinsics.checkNotNullParameter(context, "context");
                Dialog dialog2 = new Dialog(context);
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(AppUtils.dp(20, context), AppUtils.dp(16, context), AppUtils.dp(20, context), AppUtils.dp(16, context));
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(-15264214);
                // The eight radii give x and y for each corner, starting top-left and going
                // clockwise, so only the two top corners are rounded, matching a sheet pinned to
                // the bottom.
                gradientDrawable.setCornerRadii(new float[]{AppUtils.dp(16, context), AppUtils.dp(16, context), AppUtils.dp(16, context),
                        AppUtils.dp(16, context), 0.0f, 0.0f, 0.0f, 0.0f});
                linearLayout.setBackground(gradientDrawable);
                // Header: a bold title over a smaller grey subtitle, each centred in a
                // fixed-height row.
                TextView titleView = AppUtils.createTextView(context, "送礼记录", 18.0f, true);
                titleView.setGravity(Gravity.CENTER);
                linearLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp(32, context)));
                TextView subtitleView = AppUtils.createTextView(context, "本次进房收到的送礼消息", 12.0f, false);
                subtitleView.setGravity(Gravity.CENTER);
                subtitleView.setTextColor(-5593405);
                linearLayout.addView(subtitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp(28, context)));
                LinearLayout linearLayout2 = new LinearLayout(context);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);
                // Rows are collected first so the empty case can be detected before any row view
                // is added.
                ArrayList arrayList2 = new ArrayList();
                // iterate the gift barrages in reverse order
                ListIterator reverseIterator = giftBarrages.listIterator(giftBarrages.size());
                while (true) {
                    if (!reverseIterator.hasPrevious()) {
                        break;
                    }
                    // Walking from the end means the last message in the list becomes the first
                    // row in the dialog.
                    Barrage barrage = (Barrage) reverseIterator.previous();
                    Map<String, String> extensionInfo = barrage.getExtensionInfo();
                    DensityHolder densityHolder = null;
                    String giftName;
                    String giftCount;
                    // A message yields a row only if every check passes: gift_view_type is "1",
                    // gift_name is present and not blank, and gift_count parses as a long above
                    // zero. For example gift_count "3" gives a row ending in ×3, while "0", "-1",
                    // "abc" or a missing count leaves densityHolder null and the message is
                    // skipped.
                    if (Intrinsics.areEqual(extensionInfo.get("gift_view_type"), "1") && (giftName = extensionInfo.get("gift_name")) != null) {
                        String str = StringsKt.isBlank(giftName) ? null : giftName;
                        if (str != null && (giftCount = extensionInfo.get("gift_count")) != null) {
                            Long parsedCount = StringsKt.toLongOrNull(giftCount);
                            if (parsedCount != null) {
                                Long l = parsedCount.longValue() > 0 ? parsedCount : null;
                                if (l != null) {
                                    long longValue = l.longValue();
                                    String str2 = extensionInfo.get("gift_receiver_username");
                                    if (str2 == null) {
                                        str2 = "";
                                    }
                                    // A missing or blank receiver name falls back to a fixed
                                    // generic label.
                                    String str3 = StringsKt.isBlank(str2) ? "房间成员" : str2;
                                    String userName = barrage.getSender().getUserName();
                                    // The sender is shown by user name, or by user ID when the
                                    // name is blank.
                                    if (StringsKt.isBlank(userName)) {
                                        userName = barrage.getSender().getUserID();
                                    }
                                    // Content text is built from the fixed prefix, the receiver
                                    // label, two spaces, the gift name and " ×", with the count
                                    // appended last.
                                    densityHolder = new DensityHolder(userName, CommonUtils.concat5("赠送给 ", str3, "  ", str, " ×").append(longValue).toString());
                                }
                            }
                        }
                    }
                    if (densityHolder != null) {
                        arrayList2.add(densityHolder);
                    }
                }
                // With no valid rows, a centred placeholder message fills the list area instead.
                if (arrayList2.isEmpty()) {
                    TextView emptyView = AppUtils.createTextView(context, "本次进房暂无送礼记录", 14.0f, false);
                    emptyView.setGravity(Gravity.CENTER);
                    emptyView.setTextColor(-5593405);
                    linearLayout2.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp(100, context)));
                }
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    DensityHolder densityHolder2 = (DensityHolder) it.next();
                    // Each row stacks the sender in bold over the content line in a lighter
                    // colour, with a small top margin between them.
                    LinearLayout linearLayout3 = new LinearLayout(context);
                    linearLayout3.setOrientation(LinearLayout.VERTICAL);
                    linearLayout3.setPadding(0, AppUtils.dp(10, context), 0, AppUtils.dp(10, context));
                    linearLayout3.addView(AppUtils.createTextView(context, densityHolder2.senderName, 14.0f, true), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView contentView = AppUtils.createTextView(context, densityHolder2.content, 13.0f, false);
                    contentView.setTextColor(-2567954);
                    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    contentParams.topMargin = AppUtils.dp(6, context);
                    linearLayout3.addView(contentView, contentParams);
                    linearLayout2.addView(linearLayout3, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(linearLayout2);
                // Height 0 with weight 1 lets the scroll view take whatever height is left between
                // the header and the close button, so a long list scrolls instead of pushing the
                // button off the sheet.
                linearLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                TextView closeView = AppUtils.createTextView(context, "关闭", 16.0f, false);
                closeView.setGravity(Gravity.CENTER);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(-8104968);
                gradientDrawable2.setCornerRadius(AppUtils.dp(22, context));
                closeView.setBackground(gradientDrawable2);
                // The close button's listener is built with the new dialog, not with the one
                // stored on the root view.
                closeView.setOnClickListener(new DialogDismissClickListener(dialog2, 6));
                LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp(44, context));
                closeParams.topMargin = AppUtils.dp(12, context);
                linearLayout.addView(closeView, closeParams);
                dialog2.setContentView(linearLayout);
                Window window = dialog2.getWindow();
                if (window != null) {
                    // A transparent window background lets the rounded-top drawable show instead
                    // of the default dialog frame.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                Window window2 = dialog2.getWindow();
                if (window2 != null) {
                    // Bottom gravity anchors the sheet to the screen's bottom edge.
                    window2.setGravity(Gravity.BOTTOM);
                }
                dialog2.show();
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Sheet height is the smallest of the voice_room_list_sheet_height dimension,
                // AppUtils.dp(400, context) and 80% of the screen height; e.g. on a
                // 2000-pixel-tall screen the last term is 1600, so either of the other two wins if
                // it is smaller. Width -1 is MATCH_PARENT.
                int min = Math.min(context.getResources().getDimensionPixelSize(com.callanex.uikit.livekit.R.dimen.voice_room_list_sheet_height), Math.min(AppUtils.dp(400, context), (int) (displayMetrics.heightPixels * 0.8f)));
                Window window3 = dialog2.getWindow();
                if (window3 != null) {
                    window3.setLayout(-1, min);
                }
                // Storing the dialog is what lets the dismiss at the top of this case close it on
                // the next click.
                lantaRenRootView.setDialog(dialog2);
                return;
            default:
                Intrinsics.checkNotNullParameter(lantaRenRootView, "this$0");
                HashMap<String, Object> hashMap4 = new HashMap<>();
                hashMap4.put("roomId", lantaRenRootView.getLiveID());
                // Any code outside 0 to 4 lands here and posts the red packet event.
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_RED_PACKET", hashMap4);
                return;
        }
    }
}
