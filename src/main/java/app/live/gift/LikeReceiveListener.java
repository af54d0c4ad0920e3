/*
 * Reacts to like messages for the view's current room by posting a DispatchRunnable to the
 * GiftPlayView's UI thread with a one-element count array.
 */
package app.live.gift;

import com.callanex.uikit.livekit.component.gift.GiftPlayView;

import app.face.task.DispatchRunnable;

import io.trtc.tuikit.atomicxcore.api.live.LikeListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

public final class LikeReceiveListener extends LikeListener {
   public final GiftPlayView playView;

   public LikeReceiveListener(GiftPlayView playView) {
      this.playView = playView;
   }

   @Override
   public final void onReceiveLikesMessage(String liveId, long likes, LiveUserInfo sender) {
      int unused = GiftPlayView.p;
      GiftPlayView view = this.playView;
      if (liveId.equals(view.getRoomId())) {
         // Clamping 3 into 0..30 gives 3, so each message posts a count of 3 whatever likes holds.
         int[] likeCount = {Math.max(Math.min(3, 30), 0)};
         view.post(new DispatchRunnable(3, likeCount, view));
      }
   }
}
