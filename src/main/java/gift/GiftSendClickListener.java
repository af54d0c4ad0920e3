/*
 * Validates a gift send when the send button is tapped and launches it as a coroutine. The
 * RED_PACKET category takes its own path: it needs a message, a redPacketMessage value and an
 * amount within the tier bound, then launches SendRedPacketAction. Every other category checks, in
 * order, that a gift is chosen, that the room and target are allowed, and that backpack stock or
 * coin balance covers the total unless a pending request is cached. It then applies the exclusive
 * and blind-box rules. After that it optionally de-duplicates against GiftSheetStore.cache,
 * refreshes the send button and launches SendGiftRunner with SendGiftAction and SeatRefreshAction.
 * The Ref fields are state shared with the panel that built the listener, read fresh on each tap.
 */
package gift;

import android.os.SystemClock;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.n1_2;

import app.dradario.RoomToken;
import com.brinobex.voice.R;
import com.brinobex.voice.VoiceApplication;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.FinanceApi;
import com.brinobex.voice.core.network.GiftItem;
import com.brinobex.voice.core.network.SendGiftRequest;
import gift.playback.EntryFilter;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.Result.Failure;
import kotlin.ResultKt;

public final class GiftSendClickListener implements View.OnClickListener {
    public final ObjectRef category;
    public final BooleanRef isSending;
    public final ObjectRef selectedGift;
    /**
     * When false, gifts that GiftPanel.isRelationOrExclusive reports are refused with a toast.
     */
    public final boolean isCurrentRoom;
    public final boolean isMultiSend;
    public final String targetId;
    public final String selfId;
    public final IntRef quantity;
    /**
     * May be null. A missing check box makes the send anonymous.
     */
    public final CheckBox anonymousCheckBox;
    public final String message;
    public final String scene;
    /**
     * Total backpack stock, compared against quantity times target count.
     */
    public final IntRef backpackCount;
    public final LongRef coinBalance;
    /**
     * Chooses the guard against repeat sends. When true, the time-window entry in
     * GiftSheetStore.cache is the guard. When false, the isSending flag is.
     */
    public final boolean shouldDedupe;
    public final IntRef maxTargets;
    public final n1_2 sendState;
    public final ObjectRef redPacketMessage;
    public final ObjectRef amountInput;
    public final IntRef tierIndex;
    public final View rootView;
    public final TextView countView;
    public final boolean isSelectAll;
    public final LinkedHashSet selectedSeats;
    public final VoiceApplication application;
    public final FinanceApi financeApi;
    public final ObjectRef targetUsers;
    public final ObjectRef seatSelection;
    public final Function3 callback;
    public final RoomToken repository;
    public final GiftSender dataSource;
    public final TextView statusView;
    public final ObjectRef confirmPanel;
    public final boolean showToast;

    public GiftSendClickListener(ObjectRef category, BooleanRef isSending, ObjectRef selectedGift, boolean isCurrentRoom, boolean isMultiSend, String targetId, String selfId, IntRef quantity, CheckBox anonymousCheckBox, String message, String scene, IntRef backpackCount, LongRef coinBalance, boolean shouldDedupe, IntRef maxTargets, n1_2 sendState, ObjectRef redPacketMessage, ObjectRef amountInput, IntRef tierIndex, View rootView, TextView countView, boolean isSelectAll, LinkedHashSet selectedSeats, VoiceApplication application, FinanceApi financeApi, ObjectRef targetUsers, ObjectRef seatSelection, Function3 callback, RoomToken repository, GiftSender dataSource, TextView statusView, ObjectRef confirmPanel, boolean showToast) {
        this.category = category;
        this.isSending = isSending;
        this.selectedGift = selectedGift;
        this.isCurrentRoom = isCurrentRoom;
        this.isMultiSend = isMultiSend;
        this.targetId = targetId;
        this.selfId = selfId;
        this.quantity = quantity;
        this.anonymousCheckBox = anonymousCheckBox;
        this.message = message;
        this.scene = scene;
        this.backpackCount = backpackCount;
        this.coinBalance = coinBalance;
        this.shouldDedupe = shouldDedupe;
        this.maxTargets = maxTargets;
        this.sendState = sendState;
        this.redPacketMessage = redPacketMessage;
        this.amountInput = amountInput;
        this.tierIndex = tierIndex;
        this.rootView = rootView;
        this.countView = countView;
        this.isSelectAll = isSelectAll;
        this.selectedSeats = selectedSeats;
        this.application = application;
        this.financeApi = financeApi;
        this.targetUsers = targetUsers;
        this.seatSelection = seatSelection;
        this.callback = callback;
        this.repository = repository;
        this.dataSource = dataSource;
        this.statusView = statusView;
        this.confirmPanel = confirmPanel;
        this.showToast = showToast;
    }

    @Override
    public final void onClick(View it) {
        ObjectRef categoryState = this.category;
        BooleanRef sendTriggered = this.isSending;
        ObjectRef selectedGift = this.selectedGift;
        IntRef selectedQuantity = this.quantity;
        IntRef totalBackpackCount = this.backpackCount;
        LongRef coinBalance = this.coinBalance;
        IntRef maxTargets = this.maxTargets;
        n1_2 sendState = this.sendState;
        ObjectRef redPacketMessage = this.redPacketMessage;
        ObjectRef amountInput = this.amountInput;
        IntRef tierIndex = this.tierIndex;
        View rootView = this.rootView;
        Intrinsics.checkNotNullParameter(rootView, "$view");
        LinkedHashSet targetSeats = this.selectedSeats;
        VoiceApplication application = this.application;
        FinanceApi financeApi = this.financeApi;
        Intrinsics.checkNotNullParameter(financeApi, "$api");
        ObjectRef targetUsers = this.targetUsers;
        ObjectRef seatSelection = this.seatSelection;
        Function3 callback = this.callback;
        ObjectRef confirmPanel = this.confirmPanel;
        // Red-packet mode is decided by the category string alone. Everything in the final else
        // branch is skipped for it.
        boolean isRedPacket = Intrinsics.areEqual(categoryState.element, "RED_PACKET");
        boolean isMultiSend = this.isMultiSend;
        String targetId = this.targetId;
        String str = this.message;
        TextView countView = this.countView;
        boolean isSelectAll = this.isSelectAll;
        androidx.activity.ComponentActivity owner = (androidx.activity.ComponentActivity) sendState.b;
        if (isRedPacket) {
            String buId = (String) redPacketMessage.element;
            EditText editText = (EditText) amountInput.element;
            Editable text;
            String rawText;
            String trimmedStr;
            Integer redPacketAmount;
            // Any null along this chain, or text that is not a whole number after trimming, leaves
            // the amount null, which later falls through to the tier toast. For example, " 3 "
            // parses to 3, while "3.5" gives null.
            if (editText != null && (text = editText.getText()) != null && (rawText = text.toString()) != null
                    && (trimmedStr = StringsKt.trim(rawText).toString()) != null) {
                redPacketAmount = StringsKt.toIntOrNull(trimmedStr);
            } else {
                redPacketAmount = null;
            }
            // Needs a non-blank message, a non-blank redPacketMessage value and a parsed amount.
            // Failing any of them skips straight to the toast below.
            if (str != null && !StringsKt.isBlank(str) && buId != null && !StringsKt.isBlank(buId) && redPacketAmount != null) {
                Object empty = IntRange.Companion.getEMPTY();
                int tierCount = tierIndex.element;
                // The amount must lie in 1..tierIndex inclusive. With tierIndex 5, amounts 1 to 5
                // pass and 0 or 6 fall through to the toast. A tierIndex below 1 makes the range
                // empty and rejects every amount.
                if (new IntRange(1, tierCount).contains(redPacketAmount)) {
                    // A second tap while the packet is in flight returns silently, after the
                    // inputs have already been validated.
                    if (sendTriggered.element) {
                        return;
                    }
                    sendTriggered.element = true;
                    // The flag is set and the button refreshed before the coroutine starts, so the
                    // button shows the sending state at once.
                    GiftPanel.updateSendButton(rootView, categoryState, amountInput, tierIndex, redPacketMessage, str, countView, sendTriggered, sendState, selectedGift, selectedQuantity, totalBackpackCount, coinBalance, isSelectAll, isMultiSend, targetSeats, targetId);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new SendRedPacketAction(str, buId, redPacketAmount, sendState, application, sendTriggered, rootView, categoryState, amountInput, tierIndex, redPacketMessage, str, countView, selectedGift, selectedQuantity, totalBackpackCount, coinBalance, isSelectAll, isMultiSend, targetSeats, targetId, null));
                    return;
                }
            }
            // Reached for every failed red-packet check, including a blank message or a missing
            // redPacketMessage value.
            AppToast.INSTANCE.show("请选择档位和份数");
        } else if (!sendTriggered.element) {
            // Ordinary gifts are ignored without a toast while isSending is set. A missing
            // selection shows the select-gift toast.
            GiftItem selectedPrivilege = (GiftItem) selectedGift.element;
            if (selectedPrivilege == null) {
                AppToast.INSTANCE.show(R.string.ui_gift_select_gift);
            } else if (!this.isCurrentRoom && GiftPanel.isRelationOrExclusive(selectedGift, categoryState)) {
                AppToast.INSTANCE.show("当前房间不能赠送专属礼物");
            } else {
                String fromUserId = this.selfId;
                // The self-send check applies only to single-target sends. In multi-send the seat
                // set is not checked for the sender here. Zero counted targets ends the tap with
                // the select-target toast.
                if (!isMultiSend && Intrinsics.areEqual(targetId, fromUserId)) {
                    AppToast.INSTANCE.show(R.string.ui_gift_self);
                } else if (GiftPanel.countTargets(isMultiSend, targetSeats, targetId) == 0) {
                    AppToast.INSTANCE.show(R.string.ui_gift_select_target);
                } else {
                    boolean isBackpack = Intrinsics.areEqual(categoryState.element, "BACKPACK");
                    boolean isExclusive = GiftPanel.isRelationOrExclusive(selectedGift, categoryState);
                    // Gifts that GiftPanel.isQuantityFixed reports are always sent one at a time,
                    // whatever the quantity selector shows.
                    int safeQuantity = GiftPanel.isQuantityFixed(selectedGift, categoryState) ? 1 : selectedQuantity.element;
                    CheckBox checkBox = this.anonymousCheckBox;
                    boolean anonymous = checkBox != null ? checkBox.isChecked() : true;
                    // Multi-send copies the seat set in insertion order. Single-send wraps
                    // targetId, which gives an empty list when targetId is null.
                    List targetUserIds = isMultiSend ? CollectionsKt.toList(targetSeats) : CollectionsKt.listOfNotNull(targetId);
                    boolean isBlind = GiftPanel.isBlindBoxSelected(selectedGift);
                    String safeMessage = str == null ? "" : str;
                    // Ids are joined with commas and no length limit, so targets u1 and u2 become
                    // u1,u2.
                    String joinedTargetIds = CollectionsKt.joinToString((Iterable) targetUserIds, ",", "", "", -1, "...", null);
                    String giftId = selectedPrivilege.getGiftId();
                    String sceneValue = this.scene;
                    SendGiftRequest request = new SendGiftRequest(safeMessage, joinedTargetIds, giftId, safeQuantity, sceneValue, isBackpack, anonymous, 0, null, 384, null);
                    // A null or blank sender id ends the tap without a toast, after the request
                    // has already been built.
                    if (fromUserId != null) {
                        String trimmedFromId;
                        if (!StringsKt.isBlank(fromUserId)) {
                            trimmedFromId = fromUserId;
                        } else {
                            trimmedFromId = null;
                        }
                        if (trimmedFromId != null) {
                            SendGiftCache sendGiftCache = SendGiftCache.INSTANCE;
                            // A cached pending request for this sender, request and target list
                            // bypasses both the stock check and the balance check below. It is
                            // also handed on to SendGiftAction.
                            SendGiftRequest cachedRequest = SendGiftCache.findPending(trimmedFromId, request, targetUserIds);
                            long quantityLong = safeQuantity;
                            // Stock is counted per target. Three targets at quantity 2 need 6
                            // backpack items, so a count of 5 is refused.
                            long totalQuantity = targetUserIds.size() * quantityLong;
                            long priceCoinMinor = selectedPrivilege.getPriceCoinMinor();
                            int targetCount = targetUserIds.size();
                            Object totalPrice;
                            try {
                                // The price in minor coin units is multiplied by quantity and then
                                // by target count, for example 100 × 2 × 3 = 600. multiplyExact
                                // throws on overflow, and the catch turns that into a Result
                                // failure.
                                totalPrice = Math.multiplyExact(Math.multiplyExact(priceCoinMinor, quantityLong), (long) targetCount);
                            } catch (Throwable th) {
                                totalPrice = ResultKt.createFailure(th);
                            }
                            // An overflowing total counts as Long.MAX_VALUE, so it never fits the balance.
                            Long maxValue = Long.MAX_VALUE;
                            long totalCoins = ((Number) (totalPrice instanceof Failure ? maxValue : totalPrice)).longValue();
                            if (cachedRequest == null && isBackpack && totalQuantity > totalBackpackCount.element) {
                                AppToast.INSTANCE.show("背包礼物数量不足");
                            } else {
                                // A coin shortage is not shown as a toast. Instead the Function2
                                // held by sendState is invoked with 109 and null, and only for
                                // non-backpack sends.
                                if (cachedRequest == null && !isBackpack && totalCoins > coinBalance.element) {
                                    Integer errorCode = 109;
                                    ((Function2) (Lambda) sendState.h).invoke(errorCode, null);
                                    return;
                                }
                                // An exclusive gift needs a coin send, a non-blank message,
                                // quantity 1 and exactly one target, and the toast shown on
                                // failure depends on isBackpack and on whether the message is
                                // blank. After that, a blind box from the backpack is refused with
                                // its own toast.
                                if (isExclusive && (isBackpack || str == null || StringsKt.isBlank(str) || safeQuantity != 1 || targetUserIds.size() != 1)) {
                                    AppToast.INSTANCE.show(isBackpack ? "专属礼物不能从背包送出" : str != null && !StringsKt.isBlank(str) ? "专属礼物一次只能送给一个人" : "专属礼物只能在房间内送出");
                                } else if (isBlind && isBackpack) {
                                    AppToast.INSTANCE.show("盲盒需用金币赠送");
                                } else {
                                    boolean dedupe = this.shouldDedupe;
                                    // With dedupe on, the send time is stored under the sender and
                                    // message pair before launching, so a quick second tap inside
                                    // the filter's window is caught.
                                    if (dedupe) {
                                        LinkedHashMap sheetCache = GiftSheetStore.cache;
                                        String dedupeKey = str == null ? "" : str;
                                        long now = SystemClock.elapsedRealtime();
                                        LinkedHashMap recentSends = GiftSheetStore.cache;
                                        // Drop stale entries, then skip a repeated send for the same sender and key.
                                        CollectionsKt.removeAll(recentSends.entrySet(), new EntryFilter(now, 1));
                                        Pair sendKey = new Pair(trimmedFromId, dedupeKey);
                                        if (recentSends.containsKey(sendKey)) {
                                            return;
                                        }
                                        recentSends.put(sendKey, now);
                                    }
                                    // Only the non-dedupe path sets isSending. With dedupe on, the
                                    // flag stays as it was.
                                    if (!dedupe) {
                                        sendTriggered.element = true;
                                    }
                                    // Multi-send shows a submitted toast with the gift name and
                                    // target count before the request completes.
                                    if (isMultiSend) {
                                        AppToast.INSTANCE.show("已提交" + selectedPrivilege.getName() + "，共" + targetUserIds.size() + "人");
                                    }
                                    GiftPanel.updateSendButton(rootView, categoryState, amountInput, tierIndex, redPacketMessage, str, countView, sendTriggered, sendState, selectedGift, selectedQuantity, totalBackpackCount, coinBalance, isSelectAll, isMultiSend, targetSeats, targetId);
                                    // maxTargets goes to SendGiftAction both as the Ref and as the
                                    // value read now, so the action has the count as of the tap as
                                    // well as the live box.
                                    int maxTargetCount = maxTargets.element;
                                    LinkedHashMap sendCache = GiftSheetStore.cache;
                                    LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(owner);
                                    // SeatRefreshAction receives the same state the button refresh
                                    // used, plus the dedupe flag.
                                    SeatRefreshAction seatRefreshAction = new SeatRefreshAction(dedupe, sendTriggered, rootView, categoryState, amountInput, tierIndex, redPacketMessage, str, countView, sendState, selectedGift, selectedQuantity, totalBackpackCount, coinBalance, isSelectAll, isMultiSend, targetSeats, targetId);
                                    TextView textView = this.statusView;
                                    boolean showToast = this.showToast;
                                    RoomToken henceforthRepository = this.repository;
                                    GiftSender henceforthDataSource = this.dataSource;
                                    SendGiftAction action = new SendGiftAction(application, trimmedFromId, selectedPrivilege, dedupe, request, targetUserIds, cachedRequest, isBlind, financeApi, fromUserId, maxTargets, maxTargetCount, targetUsers, seatSelection, isMultiSend, callback, str, targetId, isExclusive, sceneValue, safeQuantity, henceforthRepository, henceforthDataSource, sendState, coinBalance, textView, isBackpack, categoryState, confirmPanel, showToast, null);
                                    // The coroutine runs on the owner's lifecycle scope, so it is
                                    // cancelled when that lifecycle is destroyed.
                                    BuildersKt.launch(lifecycleScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendGiftRunner(dedupe, action, seatRefreshAction, null));
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
