/*
 * Two-argument callback for a comment host, where the action code picks the behavior. Code 0
 * treats the second argument as a comment and passes it to the host's click handler. Any other
 * code treats the arguments as a root comment id and a cursor and starts a replies load. Both
 * branches return Unit.
 */
package app.moment;

import com.brinobex.voice.core.network.CommentDto;
import app.comment.CommentHost;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class CommentPanelAction extends Lambda implements Function2 {
   public final int action;
   public final CommentHost host;

   public CommentPanelAction(CommentHost host, int action) {
      super(2);
      this.action = action;
      this.host = host;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.action) {
         case 0: {
            // The first argument is not used in this branch.
            CommentDto comment = (CommentDto)second;
            this.host.onCommentClick(comment);
            return Unit.INSTANCE;
         }
         default: {
            // Loads more replies of a root comment unless a load is already running.
            String rootId = (String)first;
            String cursor = (String)second;
            CommentHost host = this.host;
            if (((CommentListAdapter)host.adapter).setRepliesExpanded(rootId, true)) {
               LoadRepliesTask task = new LoadRepliesTask(host, rootId, cursor, null);
               // The task runs on the host's own coroutine scope with an empty context and default
               // start, so it is scheduled at once and is cancelled along with that scope.
               BuildersKt.launch((CoroutineScope)host.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
            }

            return Unit.INSTANCE;
         }
      }
   }
}
