/*
 * A single Function0 class whose behaviour is chosen by index. Nineteen static instances, for
 * indexes 0 to 18, serve as callbacks for auction and PK room UI. Indexes 0 to 3, 12 and 16 only
 * return Unit. The other indexes read and write static state in AuctionRoomManager,
 * AuctionSeatState, HeartbeatManager and PkManager, show toasts, open dialogs or launch
 * coroutines. Case 8 is the largest: it reads the current auction snapshot and the live seat list,
 * then either opens an editable prize setup sheet or shows the prize already chosen. Every branch
 * returns Unit.INSTANCE.
 */
package app.lantaren.pk;

import android.app.Activity;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brinobex.voice.R;
import com.brinobex.voice.core.common.AppToast;
import com.brinobex.voice.core.network.AuctionBidGiftView;
import com.brinobex.voice.core.network.AuctionCatalogView;
import com.brinobex.voice.core.network.AuctionRelationView;
import com.brinobex.voice.core.network.AuctionSnapshot;
import com.brinobex.voice.core.network.AuctionUserView;
import com.brinobex.voice.core.network.PkSnapshot;

import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.task.CommonUtils;
import app.ranges.VoiceUtils;
import app.ui.DialogHelper;
import app.ui.DismissClickListener;
import app.ui.action.CallbackAction;
import app.auction.BottomSheetKt;
import app.auction.QuickGiftSheetOpener;
import app.guild.MultiActionClickListener;
import app.profile.CounterTextWatcher;
import app.room.RoomTaskLambda;
import app.callbacks2.AuctionSeatState;
import app.join.RoomJoiner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class AuctionAction extends Lambda implements Function0 {
    /**
     * Shared instances, one per branch of invoke; handing one out as a callback runs the matching
     * case each time it is invoked.
     */
    public static final AuctionAction noOp = new AuctionAction(0, 0);
    public static final AuctionAction emptyAction = new AuctionAction(0, 1);
    public static final AuctionAction ignoredAction = new AuctionAction(0, 2);
    public static final AuctionAction prizeDialogAction = new AuctionAction(0, 3);
    public static final AuctionAction inviteGuest = new AuctionAction(0, 4);
    public static final AuctionAction prepareAuction = new AuctionAction(0, 5);
    public static final AuctionAction clearPending = new AuctionAction(0, 6);
    public static final AuctionAction openSetup = new AuctionAction(0, 7);
    public static final AuctionAction showPrizeOrSetup = new AuctionAction(0, 8);
    public static final AuctionAction startAuction = new AuctionAction(0, 9);
    public static final AuctionAction paySuccessToast = new AuctionAction(0, 10);
    public static final AuctionAction recruitSavedToast = new AuctionAction(0, 11);
    public static final AuctionAction showDialog = new AuctionAction(0, 12);
    public static final AuctionAction dismissDialog = new AuctionAction(0, 13);
    public static final AuctionAction dismissModeDialog = new AuctionAction(0, 14);
    public static final AuctionAction rebindCrossPanel = new AuctionAction(0, 15);
    public static final AuctionAction idleAction = new AuctionAction(0, 16);
    public static final AuctionAction syncCross = new AuctionAction(0, 17);
    public static final AuctionAction finishPkRound = new AuctionAction(0, 18);
    /**
     * Selects the branch in invoke. Any value other than 0 to 17, not only 18, runs the default
     * branch that ends a PK round.
     */
    public final int index;

    /**
     * arity is passed on to Lambda. Every static instance uses 0, which matches the no-argument
     * Function0.
     */
    public AuctionAction(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                return Unit.INSTANCE;
            case 2:
                return Unit.INSTANCE;
            case 3:
                return Unit.INSTANCE;
            case 4:
                // Invite-guest branch. It needs a non-blank guest id from the snapshot, a current
                // activity and a room id. A missing activity or room id does nothing at all, while
                // a missing or blank guest id shows a toast instead.
                AuctionRoomManager auctionRoomManager = AuctionRoomManager.INSTANCE;
                AuctionSnapshot auctionSnapshot = AuctionRoomManager.snapshot;
                AuctionUserView guest;
                // Null when there is no snapshot, the snapshot has no guest, or the guest has no
                // user id.
                String userId = (auctionSnapshot == null || (guest = auctionSnapshot.getGuest()) == null) ? null : guest.getUserId();
                if (userId != null && !StringsKt.isBlank(userId)) {
                    Activity activity = AuctionRoomManager.findCurrentActivity();
                    if (activity != null) {
                        String roomId = AuctionRoomManager.roomId;
                        if (roomId != null) {
                            new RoomJoiner(activity, roomId, userId, "AUCTION").show();
                        }
                    }
                } else {
                    AppToast.INSTANCE.show("本场还没有嘉宾");
                }
                return Unit.INSTANCE;
            case 5:
                AuctionRoomManager auctionRoomManager2 = AuctionRoomManager.INSTANCE;
                AuctionRoomManager.showCancelDialog();
                return Unit.INSTANCE;
            case 6:
                // Runs the session task held in AuctionSeatState only when one is set; otherwise
                // this branch does nothing.
                RoomTaskLambda roomTaskLambda = AuctionSeatState.session;
                if (roomTaskLambda != null) {
                    roomTaskLambda.invoke();
                }
                return Unit.INSTANCE;
            case 7:
                // Clears AuctionRoomManager's snapshot listener and does nothing else.
                AuctionRoomManager.snapshotListener = null;
                return Unit.INSTANCE;
            case 8: {
                AuctionRoomManager auctionRoomManager3 = AuctionRoomManager.INSTANCE;
                // Prize branch. Without a snapshot or a current activity it returns with no dialog
                // and no toast.
                AuctionSnapshot auctionSnapshot2 = AuctionRoomManager.snapshot;
                if (auctionSnapshot2 != null) {
                    Activity activity2 = AuctionRoomManager.findCurrentActivity();
                    if (activity2 != null) {
                        String currentRoomId = AuctionRoomManager.roomId;
                        String userID = null;
                        if (currentRoomId != null) {
                            // Reads the current value of the seat list from a store created for
                            // this room id. With no room id, userID stays null, so the caller
                            // counts as not seated and no guest is found.
                            Iterator it = ((Iterable) SelsaRaStore.Companion.create(currentRoomId).getSelsaRaState().getSeatList().getValue()).iterator();
                            Object found = null;
                            // The guest sits on seat index 1.
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                Object next = it.next();
                                // The first seat with index 1 wins, and the search stops there.
                                if (((SeatInfo) next).getIndex() == 1) {
                                    found = next;
                                    break;
                                }
                            }
                            SeatInfo seatInfo = (SeatInfo) found;
                            if (seatInfo != null) {
                                SeatUserInfo userInfo = seatInfo.getUserInfo();
                                if (userInfo != null) {
                                    String seatUserId = userInfo.getUserID();
                                    // A blank user id on that seat is treated the same as an empty
                                    // seat, leaving userID null.
                                    if (seatUserId != null && !StringsKt.isBlank(seatUserId)) {
                                        userID = seatUserId;
                                    }
                                }
                            }
                        }
                        boolean isSeatedGuest = false;
                        if (userID != null) {
                            // Compares ignoring case and dashes, so a seat id "AB-12" matches a
                            // self id "ab12".
                            isSeatedGuest = StringsKt.replace(userID, "-", "", false).equalsIgnoreCase(StringsKt.replace(AuctionRoomManager.selfUserId, "-", "", false));
                        }
                        // Before bidding, the host or the seated guest may set up the prize.
                        if (!Intrinsics.areEqual(auctionSnapshot2.getPhase(), "BIDDING") && (AuctionRoomManager.isHost || isSeatedGuest)) {
                            // A host with nobody on seat 1 gets a toast instead of the sheet,
                            // because onSubmit is built with the guest's id.
                            if (userID != null && !StringsKt.isBlank(userID)) {
                                // onSubmit carries this snapshot and the seat-1 user id, and it is
                                // handed to the OK button's listener below.
                                CallbackAction onSubmit = new CallbackAction(9, auctionSnapshot2, userID);
                                AuctionCatalogView catalog = auctionSnapshot2.getCatalog();
                                // A snapshot with no catalog falls back to a default-constructed
                                // AuctionCatalogView, so getBidGifts below never runs on null.
                                AuctionCatalogView catalogView = catalog == null
                                        ? new AuctionCatalogView()
                                        : catalog;
                                // The sheet is themed through a wrapper around the activity. The
                                // layout is inflated from the dialog's own context so that its
                                // views pick up the sheet theme.
                                ContextThemeWrapper themedContext = new ContextThemeWrapper(activity2, R.style.Theme_VoiceHall);
                                BottomSheetDialog dialog = new BottomSheetDialog(themedContext,
                                        R.style.ThemeOverlay_Voice_BottomSheetDialog);
                                View contentView = LayoutInflater.from(dialog.getContext())
                                        .inflate(R.layout.dialog_auction_guest_setup, null, false);
                                dialog.setContentView(contentView);
                                // The sheet can be closed with back or by touching outside it, as
                                // well as through its cancel button.
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(true);
                                Intrinsics.checkNotNull(contentView);
                                View scrollView = contentView.findViewById(R.id.scroll_setup);
                                Intrinsics.checkNotNullExpressionValue(scrollView, "findViewById(...)");
                                BottomSheetKt.attachOnShowListener(activity2, dialog, contentView, scrollView, null, true, 16);
                                Collection<AuctionBidGiftView> bidGifts = (Collection) catalogView.getBidGifts();
                                // Candidate gifts come from the catalog, or from the snapshot's
                                // own bid gifts when the catalog list is empty. Entries with a
                                // blank gift id are dropped.
                                Iterable giftSource = (Iterable) (bidGifts.isEmpty() ? auctionSnapshot2.getBidGifts() : bidGifts);
                                ArrayList eligibleGifts = new ArrayList<>();
                                for (Object gift : giftSource) {
                                    if (!StringsKt.isBlank(((AuctionBidGiftView) gift).getGiftId())) {
                                        eligibleGifts.add(gift);
                                    }
                                }
                                // The preselected ids are taken from the snapshot's bid gifts, not
                                // from the catalog, and are capped at three. They are then padded
                                // with empty strings to exactly three, one per pick button. For
                                // example, a single gift gives [id, "", ""].
                                Iterable firstGifts = (Iterable) CollectionsKt.take((Iterable) auctionSnapshot2.getBidGifts(), 3);
                                ArrayList firstGiftIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(firstGifts, 10));
                                for (AuctionBidGiftView gift : (Iterable<AuctionBidGiftView>) firstGifts) {
                                    firstGiftIds.add(gift.getGiftId());
                                }
                                ArrayList pickedGiftIds = (ArrayList) CollectionsKt.toMutableList(firstGiftIds);
                                while (pickedGiftIds.size() < 3) {
                                    pickedGiftIds.add("");
                                }
                                TextView lengthView = (TextView) contentView.findViewById(R.id.prize_length);
                                EditText prizeInput = (EditText) contentView.findViewById(R.id.et_custom_prize);
                                Intrinsics.checkNotNull(prizeInput);
                                // The counter is attached before setText, so it also reacts to the
                                // prefilled prize text.
                                prizeInput.addTextChangedListener(new CounterTextWatcher(lengthView, 1));
                                prizeInput.setText(auctionSnapshot2.getCustomPrize());
                                // These three buttons map in order to positions 0, 1 and 2 of
                                // pickedGiftIds.
                                List pickButtons = CollectionsKt.listOf(new View[]{contentView.findViewById(R.id.btn_pick_gift_1),
                                        contentView.findViewById(R.id.btn_pick_gift_2),
                                        contentView.findViewById(R.id.btn_pick_gift_3)});
                                // The same button list, candidate list and pickedGiftIds objects
                                // are given to every button's click listener and to the OK
                                // listener, so all of them share one picked-ids list.
                                VoiceUtils.bindAuctionBidViews(pickButtons, eligibleGifts, pickedGiftIds);
                                int sheetHeight = activity2.getResources()
                                        .getDimensionPixelSize(R.dimen.auction_gift_pick_sheet_height);
                                // position is the button's slot, from 0 to 2. throwIndexOverflow
                                // fires only if the counter wraps negative, which three items
                                // cannot reach.
                                int position = 0;
                                for (Object item : pickButtons) {
                                    int nextPosition = position + 1;
                                    if (position < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    View pickButton = (View) item;
                                    pickButton.setClickable(true);
                                    // Each listener gets its own position together with the shared
                                    // lists and the sheet height, so a pick can address its own
                                    // slot in pickedGiftIds.
                                    pickButton.setOnClickListener(new QuickGiftSheetOpener(eligibleGifts, activity2, position,
                                            sheetHeight, pickedGiftIds, pickButtons));
                                    position = nextPosition;
                                }
                                ((TextView) contentView.findViewById(R.id.btn_setup_cancel))
                                        .setOnClickListener(new DismissClickListener(dialog, 5));
                                TextView okButton = (TextView) contentView.findViewById(R.id.btn_setup_ok);
                                // The label depends only on isSeatedGuest. A host who is also the
                                // seat-1 user therefore gets the guest's submit-for-review label
                                // rather than the save-and-start label.
                                okButton.setText(!isSeatedGuest ? "保存并开始竞拍" : "提交主持审核");
                                // The OK listener receives the shared picked ids, the prize input,
                                // the dialog and onSubmit.
                                okButton.setOnClickListener(new MultiActionClickListener(pickedGiftIds, prizeInput, dialog, onSubmit, 12));
                                dialog.show();
                            } else {
                                AppToast.INSTANCE.show("请先邀请嘉宾上麦");
                            }
                        } else {
                            // Read-only path: the custom prize text wins. Without it, a relation
                            // label "name · duration" is built, with an empty duration when none
                            // is set; for example, name X with no duration gives "X · ". With
                            // neither a custom prize nor a relation, a not-set toast is shown.
                            String customPrize = auctionSnapshot2.getCustomPrize();
                            if (customPrize == null) {
                                AuctionRelationView relation = auctionSnapshot2.getRelation();
                                if (relation != null) {
                                    String relationName = relation.getName();
                                    String durationLabel = relation.getDurationLabel();
                                    customPrize = CommonUtils.concat3(relationName, " · ",
                                            durationLabel != null ? durationLabel : "");
                                } else {
                                    customPrize = null;
                                }
                            }
                            if (customPrize != null) {
                                // prizeDialogAction, index 3, does nothing when invoked, so the
                                // dialog's callback has no side effect.
                                DialogHelper.showConfirmDialogWithDefaults(activity2, customPrize, "本场拍卖奖品", null, null, 0,
                                        prizeDialogAction, null, 368);
                            } else {
                                AppToast.INSTANCE.show("本场奖品尚未设置");
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 9:
                AuctionRoomManager auctionRoomManager4 = AuctionRoomManager.INSTANCE;
                AuctionRoomManager.dispatchAction(new AuctionStartJob(3, null), null);
                return Unit.INSTANCE;
            case 10:
                AppToast.INSTANCE.show("支付成功");
                return Unit.INSTANCE;
            case 11:
                AppToast.INSTANCE.show("已写入招募信息");
                return Unit.INSTANCE;
            case 12:
                return Unit.INSTANCE;
            case 13:
                HeartbeatManager heartbeatManager = HeartbeatManager.INSTANCE;
                HeartbeatManager.requestAction(new CompanionApiCall(3, 15, null));
                return Unit.INSTANCE;
            case 14:
                // Dismisses HeartbeatManager's mode dialog only if one is held; a null field is
                // skipped.
                Dialog modeDialog = HeartbeatManager.modeDialog;
                if (modeDialog != null) {
                    modeDialog.dismiss();
                }
                return Unit.INSTANCE;
            case 15:
                // Rebinding needs both a cross panel and a PK snapshot; if either is null, nothing
                // happens.
                PkBattleView pkBattleView = PkManager.crossPanel;
                if (pkBattleView != null) {
                    PkSnapshot pkSnapshot = PkManager.snapshot;
                    if (pkSnapshot != null) {
                        PkManager pkManager = PkManager.INSTANCE;
                        PkManager.bindCrossPanel(pkBattleView, pkSnapshot);
                    }
                }
                return Unit.INSTANCE;
            case 16:
                return Unit.INSTANCE;
            case 17:
                PkManager pkManager2 = PkManager.INSTANCE;
                PkManager.maybeSyncCross(PkManager.snapshot, true);
                return Unit.INSTANCE;
            default:
                // Clears the end-shown flag and the end round id first. If pkLoop was set, it is
                // cleared before nextRound, so one loop request triggers one next round. Otherwise
                // a RoomRefreshCall is launched on PkManager's scope.
                PkManager.endShown = false;
                PkManager.endRoundId = null;
                if (PkManager.pkLoop) {
                    PkManager.pkLoop = false;
                    PkManager pkManager3 = PkManager.INSTANCE;
                    PkManager.nextRound();
                } else {
                    BuildersKt.launch(PkManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomRefreshCall(2, null));
                }
                return Unit.INSTANCE;
        }
    }
}
