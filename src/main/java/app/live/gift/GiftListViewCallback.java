/*
 * A Kotlin two-argument function bound to a GiftListView. Its invoke ignores both arguments. The
 * constructor that ran sets field, and field decides only the return value.
 */
package app.live.gift;

import com.callanex.uikit.livekit.component.gift.GiftListView;

import kotlin.jvm.functions.Function2;

import io.trtc.tuikit.atomicxcore.api.gift.Gift;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class GiftListViewCallback extends Lambda implements Function2 {
   /**
    * The view-only constructor sets this to 1, and the constructor that also takes a gift sets it
    * to 0.
    */
   public final int field;
   public final GiftListView listView;

   public GiftListViewCallback(GiftListView view) {
      super(2);
      this.field = 1;
      this.listView = view;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Form 0 returns Unit.INSTANCE and form 1 returns null.
      switch (this.field) {
         case 0: {
            int unused = GiftListView.n;
            return Unit.INSTANCE;
         }
         default: {
            int unused = GiftListView.n;
            return null;
         }
      }
   }

   /**
    * The gift is not kept; only the form differs from the other constructor.
    */
   public GiftListViewCallback(GiftListView view, Gift gift) {
      super(2);
      this.field = 0;
      this.listView = view;
   }
}
