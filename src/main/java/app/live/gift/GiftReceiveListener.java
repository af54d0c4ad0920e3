/*
 * Turns each SDK gift event into a GiftSendInfo for a GiftPlayView, but only when the view accepts
 * SDK gifts and the event's live ID equals the view's room ID. Gifts with a non-empty resource URL
 * take the effect path and the others take the image animation path. The view's callback hears of
 * every accepted gift after routing.
 */
package app.live.gift;

import android.text.TextUtils;

import app.live.gift.item.AnimationItemView;
import app.live.gift2.GiftSendInfo;

import app.format.StringFormatter;

import app.task.CommonUtils;

import com.callanex.uikit.livekit.component.gift.GiftPlayView;
import com.callanex.uikit.livekit.component.gift.view.animation.ImageAnimationView;

import io.trtc.tuikit.atomicxcore.api.gift.Gift;
import io.trtc.tuikit.atomicxcore.api.gift.GiftListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.login.LoginStore;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

public final class GiftReceiveListener extends GiftListener {
   public final GiftPlayView playView;

   public GiftReceiveListener(GiftPlayView playView) {
      this.playView = playView;
   }

   @Override
   public final void onReceiveGift(String liveId, Gift gift, int count, LiveUserInfo sender) {
      GiftPlayView view = this.playView;
      view.c.info("onReceiveGift: liveId:" + liveId + ", gift:" + gift + ", count:" + count + ", sender:" + sender);
      if (view.getReceiveSdkGifts() && liveId.equals(view.getRoomId())) {
         GiftSendInfo info = new GiftSendInfo();
         info.gift = gift;
         info.count = count;
         info.user = sender;
         String userID = sender.getUserID();
         UserProfile profile = (UserProfile) StringFormatter.unwrap(LoginStore.shared);
         String resourceUrl = null;
         // pending is true when the sender is the logged-in user. TextUtils.equals treats two
         // nulls as equal, so with no profile it is true only for a sender whose ID is null.
         info.pending = TextUtils.equals(userID, profile != null ? profile.getUserID() : null);
         Gift infoGift = info.gift;
         if (infoGift != null) {
            resourceUrl = infoGift.getResourceURL();
         }

         if (resourceUrl != null && resourceUrl.length() != 0) {
            // With i set, the URL plays at once through e; otherwise the gift waits in queue l.
            if (view.i != null) {
               view.e(gift.getResourceURL());
            } else {
               view.l.enqueue(info);
            }
         } else {
            ImageAnimationView animationView = view.d;
            if (animationView != null) {
               String key = CommonUtils.concat3(sender.getUserID(), "_", gift.getGiftID());
               // A sender already showing the same gift in the animation view gets its count
               // raised instead of a new queued entry. Without an animation view the gift is
               // always queued.
               AnimationItemView item = (AnimationItemView) animationView.f.get(key);
               if (item != null) {
                  item.addCount(count);
               } else {
                  view.m_2.enqueue(info);
               }
            } else {
               view.m_2.enqueue(info);
            }
         }

         GiftPlayCallback callback = view.g;
         if (callback != null) {
            callback.onGiftReceived(gift, count, sender);
         }
      }
   }
}
