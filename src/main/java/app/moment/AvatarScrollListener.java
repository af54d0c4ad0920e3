/*
 * Scroll-change listener that makes a live avatar view recompute its active state each time the
 * view tree it is added to reports a scroll.
 */
package app.moment;

import android.view.ViewTreeObserver;

import com.brinobex.voice.ui.square.MomentLiveAvatarView;

public final class AvatarScrollListener implements ViewTreeObserver.OnScrollChangedListener {
   public final MomentLiveAvatarView avatarView;

   public AvatarScrollListener(MomentLiveAvatarView avatarView) {
      this.avatarView = avatarView;
   }

   @Override
   public final void onScrollChanged() {
      int state = MomentLiveAvatarView.DEFAULT_STATE;
      this.avatarView.updateActiveState();
   }
}
