/*
 * Carries out the chat screen's actions: joining a voice room or inviting the peer into one,
 * sending a first-recharge card message, and opening profile, settings, recharge, order, gift and
 * quick-phrase screens. Room details come from RoomManager's static fields. Most actions first
 * resolve a FragmentActivity from the given context and return quietly when there is none. The
 * invite flow uses ViewSetupCache.attachedViews, a weak map keyed by activity, to allow only one
 * pending invite dialog per activity.
 */
package app.callbacks;


import com.brinobex.voice.R;
import com.brinobex.voice.core.common.DesignPage;
import ui.home.GiftCoverUtils;

import app.inbox.QuickPhraseSheets;
import app.inbox.ViewScaleUtils;
import app.inbox.ViewSetupCache;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.n1_2;
import androidx.fragment.app.FragmentActivity;

import app.charge.RoomInviteAction;
import app.clicks.SeatActionLambda;
import app.face.executor.AppHelper;
import app.image.decode.BranchingInvoker;
import app.order.OrderCreateDialog;
import app.report.ConfigUtils;
import app.room.RoomManager;
import app.textfield.AttachStateListener;
import app.ui.DialogHelper;
import app.ui.DismissCleanupListener;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.common.DesignPages;

import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlin.text.StringsKt;

public final class LantaRenChatActions implements LantaRenStatusProvider.ChatActions {
    @Override
    public void joinRoom(Context context, String roomId, String followedUserId) {
        if (StringsKt.isBlank(roomId)) {
            return;
        }
        // Blank covers both empty and whitespace-only IDs; the followed user ID is passed through
        // unchecked.
        RoomManager.openGiftRoom(context, roomId, followedUserId);
    }

    @Override
    public void inviteRoom(Context context, String chatId) {
        Activity activity = ConfigUtils.findActivity(context);
        FragmentActivity host = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
        if (host == null) {
            return;
        }
        // Hosts that are finishing or destroyed get no dialog, because it would attach to a window
        // that is going away.
        if (host.isFinishing() || host.isDestroyed()) {
            return;
        }
        // Weak keys let entries for destroyed activities be collected without explicit removal.
        WeakHashMap map = ViewSetupCache.attachedViews;
        // Skip while an invite dialog is already pending for this activity
        if (Intrinsics.areEqual(map.get(host), Boolean.TRUE)) {
            return;
        }
        String roomId = RoomManager.currentRoomId;
        // The room check runs before the chat ID check, so with no current room the toast appears
        // even for a blank chat ID.
        if (roomId == null || StringsKt.isBlank(roomId)) {
            AppToast.INSTANCE.show("请先进入房间，再发送进房邀请");
            return;
        }
        if (StringsKt.isBlank(chatId)) {
            return;
        }
        // A missing room name, cover or show ID becomes an empty string before it is handed to the
        // invite action.
        String str = RoomManager.roomName;
        String roomName = str == null ? "" : str;
        String coverUrl = RoomManager.coverUrl;
        String cover = coverUrl == null ? "" : coverUrl;
        String showId = RoomManager.showId;
        String show = showId == null ? "" : showId;
        // The marker is set before the dialog is built, so a repeated tap during setup is already
        // blocked.
        map.put(host, Boolean.TRUE);
        // This mutable flag is shared by the invite action and the dismiss listener.
        BooleanRef finished = new BooleanRef();
        StringBuilder sb = new StringBuilder();
        sb.append("邀请对方进入");
        // A blank room name falls back to a generic current-room phrase; for a room named Chill
        // the prompt reads 邀请对方进入Chill？.
        sb.append(StringsKt.isBlank(roomName) ? "当前房间" : roomName);
        sb.append('？');
        Dialog confirm = DialogHelper.showConfirmDialogWithDefaults(host, sb.toString(), null, null, "发送邀请", 0, new RoomInviteAction(roomId, finished, chatId, roomName, cover, show, host), null, 364);
        // A null dialog means nothing was shown, so the marker is dropped; otherwise later invites
        // from this activity would stay blocked.
        if (confirm == null) {
            map.remove(host);
        } else {
            confirm.setOnDismissListener(new DismissCleanupListener(3, finished, host));
        }
    }

    @Override
    public void sendFirstShare(String chatId) {
        try {
            final JSONObject cardJson = new JSONObject();
            // The card is identified by its businessID and version, and its cover URL is sent
            // empty.
            cardJson.put("businessID", "voice_recharge_card");
            cardJson.put("version", 1);
            cardJson.put("title", "首充特惠");
            cardJson.put("coverUrl", "");
            String jsonString = cardJson.toString();
            // The second argument is a text description built from a bracketed prefix and the same
            // title.
            TUIMessageBean custom = ChatMessageBuilder.buildCustomMessage(jsonString, "[充值邀请] " + "首充特惠", null);
            TUIChatService.getInstance().sendMessage(custom, chatId, 1, false);
        } catch (JSONException e) {
            // Propagates the checked exception unchanged without declaring it
            throw sneakyThrow(e);
        }
    }

    @Override
    public void openProfile(Context context, String userId) {
        // Uses the same page number as the extension click handler, keyed by user ID.
        AppHelper.openDesignPage(context, 98, userId);
    }

    @Override
    public void openSettings(Context context, String userId) {
        AppHelper.openDesignPage(context, 86, userId);
    }

    @Override
    public void openOrder(Context context, String userId, String skillId) {
        Activity activity = ConfigUtils.findActivity(context);
        FragmentActivity host = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
        if (host == null) {
            return;
        }
        OrderCreateDialog dialog = new OrderCreateDialog();
        // The dialog receives the skill and user IDs, an empty talent name and a null avatar.
        Bundle args = new Bundle();
        args.putString("initial_skill_id", skillId);
        args.putString("talent_id", userId);
        args.putString("talent_name", "");
        args.putString("talent_avatar", null);
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "c2c_order");
    }

    @Override
    public void openCoinRecharge(Context context) {
        AppHelper.openDesignPage(context, 85, null);
    }

    @Override
    public void openGift(Context context, String chatId) {
        Activity activity = ConfigUtils.findActivity(context);
        FragmentActivity host = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
        if (host == null) {
            return;
        }
        FrameLayout dock = (FrameLayout) host.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.voice_gift_dock);
        if (dock == null) {
            return;
        }
        // A second tap closes the panel that is already open
        if (dock.getChildCount() > 0) {
            dock.removeAllViews();
            return;
        }
        InputView input = (InputView) host.findViewById(com.tencent.qcloud.tuikit.tuichat.R.id.chat_input_layout);
        if (input != null) {
            // The input view's onEmptyClick is called before the panel is built, when the layout
            // has an input view.
            input.onEmptyClick();
        }
        LayoutInflater inflater = host.getLayoutInflater();
        // The view is inflated without attaching, so the match-parent, wrap-content params given
        // at addView are the ones that apply.
        View view = inflater.inflate(R.layout.chat_gift_panel, dock, false);
        ViewScaleUtils.scaleToScreen(view);
        CompletableJob job = JobKt.Job(null);
        // A fresh Job on the main immediate dispatcher gives this panel its own scope, and the
        // attach-state listener receives it.
        final CoroutineScope ioScope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain().getImmediate()));
        view.addOnAttachStateChangeListener(new AttachStateListener(4, ioScope));
        n1_2 helper = new n1_2(host, host, ioScope, chatId, null, null, new BranchingInvoker(2, dock), new SeatActionLambda(1, host));
        // The view must be in the dock before the transaction below, because the fragment is
        // placed into the container found by this view's ID.
        dock.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The panel holds the gift sheet, design page 41 for the peer, which gift/GiftSheetPage.bindPage binds.
        DesignPage giftPage = DesignPages.INSTANCE.bySerial(41);
        // commitNowAllowingStateLoss runs the replace synchronously and does not throw if the
        // activity state is already saved; the layout name serves as the fragment tag.
        host.getSupportFragmentManager().beginTransaction().replace(view.getId(), GiftCoverUtils.newGiftDetailFragment(giftPage.getImageId(), false, null, chatId, null, null, 0), giftPage.getLayoutName()).commitNowAllowingStateLoss();
    }

    @Override
    public void openQuickMessages(Context context, String chatId, LantaRenStatusProvider.ChatActions.QuickPhraseSender sender) {
        QuickPhraseSheets.showQuickPhrasePicker(context, chatId, sender);
    }

    /**
     * Because generics are erased, the cast to T is unchecked and the original throwable is
     * rethrown unchanged; the RuntimeException return type lets callers write throw sneakyThrow(e)
     * as a terminating statement.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
