/*
 * A listener that gift code notifies as each gift starts playing and as each gift arrives with its
 * count and sender.
 */
package app.live.gift;

import com.callanex.uikit.livekit.component.gift.GiftPlayView;

import io.trtc.tuikit.atomicxcore.api.gift.Gift;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

public interface GiftPlayCallback {
   void onGiftPlayStart(GiftPlayView view, Gift gift);

   void onGiftReceived(Gift gift, int count, LiveUserInfo sender);
}
