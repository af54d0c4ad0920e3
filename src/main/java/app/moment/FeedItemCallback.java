/*
 * One-argument callback bound to the square video fragment, where the action code picks the
 * behavior. Codes 0 and 2 show the argument as a toast. Code 1 starts a room-status check for the
 * item's author. Code 3 opens the room for a video item. Any other code opens a chat with the
 * item's author, unless that author is the logged-in user. Every branch returns Unit.
 */
package app.moment;

import android.content.Context;

import app.inbox.ChatLauncher;
import app.lantaren.video.ShortVideoItem;
import com.brinobex.voice.core.common.AppToast;
import im.session.UserSession;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.text.StringsKt;

public final class FeedItemCallback extends Lambda implements Function1 {
   public final int action;
   public final SquareVideoFragment fragment;

   public FeedItemCallback(SquareVideoFragment fragment, int action) {
      super(1);
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.action) {
         case 0: {
            String message = (String)arg;
            Context context = this.fragment.getContext();
            // getContext returns null once the fragment is detached, and the toast is skipped in
            // that case.
            if (context != null) {
               AppToast.INSTANCE.show(context, message);
            }

            return Unit.INSTANCE;
         }
         case 1: {
            ShortVideoItem item = (ShortVideoItem)arg;
            String userId = item.authorId;
            // A null author id becomes empty, so the blank check below rejects it and nothing
            // happens.
            if (userId == null) {
               userId = "";
            }

            if (!StringsKt.isBlank(userId)) {
               SquareVideoFragment fragment = this.fragment;
               // Ignores taps while a previous request is still running.
               if (!fragment.actionInProgress) {
                  // The flag is set before the launch, so taps that arrive before the coroutine
                  // starts are also ignored.
                  fragment.actionInProgress = true;
                  LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                  // The check runs on the view lifecycle scope, so it is cancelled when the
                  // fragment's view is destroyed.
                  BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CheckRoomStatusCoroutine(fragment, userId, item));
               }
            }

            return Unit.INSTANCE;
         }
         case 2: {
            String message = (String)arg;
            Context context = this.fragment.getContext();
            if (context != null) {
               AppToast.INSTANCE.show(context, message);
            }

            return Unit.INSTANCE;
         }
         case 3: {
            ShortVideoItem item = (ShortVideoItem)arg;
            this.fragment.openRoomFromItem(item);
            return Unit.INSTANCE;
         }
         default: {
            ShortVideoItem item = (ShortVideoItem)arg;
            String userId = item.authorId;
            if (userId == null) {
               userId = "";
            }

            SquareVideoFragment fragment = this.fragment;
            UserSession session = fragment.getVoiceApp().getContainer().sessionStore.getSession();
            // With no session, the id is compared against null, which is false for any string, so
            // the flow falls through to the blank check.
            if (userId.equals(session != null ? session.userId : null)) {
               Context context = fragment.getContext();
               if (context != null) {
                  // Toast text meaning "cannot chat with yourself".
                  AppToast.INSTANCE.show(context, "不能和自己聊天");
               }
            } else if (!StringsKt.isBlank(userId)) {
               String nickname = item.nickname;
               String name = nickname != null ? nickname : "";
               // A missing nickname or avatar URL is passed as an empty string.
               ChatLauncher.INSTANCE.openChatFromFragment(fragment, userId, name, item.avatarUrl != null ? item.avatarUrl : "");
            }

            return Unit.INSTANCE;
         }
      }
   }
}
