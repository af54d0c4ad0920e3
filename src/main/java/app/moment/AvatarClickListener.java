/*
 * Click listener that passes a click on a live avatar view on to the avatar image inside that
 * view's ring by calling performClick on it. The 0 branch and the default branch do the same
 * thing, so the action code passed in does not change the behavior.
 */
package app.moment;

import android.view.View;

import com.brinobex.voice.ui.square.MomentLiveAvatarView;

public final class AvatarClickListener implements View.OnClickListener {
   public final int action;
   public final MomentLiveAvatarView avatarView;

   public AvatarClickListener(MomentLiveAvatarView avatarView, int action) {
      this.action = action;
      this.avatarView = avatarView;
   }

   @Override
   public final void onClick(View view) {
      MomentLiveAvatarView avatarView = this.avatarView;
      switch (this.action) {
         case 0: {
            int state = MomentLiveAvatarView.DEFAULT_STATE;
            avatarView.ring.getAvatar().performClick();
            return;
         }
         default: {
            int state = MomentLiveAvatarView.DEFAULT_STATE;
            avatarView.ring.getAvatar().performClick();
            return;
         }
      }
   }
}
