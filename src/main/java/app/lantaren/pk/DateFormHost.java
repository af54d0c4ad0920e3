/*
 * Runs one of four auction-room UI actions on the given snapshot, chosen by the kind number set at
 * construction. Kind 0 swaps the presenter in AuctionRoomManager.snapshotListener for a new rank
 * dialog. Kind 1 shows a prize review dialog with two review callbacks. Kind 2 and every other
 * kind dispatch a CueEntry to AuctionRoomManager under a status string. Kinds 0 and 1 do nothing
 * when no current activity is found, and every path returns Unit.INSTANCE.
 */
package app.lantaren.pk;

import android.app.Activity;
import android.app.Dialog;

import app.auction.AuctionRankDialog;
import app.room.BaseAuctionPresenter;
import app.room.RoomTaskLambda;
import app.task.CommonUtils;
import app.ui.DialogHelper;
import com.brinobex.voice.core.network.AuctionRelationView;
import com.brinobex.voice.core.network.AuctionSnapshot;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Acts as a no-argument Kotlin function, so one class serves several callbacks that differ only by
 * kind.
 */
public final class DateFormHost extends Lambda implements Function0 {
    public final int kind;
    public final AuctionSnapshot snapshot;

    public DateFormHost(AuctionSnapshot snapshot, int i) {
        super(0);
        this.kind = i;
        this.snapshot = snapshot;
    }

    @Override
    public final Object invoke() {
        AuctionRoomManager auctionRoomManager;
        switch (this.kind) {
            case 0:
                AuctionRoomManager auctionRoomManager2 = AuctionRoomManager.INSTANCE;
                Activity findCurrentActivity = AuctionRoomManager.findCurrentActivity();
                if (findCurrentActivity != null) {
                    BaseAuctionPresenter baseAuctionPresenter = AuctionRoomManager.snapshotListener;
                    if (baseAuctionPresenter != null) {
                        // Closes the previous presenter first so that only one dialog stays
                        // attached as the shared snapshot listener.
                        baseAuctionPresenter.close();
                    }
                    AuctionRankDialog auctionRankDialog = new AuctionRankDialog(findCurrentActivity, AuctionAction.openSetup);
                    auctionRankDialog.show(this.snapshot);
                    // Stored after show, so later snapshot updates reach this dialog until another
                    // kind-0 call replaces it.
                    AuctionRoomManager.snapshotListener = auctionRankDialog;
                }
                return Unit.INSTANCE;
            case 1:
                AuctionRoomManager auctionRoomManager3 = AuctionRoomManager.INSTANCE;
                Activity findCurrentActivity2 = AuctionRoomManager.findCurrentActivity();
                if (findCurrentActivity2 != null) {
                    String str = null;
                    String reviewToken = this.snapshot.getReviewToken();
                    // The dialog is only shown when a review token exists, since both buttons act
                    // on it.
                    if (reviewToken != null) {
                        String customPrize = this.snapshot.getCustomPrize();
                        // Without a custom prize the text comes from the relation, for example
                        // name "Rose" and no duration label gives "Rose · ".
                        if (customPrize == null) {
                            AuctionRelationView relation = this.snapshot.getRelation();
                            if (relation != null) {
                                String name = relation.getName();
                                String durationLabel = relation.getDurationLabel();
                                if (durationLabel == null) {
                                    durationLabel = "";
                                }
                                str = CommonUtils.concat3(name, " · ", durationLabel);
                            }
                            // With neither a custom prize nor a relation there is nothing to
                            // review, so no dialog opens.
                            if (str == null) {
                                return Unit.INSTANCE;
                            }
                            customPrize = str;
                        }
                        // The gift names are joined with a negative limit, which in Kotlin means
                        // no truncation. Each button gets a RoomTaskLambda holding the same token,
                        // with kinds 3 and 4.
                        Dialog showConfirmDialogWithDefaults = DialogHelper.showConfirmDialogWithDefaults(findCurrentActivity2, CommonUtils.concat3(customPrize, "\n\n快捷礼物：", CollectionsKt.joinToString((Iterable) this.snapshot.getBidGifts(), "、", "", "", -1, "...", EffectController.giftNameFormatter)), "审核本场奖品", "退回修改", "通过并开拍", 0, new RoomTaskLambda(reviewToken, 3), new RoomTaskLambda(reviewToken, 4), 96);
                        if (showConfirmDialogWithDefaults != null) {
                            // Clears the cancel listener on the returned dialog.
                            showConfirmDialogWithDefaults.setOnCancelListener(null);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 2:
                auctionRoomManager = AuctionRoomManager.INSTANCE;
                AuctionRoomManager.dispatchAction(new CueEntry(this.snapshot, null, 0), "FLOPPED");
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 ends up here and settles the auction.
            default:
                auctionRoomManager = AuctionRoomManager.INSTANCE;
                AuctionRoomManager.dispatchAction(new CueEntry(this.snapshot, null, 1), "SETTLED");
                return Unit.INSTANCE;
        }
    }
}
