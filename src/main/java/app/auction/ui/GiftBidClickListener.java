/*
 * Turns a click on one of up to three gift buttons into a bid. The type picks index 0, 1 or 2 of
 * the gift list, and the gift found there is passed to the onBid callback of the held GameActions.
 */
package app.auction.ui;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import android.view.View;

import com.brinobex.voice.core.network.AuctionBidGiftView;

import java.util.List;

public final class GiftBidClickListener implements View.OnClickListener {
   // Index of the gift in the list that a click bids with.
   public final int type;
   public final List gifts;
   public final GameActions actions;

   public GiftBidClickListener(List gifts, GameActions actions, int type) {
      this.type = type;
      this.gifts = gifts;
      this.actions = actions;
   }

   @Override
   public final void onClick(View view) {
      // Type 0 reads index 0, type 1 reads index 1 and any other value reads index 2, so a type of
      // 5 still bids with the third gift.
      switch(this.type) {
         case 0:
            List giftList = this.gifts;
            // Both references are checked before the lookup, so a null list fails even in a case
            // where no gift would be bid.
            Intrinsics.checkNotNullParameter(giftList, "$gifts");
            GameActions boundActions = this.actions;
            Intrinsics.checkNotNullParameter(boundActions, "$actions");
            // getOrNull returns null when the index is past the end of the list, as with index 0
            // on an empty list, so a missing gift makes the click do nothing instead of throwing.
            AuctionBidGiftView firstGift = (AuctionBidGiftView)CollectionsKt.getOrNull(giftList, 0);
            if (firstGift != null) {
               boundActions.onBid.invoke(firstGift);
            }
            return;
         case 1:
            giftList = this.gifts;
            Intrinsics.checkNotNullParameter(giftList, "$gifts");
            boundActions = this.actions;
            Intrinsics.checkNotNullParameter(boundActions, "$actions");
            AuctionBidGiftView gift = (AuctionBidGiftView)CollectionsKt.getOrNull(giftList, 1);
            if (gift != null) {
               boundActions.onBid.invoke(gift);
            }
            return;
         default:
            giftList = this.gifts;
            Intrinsics.checkNotNullParameter(giftList, "$gifts");
            boundActions = this.actions;
            Intrinsics.checkNotNullParameter(boundActions, "$actions");
            gift = (AuctionBidGiftView)CollectionsKt.getOrNull(giftList, 2);
            if (gift != null) {
               boundActions.onBid.invoke(gift);
            }
      }
   }
}
