/*
 * Routes a view click to one of the no-argument callbacks held by a GameActions, choosing it by
 * the integer type fixed at construction. Each branch checks the actions reference with Kotlin's
 * Intrinsics before invoking, so a listener built with null actions is created without complaint
 * but fails when clicked.
 */
package app.auction.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
   // Selects which of the actions a click triggers.
   public final int type;
   public final GameActions actions;

   /**
    * Nothing is validated here, so a type outside 0 to 9 is accepted and later treated as the
    * onGameplay case.
    */
   public ActionClickListener(GameActions actions, int type) {
      this.type = type;
      this.actions = actions;
   }

   @Override
   public final void onClick(View view) {
      // Types 0, 1 and 2 all reach onGuestOrSetup, and 3 to 9 reach onMoreGifts, onRanking,
      // onQueue, onStart, onNext, onFlop and onEnd in that order. Any other value, such as 10 or
      // -1, falls to the default branch and runs onGameplay.
      switch(this.type) {
         case 0:
            GameActions setupActions = this.actions;
            Intrinsics.checkNotNullParameter(setupActions, "$actions");
            setupActions.onGuestOrSetup.invoke();
            return;
         case 1:
            setupActions = this.actions;
            Intrinsics.checkNotNullParameter(setupActions, "$actions");
            setupActions.onGuestOrSetup.invoke();
            return;
         case 2:
            GameActions boundActions = this.actions;
            Intrinsics.checkNotNullParameter(boundActions, "$actions");
            boundActions.onGuestOrSetup.invoke();
            return;
         case 3:
            boundActions = this.actions;
            Intrinsics.checkNotNullParameter(boundActions, "$actions");
            boundActions.onMoreGifts.invoke();
            return;
         case 4:
            boundActions = this.actions;
            Intrinsics.checkNotNullParameter(boundActions, "$actions");
            boundActions.onRanking.invoke();
            return;
         case 5:
            boundActions = this.actions;
            Intrinsics.checkNotNullParameter(boundActions, "$actions");
            boundActions.onQueue.invoke();
            return;
         case 6:
            boundActions = this.actions;
            Intrinsics.checkNotNullParameter(boundActions, "$actions");
            boundActions.onStart.invoke();
            return;
         case 7:
            boundActions = this.actions;
            Intrinsics.checkNotNullParameter(boundActions, "$actions");
            boundActions.onNext.invoke();
            return;
         case 8:
            boundActions = this.actions;
            Intrinsics.checkNotNullParameter(boundActions, "$actions");
            boundActions.onFlop.invoke();
            return;
         case 9:
            boundActions = this.actions;
            Intrinsics.checkNotNullParameter(boundActions, "$actions");
            boundActions.onEnd.invoke();
            return;
         default:
            boundActions = this.actions;
            Intrinsics.checkNotNullParameter(boundActions, "$actions");
            boundActions.onGameplay.invoke();
      }
   }
}
