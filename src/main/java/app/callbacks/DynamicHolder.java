package app.callbacks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.lang.ref.Reference;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.follow.FollowInfoCallback;
import app.lantaren.ui.GiftLaneItem;
import app.lantaren.ui.GiftRow;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Three values (primary, secondary, tertiary) that one of several small jobs reads, chosen by
 * kind, as its callers build it:
 * <ul>
 * <li>0, the gift lane: primary the LinearLayout that shows the rows, secondary the rows shown
 * (at most 3), tertiary the gifts waiting (at most 12);</li>
 * <li>4, the pay entrance session: weak references to the activity (primary) and the pay context
 * (secondary), and the timeout ticker (tertiary); 5, the heartbeat session beside it;</li>
 * <li>6, the follow state of a room's owner: secondary the room info state (d the owner id, h the
 * followed ids, g_2 the follower count), logger its log;</li>
 * <li>11, the argument ranges of an inline-class aware call (range, unbox methods, box flag);
 * 12, one device parameter (JSON key, query name, value class); 25, a content's uri, description
 * and link uri;</li>
 * <li>13, the end of sending a shared room as a chat message (chat id, room id, the caller's
 * result function); 14, the blacklist switch of a profile (switch, friendship manager, user);</li>
 * <li>15, the load of a game core package (preload task, game, report event).</li>
 * </ul>
 * The crypto code keeps a primitive set here too: primary the entries by prefix, secondary the
 * primary entry.
 */
public final class DynamicHolder implements V2TIMSendCallback<Object> {
    public static final int GIFT_LANE = 0;
    public static final int PAY_SESSION = 4;
    public static final int FOLLOW = 6;
    public static final int ARGUMENTS = 11;
    public static final int SEND_RESULT = 13;
    public static final int BLACKLIST = 14;
    /** The QR segment list (app.results.EncodedSegmentList) its segments read the encoder through. */
    public static final int QR_SEGMENTS = 26;

    /** At most this many gift rows are shown; more gifts wait in tertiary. */
    private static final int MAX_ROWS = 3;
    /** The oldest waiting gift is dropped beyond this many. */
    private static final int MAX_PENDING = 12;
    /** The pay entrance gives up waiting after this long. */
    private static final long DEFAULT_TIMEOUT_MILLIS = 30000L;

    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public logging.Logger2 logger;
    public Object previewHandler;
    public Object clickHandler;
    public boolean flag;
    private ProgressDialog loadingDialog;

    public DynamicHolder(int kind) {
        this.kind = kind;
    }

    /** The gift lane over its layout. */
    public DynamicHolder(Object layout) {
        this.kind = GIFT_LANE;
        this.primary = layout;
        this.secondary = new ArrayDeque<GiftRow>();
        this.tertiary = new ArrayDeque<GiftLaneItem>();
    }

    /**
     * Kinds 11, 13 and 14 take three values; the values tell them apart: a result function last is
     * a send's end, a switch first is the blacklist check, else the values are argument ranges.
     */
    public DynamicHolder(Object primary, Object secondary, Object tertiary) {
        this(primary, secondary, tertiary,
                tertiary instanceof Function3 ? SEND_RESULT
                        : primary instanceof CompoundButton ? BLACKLIST : ARGUMENTS);
    }

    public DynamicHolder(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public DynamicHolder(Object primary, Object secondary, Object tertiary, int kind, boolean flag) {
        this(primary, secondary, tertiary, kind);
        this.flag = flag;
    }

    public Object component1() {
        return primary;
    }

    public Object component2() {
        return secondary;
    }

    public Object component3() {
        return tertiary;
    }

    // ---- kind 25: a content's uri, description and link uri

    public Object getContentUri() {
        return primary;
    }

    public Object getDescription() {
        return secondary;
    }

    public Object getLinkUri() {
        return tertiary;
    }

    // ---- the primitive set of the crypto code

    /** The entries under a key prefix (a byte array compares by content), or none. */
    public List getEntries(Object prefix) {
        Object key = prefix instanceof byte[] ? ByteBuffer.wrap((byte[]) prefix) : prefix;
        Object entries = primary instanceof Map ? ((Map) primary).get(key) : null;
        return entries instanceof List ? (List) entries : Collections.emptyList();
    }

    // ---- kinds 4 and 5: the pay entrance session

    public long getTimeoutMillis() {
        return DEFAULT_TIMEOUT_MILLIS;
    }

    private Activity host() {
        Object activity = primary instanceof Reference ? ((Reference) primary).get() : null;
        return activity instanceof Activity ? (Activity) activity : null;
    }

    /** Shows the loading view over a living host; a second call keeps the one shown. */
    public void showLoading() {
        Activity activity = host();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** Ends the entrance's wait: the timeout ticker stops and the loading view goes. */
    public void dismissEntrance() {
        if (tertiary instanceof CountDownTimer) {
            ((CountDownTimer) tertiary).cancel();
        }
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /** The timeout ticker ran out: the entrance stops waiting. */
    public void onCountdownFinish() {
        tertiary = null;
        dismissEntrance();
    }

    // ---- kind 6: the follow state of a room's owner

    /** Adds the user to the followed ids, or removes them. */
    public static void setFollowState(DynamicHolder holder, String userId, boolean followed) {
        if (userId == null) {
            return;
        }
        MutableStateFlow followedIds = (MutableStateFlow) ((androidx.appcompat.widget.n1_2) holder.secondary).h;
        Set current = (Set) followedIds.getValue();
        Set next = current != null ? new HashSet(current) : new HashSet();
        if (followed) {
            next.add(userId);
        } else {
            next.remove(userId);
        }
        followedIds.setValue(next);
    }

    /** Fetches the owner's follower count again; FollowInfoCallback stores it. */
    public void refresh() {
        Object ownerId = ((MutableStateFlow) ((androidx.appcompat.widget.n1_2) secondary).d).getValue();
        if (ownerId == null) {
            return;
        }
        V2TIMManager.getFriendshipManager().getUserFollowInfo(
                Collections.singletonList((String) ownerId), new FollowInfoCallback(this));
    }

    // ---- kind 0: the gift lane

    public ArrayDeque<GiftRow> getRows() {
        return (ArrayDeque<GiftRow>) secondary;
    }

    public ArrayDeque<GiftLaneItem> getPending() {
        return (ArrayDeque<GiftLaneItem>) tertiary;
    }

    /** Shows a gift in a new row while fewer than three are shown, else queues it. */
    public void show(GiftLaneItem item) {
        ArrayDeque<GiftRow> rows = getRows();
        if (rows.size() >= MAX_ROWS) {
            ArrayDeque<GiftLaneItem> pending = getPending();
            if (pending.size() >= MAX_PENDING) {
                pending.removeFirst();
            }
            pending.addLast(item);
            return;
        }
        LinearLayout layout = (LinearLayout) primary;
        View view = LayoutInflater.from(layout.getContext())
                .inflate(com.callanex.uikit.livekit.R.layout.item_room_gift_lane, layout, false);
        GiftRow row = new GiftRow(this, item, view);
        rows.addLast(row);
        layout.addView(view);
        render(row);
        view.postDelayed(row.binder, 3000L);
    }

    public void enqueueGift(GiftLaneItem item) {
        show(item);
    }

    /** Takes the row off the lane; with animate it fades first. Its removal may show a waiting gift. */
    public void removeGift(GiftRow row, boolean animate) {
        getRows().remove(row);
        row.view.removeCallbacks(row.binder);
        app.lantaren.ui.RemoveRowTask detach = new app.lantaren.ui.RemoveRowTask(this, row, 0);
        if (animate) {
            row.view.animate().alpha(0f).setDuration(200L).withEndAction(detach::run).start();
        } else {
            detach.run();
        }
    }

    /** Writes the row's gift into its view: sender, receiver, gift name and count. */
    public static void render(GiftRow row) {
        GiftLaneItem item = row.item;
        View view = row.view;
        TextView sender = view.findViewById(com.callanex.uikit.livekit.R.id.tv_nickname);
        if (sender != null) {
            sender.setText(item.senderName);
        }
        TextView receiver = view.findViewById(com.callanex.uikit.livekit.R.id.tv_name);
        if (receiver != null) {
            receiver.setText(item.receiverName);
        }
        TextView gift = view.findViewById(com.callanex.uikit.livekit.R.id.tv_gift_name);
        if (gift != null) {
            gift.setText(item.giftName);
        }
        TextView count = view.findViewById(com.callanex.uikit.livekit.R.id.tv_gift_count);
        if (count != null) {
            count.setText("x" + item.count);
        }
        ImageView icon = view.findViewById(com.callanex.uikit.livekit.R.id.iv_gift_icon);
        if (icon != null && item.giftIcon != null && !item.giftIcon.isEmpty()) {
            io.trtc.tuikit.atomicx.common.imageloader.ImageLoader.INSTANCE.load(view.getContext(), icon, item.giftIcon, 0);
        }
    }

    // ---- kinds 13 and 14: IM results

    @Override
    public void onSuccess(Object result) {
        if (kind == SEND_RESULT) {
            ((Function3) tertiary).invoke(true, 0, "");
        } else if (kind == BLACKLIST) {
            boolean blocked = false;
            if (result instanceof List) {
                for (Object info : (List) result) {
                    if (info instanceof V2TIMFriendInfo && tertiary.equals(((V2TIMFriendInfo) info).getUserID())) {
                        blocked = true;
                        break;
                    }
                }
            }
            ((CompoundButton) primary).setChecked(blocked);
            // Set after the state, so only the user's toggles go to the IM blacklist.
            ((CompoundButton) primary).setOnCheckedChangeListener(new app.realname.BlacklistSwitchListener(
                    (android.widget.Switch) primary, (com.tencent.imsdk.v2.V2TIMFriendshipManager) secondary, (String) tertiary));
        }
    }

    @Override
    public void onError(int code, String desc) {
        if (kind == SEND_RESULT) {
            ((Function3) tertiary).invoke(false, code, desc != null ? desc : "");
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    // ---- kind 15: the load of a game core package

    /** A failed load is written to the preload log, with the game it was for. */
    public void notifyError(int code, String message, Object extra) {
        Object game = secondary instanceof tech.sud.gip.core.GameInfo ? ((tech.sud.gip.core.GameInfo) secondary).mgId : secondary;
        tech.sud.logger.LogUtils.file("BelmeNexPkgPreloadTask", "loadPackage mgId=" + game + " onFailed code=" + code + " msg=" + message);
    }
}
