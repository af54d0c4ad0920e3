/*
 * Handles a click on a page fragment in one of two ways. For type 0 it switches the main activity
 * to a stored page position. For any other type it first checks the current room and opens the PK
 * contribution board when a room is set. Type and position are fixed at construction, but the room
 * id is read again on each click, so the same listener can act differently as the room changes.
 */
package app.auction.ui;

import ui.home.DesignPageFragment;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;

import app.util5.StringUtils2;

import app.room.RoomManager;

import app.lantaren.pk.PkManager;

public final class FragmentClickListener implements View.OnClickListener {
   public final int type;
   public final DesignPageFragment fragment;
   public final int position;

   public FragmentClickListener(DesignPageFragment fragment, int position, int type) {
      this.type = type;
      this.fragment = fragment;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
         case 0:
            AuctionViewBinder.requireMainActivity(this.fragment).selectPage(this.position, true, false);
            return;
         default:
            DesignPageFragment fragment = this.fragment;
            int position = this.position;
            RoomManager roomManager = RoomManager.instance;
            String roomId = RoomManager.currentRoomId;
            // Inside a room the PK board opens, otherwise the page is switched.
            if (!(roomId == null || StringUtils2.isBlank(roomId))) {
               PkManager pkManager = PkManager.INSTANCE;
               // requireContext throws if the fragment is not attached, so the board is opened
               // only from an attached fragment.
               Context context = fragment.requireContext();
               Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
               PkManager.showContributionBoard(context);
            } else {
               AuctionViewBinder.requireMainActivity(fragment).selectPage(position, true, false);
            }
      }
   }
}
