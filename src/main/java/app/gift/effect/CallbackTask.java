/*
 * A Runnable that carries one deferred callback, picked by type. Types 0 and 1 pass a video or
 * audio state flag from an EvaPlayer to its listener. Any other type shows a toast about an invite
 * result on a host activity. The constructor stores the target and flag as given, and run casts
 * target to the class its type expects, so callers must pair a matching target with each type.
 */
package app.gift.effect;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.anim.PlayerListenerProxy;
import app.inbox.ViewSetupCache;

import kotlin.jvm.internal.Intrinsics;

import com.brinobex.voice.core.common.AppToast;

import kotlin.jvm.functions.Function1;

public final class CallbackTask implements Runnable {
   public final int type;
   public final Object target;
   public final boolean value;

   public CallbackTask(Object mDialog, boolean mNeedDelete, int type) {
      this.type = type;
      this.target = mDialog;
      this.value = mNeedDelete;
   }

   @Override
   public final void run() {
      // 0: video state, 1: audio state, otherwise: invite result toast
      switch (this.type) {
         case 0: {
            EvaPlayer player = (EvaPlayer)this.target;
            Intrinsics.checkNotNullParameter(player, "this$0");
            PlayerListenerProxy listener = player.animPlayer.listener;
            if (listener != null) {
               listener.onVideoStateChanged(this.value);
            }

            return;
         }
         case 1: {
            EvaPlayer player = (EvaPlayer)this.target;
            Intrinsics.checkNotNullParameter(player, "this$0");
            PlayerListenerProxy listener = player.animPlayer.listener;
            boolean value = this.value;
            if (listener != null) {
               listener.onAudioStateChanged(value);
            }

            // After the listener, type 1 also passes the same flag to the player's onAudioChanged
            // function, so both observers see one value.
            Function1 callback = player.onAudioChanged;
            if (callback != null) {
               callback.invoke(value);
            }

            return;
         }
         default: {
            // Any type other than 0 or 1 treats target as a FragmentActivity, and a target of
            // another class throws ClassCastException here.
            Activity host = (FragmentActivity)this.target;
            Intrinsics.checkNotNullParameter(host, "$host");
            // The host is removed from attachedViews before the finishing check, so it is removed
            // even when no toast is shown.
            ViewSetupCache.attachedViews.remove(host);
            if (!host.isFinishing() && !host.isDestroyed()) {
               // value picks the message: true shows the first string, false the second.
               AppToast.INSTANCE.show(this.value ? "\u9080\u8bf7\u5df2\u53d1\u9001"
                       : "\u9080\u8bf7\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
            }

            return;
         }
      }
   }
}
