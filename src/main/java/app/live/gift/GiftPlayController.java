/*
 * Drives one of two gift renderers on a GiftPlayView, picked by field: form 0 uses the view's
 * effect player and every other value uses its image animation view. handleMessage runs when a
 * gift starts, handleAction renders it, release stops and resets the renderer, and
 * setAnimationCallback wires a listener to the chosen renderer. Each gift step first checks that
 * the view is still attached to a window, so work arriving after detach is dropped. A null
 * renderer or callback is skipped.
 */
package app.live.gift;

import app.dispatch5.CallbackAdapter;
import app.live.gift.item.AnimationItemView;
import app.live.gift2.GiftSendInfo;
import logging.Logger2;
import app.ranges.AppUtils;
import app.ui.support.TaskRunnable;
import app.live.insets.InsetsListener;

import aiagent.TaskCallback;

import com.callanex.uikit.livekit.component.gift.GiftPlayView;
import com.callanex.uikit.livekit.component.gift.view.animation.ImageAnimationView;

import gift.animation.GiftPlayQueue;

import io.trtc.tuikit.atomicxcore.api.gift.Gift;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

import giftanim.GiftAnimationInfo;
import giftanim.GiftEffectPlayer;

public final class GiftPlayController extends AppUtils {
   public final int field;
   public final GiftPlayView view;

   public GiftPlayController(GiftPlayView view, int field) {
      this.field = field;
      this.view = view;
   }

   @Override
   public final void handleMessage(GiftSendInfo model) {
      switch (this.field) {
         case 0: {
            GiftPlayView playView = this.view;
            if (playView.isAttachedToWindow()) {
               Gift gift = model.gift;
               if (gift != null) {
                  // Form 0 only reports the start to the view's callback; the effect itself plays
                  // in handleAction.
                  GiftPlayCallback callback = playView.g;
                  if (callback != null) {
                     callback.onGiftPlayStart(playView, gift);
                  }
               }
            }
            return;
         }
         default: {
            GiftPlayView playView = this.view;
            if (playView.isAttachedToWindow()) {
               GiftPlayQueue queue = playView.m_2;
               Gift gift = model.gift;
               // Form 1 logs the resource URL (null when there is no gift) with the queue's
               // playing count, then hands the gift to the queue's listener. That listener is cast
               // to AppUtils, so a listener of any other type throws here.
               String message = "startPlay:" + (gift != null ? gift.getResourceURL() : null) + ",currentPlayingCount:"
                     + queue.playingCount;
               ((Logger2) queue.logger).info(message);
               AppUtils listener = (AppUtils) queue.listener;
               if (listener != null) {
                  listener.handleAction(model);
               }
            }
            return;
         }
      }
   }

   @Override
   public final void handleAction(GiftSendInfo model) {
      switch (this.field) {
         case 0: {
            GiftPlayView playView = this.view;
            if (playView.isAttachedToWindow()) {
               Gift gift = model.gift;
               if (gift != null) {
                  GiftEffectPlayer player = playView.e;
                  if (player != null) {
                     // Effect gifts play by resource URL alone; count and sender play no part in
                     // this form.
                     player.play(gift.getResourceURL());
                  }
               }
            }
            return;
         }
         default: {
            GiftPlayView playView = this.view;
            if (playView.isAttachedToWindow()) {
               Gift gift = model.gift;
               if (gift != null) {
                  LiveUserInfo user = model.user;
                  if (user != null) {
                     // Copies gift and sender fields into a fresh GiftAnimationInfo. self comes
                     // from pending, which GiftReceiveListener sets when the sender's ID matches
                     // the logged-in user's.
                     GiftAnimationInfo info = new GiftAnimationInfo();
                     info.iconUrl = gift.getIconURL();
                     info.giftId = gift.getGiftID();
                     info.giftName = gift.getName();
                     info.count = model.count;
                     info.userName = user.getUserName();
                     info.userId = user.getUserID();
                     info.self = model.pending;
                     info.avatarUrl = user.getAvatarURL();
                     ImageAnimationView animationView = playView.d;
                     if (animationView != null) {
                        animationView.a(info);
                     }
                  }
               }
            }
            return;
         }
      }
   }

   @Override
   public final void release() {
      switch (this.field) {
         case 0: {
            GiftEffectPlayer player = this.view.e;
            if (player != null) {
               player.stop();
            }
            return;
         }
         default: {
            ImageAnimationView animationView = this.view.d;
            if (animationView != null) {
               for (AnimationItemView item : animationView.d) {
                  // 4 is View.INVISIBLE, so each item keeps its layout but is hidden. Its pending
                  // hide task is removed so it cannot fire on the reset item.
                  item.setVisibility(4);
                  item.playing = false;
                  TaskRunnable hideTask = item.hideTask;
                  if (hideTask != null) {
                     item.handler.removeCallbacks(hideTask);
                  }
                  GiftAnimationInfo info = item.info;
                  // Blanks every field of the reused info, plus the item's count and key, so the
                  // next gift starts from an empty slot.
                  info.avatarUrl = "";
                  info.userName = "";
                  info.userId = "";
                  info.self = false;
                  info.giftId = "";
                  info.giftName = "";
                  info.iconUrl = "";
                  info.count = 0;
                  item.giftCount = 0;
                  item.giftKey = "";
               }
               // f is the map GiftReceiveListener searches by sender and gift ID to add counts, so
               // after clearing it no later gift merges into a reset item.
               animationView.f.clear();
               animationView.g.clear();
            }
            return;
         }
      }
   }

   public final void setAnimationCallback(InsetsListener listener) {
      switch (this.field) {
         case 0: {
            GiftEffectPlayer player = this.view.e;
            if (player != null) {
               // The listener is wrapped in the adapter each renderer takes; with a null renderer
               // nothing is registered.
               player.setCallback(new TaskCallback(8, listener));
            }
            return;
         }
         default: {
            ImageAnimationView animationView = this.view.d;
            if (animationView != null) {
               animationView.setCallback(new CallbackAdapter(6, listener));
            }
            return;
         }
      }
   }
}
