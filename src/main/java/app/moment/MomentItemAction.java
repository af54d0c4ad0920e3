/*
 * One-argument callback bound to a moment list controller, where the action code picks the
 * behavior. Code 0 opens a moment's comments. Code 1 navigates to the author's page. Code 2
 * records a view. Any other code applies a MomentEvent to the list. Every branch returns Unit.
 */
package app.moment;

import app.moment.comment.MomentUtils;
import app.task.CommonUtils;
import app.ui.DialogHelper;
import app.ui.common.DispatchingLambda;
import com.brinobex.voice.core.network.AuthorDto;
import com.brinobex.voice.core.network.CommentDto;
import com.brinobex.voice.core.network.MomentDto;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;

public final class MomentItemAction extends Lambda implements Function1 {
   public final int action;
   public final MomentListController controller;

   public MomentItemAction(MomentListController controller, int action) {
      super(1);
      this.action = action;
      this.controller = controller;
   }

   @Override
   public final Object invoke(Object arg) {
      switch (this.action) {
         case 0: {
            // Opens the comments of the moment, pointing at its preview comment.
            MomentDto moment = (MomentDto)arg;
            MomentListController controller = this.controller;
            String momentId = moment.getMomentId();
            CommentDto previewComment = moment.getPreviewComment();
            // This is null when the moment has no preview comment, and a null comment id is then
            // passed on.
            String commentId = previewComment != null ? previewComment.getCommentId() : null;
            DispatchingLambda onDone = new DispatchingLambda(23, controller, moment);
            // An empty string and null fill the remaining arguments, and the DispatchingLambda
            // built from the controller and moment is passed as the last argument.
            MomentUtils.openComments(controller.fragment, momentId, commentId, "", null, onDone);
            return Unit.INSTANCE;
         }
         case 1: {
            MomentDto moment = (MomentDto)arg;
            AuthorDto author = moment.getAuthor();
            String userId = author != null ? author.getUserId() : null;
            MomentListController controller = this.controller;
            // A missing or blank author id does nothing.
            if (userId != null && !StringsKt.isBlank(userId)) {
               DialogHelper.navigateToDesignTarget(98, controller.fragment, userId);
            }

            return Unit.INSTANCE;
         }
         case 2: {
            // Reports each moment only once per session.
            MomentDto moment = (MomentDto)arg;
            MomentListController controller = this.controller;
            String currentUserId = controller.currentUserId();
            // The && stops early when there is no logged-in user, so the id is not added then and
            // can still be reported by a later call once a user exists; an id already in the
            // collection makes add return false and nothing is launched.
            if (currentUserId != null && controller.viewedMomentIds.add(moment.getMomentId())) {
               // The task receives the user id that was read for this check.
               BuildersKt.launch(CommonUtils.requireFragmentViewLifecycle(controller.fragment, "getViewLifecycleOwner(...)"), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                     new MarkViewedTask(controller, moment, currentUserId, null));
            }

            return Unit.INSTANCE;
         }
         default: {
            MomentEvent event = (MomentEvent)arg;
            // The event, for example a DeletedMomentEvent or FavoriteChangedEvent, is handed to
            // the controller's static applyEvent.
            MomentListController.applyEvent(this.controller, event);
            return Unit.INSTANCE;
         }
      }
   }
}
