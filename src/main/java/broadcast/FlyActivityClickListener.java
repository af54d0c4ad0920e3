/*
 * Handles every click on the headline broadcast screen. Each listener is built with one action
 * code, and that code picks the branch in onClick. Most codes close the activity, change the
 * selected skin, show the rules dialog or open another page. Code 7 is the submit path. It checks
 * the typed text, the protection period and the bid against the screen's state, then builds or
 * reuses a SendFlyRequest. It registers the request in the activity's PendingHeadlineStore, keyed
 * by account and room, launches the submission in the store's scope and closes the screen.
 */
package broadcast;


import com.brinobex.voice.R;
import app.ui.DialogHelper;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.SendFlyRequest;
import com.brinobex.voice.lantaren.core.DesignPageActivity;
import com.brinobex.voice.lantaren.fly.HeadlineSubmission;
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity;
import com.brinobex.voice.lantaren.gift.LantaRenGiftActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import ixnoza.ui.IxnoZaView;
import kotlin.Pair;

import app.room.DesignPageIntents;
import app.room.RoomManager;
import app.util5.StringUtils;
import app.util5.StringUtils2;

import java.util.LinkedHashMap;
import java.util.UUID;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class FlyActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 10 have their own cases; any other value falls to
     * the default, which selects the pink skin.
     */
    public final int action;
    /**
     * The screen that every branch reads, changes or closes. It is held for as long as the
     * listener lives.
     */
    public final LantaRenFlyActivity activity;

    public FlyActivityClickListener(LantaRenFlyActivity lantaRenFlyActivity, int i) {
        this.action = i;
        this.activity = lantaRenFlyActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            // Codes 0, 3, 4, 6 and 8 do nothing but close the screen.
            case 0: {
                int zeroValue = LantaRenFlyActivity.zeroValue;
                LantaRenFlyActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            }
            case 1: {
                int zeroValue = LantaRenFlyActivity.zeroValue;
                LantaRenFlyActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String currentRoomId = activity.getRoomId();
                // With no room id there is nothing to rejoin, so the click is ignored. The rejoin
                // runs in the activity's lifecycle scope, so it is cancelled if the activity is
                // destroyed.
                if (currentRoomId != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlyRoomRejoin(activity, currentRoomId, null));
                }
                break;
            }
            case 2: {
                int zeroValue = LantaRenFlyActivity.zeroValue;
                LantaRenFlyActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Shows the publishing rules with a single acknowledge button. The rules cover the
                // content ban, the wealth level threshold, bids rounded up in whole hundreds added
                // 100 at a time, the ten minute display and no takeover during protection.
                // NoOpAction gives that button no extra work.
                DialogHelper.showConfirmDialogWithDefaults(activity, "请文明发布，禁止色情、赌博、广告及辱骂内容。发布需达到财富等级门槛；抢占报价须高于当前头条金额，按整百金币向上取整；仅可点击加号，每次增加100金币，不支持手动输入。发布后固定展示10分钟，皮肤随头条同步；保护期内不可抢占。价格变动时需重新确认，发布成功后才扣费。", "规则说明", null, "知道了", 0, NoOpAction.INSTANCE, null, 352);
                break;
            }
            case 3: {
                int zeroValue = LantaRenFlyActivity.zeroValue;
                LantaRenFlyActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            }
            case 4: {
                int zeroValue = LantaRenFlyActivity.zeroValue;
                LantaRenFlyActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            }
            case 5: {
                LantaRenFlyActivity activity = this.activity;
                int zeroValue = LantaRenFlyActivity.zeroValue;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String currentRoomId = activity.getRoomId();
                // Falls back to the globally tracked room when the screen itself has none.
                if (currentRoomId == null) {
                    RoomManager roomManager = RoomManager.instance;
                    currentRoomId = RoomManager.currentRoomId;
                }
                if (currentRoomId != null && !StringUtils2.isBlank(currentRoomId)) {
                    // Only the room id is passed; the owner and target extras are explicitly set
                    // to null.
                    Intent intent = new Intent(activity, LantaRenGiftActivity.class);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(268435456);
                    intent.putExtra("extra_room_id", currentRoomId);
                    intent.putExtra("extra_owner_id", (String) null);
                    intent.putExtra("extra_owner_name", (String) null);
                    intent.putExtra("extra_owner_avatar", (String) null);
                    intent.putExtra("extra_target_id", (String) null);
                    activity.startActivity(intent);
                } else {
                    AppToast.INSTANCE.show(R.string.ui_gift_no_room);
                }
                // The fly screen closes whether or not the gift page was opened.
                activity.finish();
                break;
            }
            case 6: {
                int zeroValue = LantaRenFlyActivity.zeroValue;
                LantaRenFlyActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            }
            case 7: {
                int zeroValue = LantaRenFlyActivity.zeroValue;
                LantaRenFlyActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String roomId = activity.getRoomId();
                // Submitting needs both a room id and a signed-in user id; if either is missing,
                // the click does nothing.
                if (roomId != null) {
                    String account = activity.currentUserId;
                    if (account != null) {
                        // On someone else's room the screen simply closes without sending.
                        if (!activity.isOwnRoom()) {
                            activity.finish();
                        } else if (!activity.finishing) {
                            IxnoZaView ixnoZaView = activity.overlayHolder;
                            // Taps are ignored while the overlay is paused.
                            if (ixnoZaView == null || !ixnoZaView.paused) {
                                SendFlyRequest pendingRequest = activity.pendingRequest;
                                EditText editText = (EditText) activity.findViewById(R.id.et_fly_text);
                                if (editText != null) {
                                    Editable text = editText.getText();
                                    // The text is trimmed before its length is checked, so input
                                    // that is only whitespace counts as empty.
                                    String trimmed = text != null ? StringUtils.trim(text.toString()).toString() : "";
                                    String message = trimmed != null ? trimmed : "";
                                    // A pending request left from an earlier attempt skips all
                                    // validation below and is reused unchanged.
                                    if (pendingRequest == null) {
                                        int length = message.length();
                                        // The message must be 1 to 30 characters long after
                                        // trimming.
                                        if (length == 0 || length > 30) {
                                            AppToast.INSTANCE.show(R.string.ui_fly_hint);
                                            return;
                                        } else if (activity.getRemainingMs() > 0) {
                                            AppToast.INSTANCE.show(R.string.ui_fly_protected);
                                            return;
                                        } else if (activity.priceLoading || activity.priceFailed) {
                                            return;
                                        } else {
                                            // Round the next price up to a whole hundred coins
                                            long nextPrice = activity.currentFly.getNextPrice();
                                            // 9223372036854775800 is the largest multiple of 100
                                            // not above Long.MAX_VALUE, so adding up to 99 here
                                            // cannot overflow. For example, 250 has remainder 50
                                            // and becomes 300, while 300 stays 300. Zero, negative
                                            // and over-cap prices become 0.
                                            if (nextPrice > 0 && nextPrice <= 9223372036854775800L) {
                                                long remainder = nextPrice % 100;
                                                if (remainder != 0) {
                                                    nextPrice += 100 - remainder;
                                                }
                                            } else {
                                                nextPrice = 0;
                                            }
                                            // The rounded price only rejects a next price that is
                                            // non-positive or over the cap. The bid itself is
                                            // compared with the raw next price and must also be
                                            // positive, within the same cap and a whole multiple
                                            // of 100. For example, with a next price of 250, a bid
                                            // of 300 passes and a bid of 250 fails.
                                            if (nextPrice <= 0 || activity.bidPrice < activity.currentFly.getNextPrice() || activity.bidPrice <= 0 || activity.bidPrice > 9223372036854775800L || activity.bidPrice % 100 != 0) {
                                                AppToast.INSTANCE.show("金额须为不低于当前报价的整百金币");
                                                return;
                                            }
                                        }
                                    }
                                    if (pendingRequest == null) {
                                        // The request records the raw next price, the chosen bid
                                        // and the currently selected skin.
                                        pendingRequest = new SendFlyRequest(roomId, message, activity.currentFly.getNextPrice(), activity.bidPrice, 600, activity.selectedSkin);
                                    }
                                    PendingHeadlineStore flyStore = activity.getFlyStore();
                                    flyStore.getClass();
                                    // Proceeds only when the value from getWithdrawFilters()
                                    // equals this account and the account can be added to the
                                    // in-progress keys. That add both tests for the mark and sets
                                    // it.
                                    if (Intrinsics.areEqual(flyStore.getWithdrawFilters().invoke(), account) && flyStore.getInProgressKeys().add(account)) {
                                        String requestRoomId = pendingRequest.getRoomId();
                                        // Entries are keyed by the (account, room) pair, so the
                                        // map holds at most one pending submission per user per
                                        // room.
                                        Pair key = new Pair(account, requestRoomId);
                                        LinkedHashMap<Pair<String, String>, HeadlineSubmission.Pending> pendingMap = flyStore.getWalletSerials();
                                        // This is read before the insert below, so the coroutine
                                        // receives whether an entry for this key already existed.
                                        boolean containsKey = pendingMap.containsKey(key);
                                        HeadlineSubmission.Pending pending = pendingMap.get(key);
                                        if (pending == null) {
                                            // A new entry gets a random UUID as its key; an
                                            // existing entry keeps its earlier one.
                                            String uuid = UUID.randomUUID().toString();
                                            Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                                            pending = new HeadlineSubmission.Pending(uuid, pendingRequest);
                                        }
                                        // A freshly created entry holds this same request object.
                                        // An existing entry passes only if its stored request
                                        // equals the one just built or reused.
                                        if (Intrinsics.areEqual(pending.getRequest(), pendingRequest)) {
                                            pendingMap.put(key, pending);
                                            // The counter is raised once for each submission
                                            // launched here.
                                            flyStore.setSelectedEntriesByIndex(flyStore.getSelectedEntriesByIndex() + 1L);
                                            HeadlineSubmitCoroutine headlineSubmitCoroutine = new HeadlineSubmitCoroutine(flyStore, account, pending, pendingRequest, containsKey, key, null);
                                            BuildersKt.launch(flyStore.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, headlineSubmitCoroutine);
                                            // Set before finish so that any further tap on this
                                            // screen is ignored.
                                            activity.finishing = true;
                                            activity.refreshUi();
                                            AppToast.INSTANCE.show("广播正在发送");
                                            activity.finish();
                                            return;
                                        }
                                        // A different request is already pending for this room, so
                                        // the in-progress mark is released again.
                                        flyStore.getInProgressKeys().remove(account);
                                    }
                                    // This is also reached when the account check or the
                                    // in-progress add at the gate failed; the user is asked to
                                    // reopen the screen.
                                    AppToast.INSTANCE.show("广播正在发送或上一笔待确认，请重新打开广播");
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 8: {
                int zeroValue = LantaRenFlyActivity.zeroValue;
                LantaRenFlyActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            }
            case 9: {
                int zeroValue = LantaRenFlyActivity.zeroValue;
                Context context = this.activity;
                Intrinsics.checkNotNullParameter(context, "this$0");
                int noAnim = DesignPageActivity.noAnim;
                // Opens the design page; this screen stays open.
                context.startActivity(DesignPageIntents.createIntent(context, 109, null, null, 12));
                break;
            }
            case 10: {
                int zeroValue = LantaRenFlyActivity.zeroValue;
                LantaRenFlyActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Code 10 picks the blue skin and refreshSkin redraws with it. A new
                // SendFlyRequest built later copies this value.
                activity.selectedSkin = "BLUE";
                activity.refreshSkin();
                break;
            }
            default: {
                int zeroValue = LantaRenFlyActivity.zeroValue;
                LantaRenFlyActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.selectedSkin = "PINK";
                activity.refreshSkin();
                break;
            }
        }
    }
}
