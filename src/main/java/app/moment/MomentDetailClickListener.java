/*
 * Routes clicks on the moment detail screen to its controller. One instance is built per control
 * with an integer action, and onClick uses that action to pick the matching controller call. Most
 * branches only delegate: opening the audio or image comment dialog, liking, favoriting,
 * reloading, sending or resetting the reply. A few do their own work: the emoji picker, opening
 * the author's profile, going back, and following or unfollowing the author. This class holds only
 * the action and the controller, and all screen state lives in the controller.
 */
package app.moment;


import com.brinobex.voice.R;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.brinobex.voice.core.network.AuthorDto;
import com.brinobex.voice.core.network.MomentDto;

import app.common.MultiCaseLambda;
import app.inbox.MomentDetailController;
import app.profile.DialogClickListener;
import app.ui.DialogHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MomentDetailClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0 to 14 have their own branch, and any other value opens the
     * image comment dialog.
     */
    public final int action;
    public final MomentDetailController controller;

    /**
     * Takes the controller first and the action second.
     */
    public MomentDetailClickListener(MomentDetailController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        // The action selects which control on the moment detail screen was clicked.
        switch (this.action) {
            case 0: {
                MomentDetailController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.openCommentDialog("audio");
                return;
            }
            case 1: {
                // The comment field is looked up on each click. If the layout has none, no picker
                // is shown.
                EditText editText = (EditText) this.controller.getRootView().findViewById(R.id.et_comment);
                if (editText != null) {
                    // The same array labels the dialog items and is passed to DialogClickListener
                    // together with the edit text, so the item indexes and the array stay in step.
                    String[] emojis = {"\ud83d\ude0a", "\u2764\ufe0f", "\ud83d\udc4d", "\ud83d\ude02", "\ud83c\udf89",
                            "\ud83c\udf39", "\ud83e\udd70", "\ud83d\udc4f"};
                    Context context = editText.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    com.google.android.material.dialog.MaterialAlertDialogBuilder dialogBuilder = DialogHelper.createDialogContext(context, false);
                    dialogBuilder.setTitle("选择表情");
                    dialogBuilder.setItems((CharSequence[]) emojis, new DialogClickListener(3, editText, emojis));
                    dialogBuilder.show();
                }
                return;
            }
            case 2: {
                MomentDetailController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Actions 2, 3 and 11 all toggle the like, so several controls share this
                // behaviour.
                controller.toggleLike();
                return;
            }
            case 3: {
                MomentDetailController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.toggleLike();
                return;
            }
            case 4: {
                MomentDetailController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Actions 4, 5 and 6 all toggle the favorite state.
                controller.toggleFavorite();
                return;
            }
            case 5: {
                MomentDetailController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.toggleFavorite();
                return;
            }
            case 6: {
                MomentDetailController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.toggleFavorite();
                return;
            }
            case 7: {
                MomentDetailController controller = this.controller;
                MomentDto momentDto = (MomentDto) controller.getMoment();
                AuthorDto author;
                String userId;
                // A missing moment, author or user id becomes an empty string. A blank id ends the
                // click without navigating.
                if (momentDto != null && (author = momentDto.getAuthor()) != null) {
                    userId = author.getUserId();
                } else {
                    userId = null;
                }
                if (userId == null) {
                    userId = "";
                }
                if (!StringsKt.isBlank(userId)) {
                    // The comment input is hidden before navigating with the fragment and the
                    // author id.
                    controller.hideCommentInput();
                    DialogHelper.navigateToDesignTarget(98, controller.fragment, userId);
                    return;
                }
                return;
            }
            case 8: {
                MomentDetailController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.loadMomentDetail();
                return;
            }
            case 9: {
                MomentDetailController controller = this.controller;
                // Hides the comment input first, then performs a back press through the activity's
                // dispatcher, so registered back callbacks run just as they do for the system back
                // button.
                controller.hideCommentInput();
                controller.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 10: {
                MomentDetailController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Actions 10 and 14 both reset the reply state and put focus back on the comment
                // box.
                controller.resetReply();
                controller.focusCommentInput();
                return;
            }
            case 11: {
                MomentDetailController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.toggleLike();
                return;
            }
            case 12: {
                MomentDetailController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.sendComment();
                return;
            }
            case 13: {
                MomentDetailController controller = this.controller;
                MomentDto momentDto = (MomentDto) controller.getMoment();
                if (momentDto != null) {
                    AuthorDto author = momentDto.getAuthor();
                    String authorId = author != null ? author.getUserId() : null;
                    String userId = authorId != null ? authorId : "";
                    // Nothing happens for a blank author id, or when the id equals
                    // controller.getAccessToken().
                    if (!StringsKt.isBlank(userId) && !userId.equals(controller.getAccessToken())) {
                        // Unfollowing needs confirmation, and the dialog's confirm action is a
                        // MultiCaseLambda carrying the controller, the moment and the user id.
                        // Following is applied at once through setFollowed with true.
                        if (momentDto.getFollowed()) {
                            Context context = controller.fragment.requireContext();
                            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                            DialogHelper.showConfirmDialogByRes(context, R.string.ui_unfollow_confirm, R.string.ui_unfollow_confirm_ok,
                                    R.color.voice_danger, new MultiCaseLambda(controller, momentDto, userId, 12), 332);
                        } else {
                            controller.setFollowed(momentDto, userId, true);
                        }
                    }
                }
                return;
            }
            case 14: {
                MomentDetailController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.resetReply();
                controller.focusCommentInput();
                return;
            }
            default: {
                MomentDetailController controller = this.controller;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Reached for every action outside 0 to 14.
                controller.openCommentDialog("image");
                return;
            }
        }
    }
}
