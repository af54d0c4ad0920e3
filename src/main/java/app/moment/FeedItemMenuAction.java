/*
 * One-argument callback for a video item on the square video fragment. Code 0 toggles the item's
 * like through AppUtils, and any other code opens the comment dialog for the item. Both branches
 * pass targetRef and the item into the follow-up callbacks they build, so those callbacks can
 * reach the same shared holder.
 */
package app.moment;

import android.content.Context;

import app.ui.action.CallbackAction;
import app.ui.common.DispatchingLambda;
import util.AppUtils;
import app.lantaren.video.ShortVideoItem;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import androidx.lifecycle.LifecycleOwner;

public final class FeedItemMenuAction extends Lambda implements Function1 {
   public final int action;
   public final SquareVideoFragment fragment;
   public final ObjectRef targetRef;

   public FeedItemMenuAction(SquareVideoFragment fragment, ObjectRef targetRef, int action) {
      super(1);
      this.action = action;
      this.fragment = fragment;
      this.targetRef = targetRef;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.action) {
         case 0: {
            ShortVideoItem item = (ShortVideoItem)arg;
            SquareVideoFragment fragment = this.fragment;
            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
            // The like toggle takes a follow-up action built from targetRef and the item, plus a
            // FeedItemCallback with code 0, which shows any message string as a toast.
            AppUtils.INSTANCE.toggleLike(viewLifecycleOwner, fragment.getVoiceApp(), item, new CallbackAction(4, this.targetRef, item),
                  new FeedItemCallback(fragment, 0));
            return Unit.INSTANCE;
         }
         default: {
            ShortVideoItem item = (ShortVideoItem)arg;
            SquareVideoFragment fragment = this.fragment;
            // requireContext throws if the fragment is not attached, so this branch assumes the
            // fragment is still attached when the menu action runs.
            Context context = fragment.requireContext();
            AppUtils.INSTANCE.showCommentDialog(context, fragment.getVoiceApp(), item, (kotlin.jvm.functions.Function1) new DispatchingLambda(24, this.targetRef, item));
            return Unit.INSTANCE;
         }
      }
   }
}
