/*
 * One-argument callback on the moment detail screen that opens a user's page through
 * DialogHelper.openTabFragment, passing 98 and the controller's fragment. Kind 0 takes a comment,
 * resolves its author's user ID and hides the comment input first. Any other kind takes a user ID
 * string directly.
 */
package app.moment;

import com.brinobex.voice.core.network.AuthorDto;
import com.brinobex.voice.core.network.CommentDto;

import app.inbox.MomentDetailController;
import app.ui.DialogHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class CommentAuthorClickHandler extends Lambda implements Function1 {
    public final MomentDetailController $fragment;
    public final int kind;

    public CommentAuthorClickHandler(MomentDetailController momentDetailController, int i) {
        super(1);
        this.kind = i;
        this.$fragment = momentDetailController;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                {
                    MomentDetailController momentDetailController = this.$fragment;
                    CommentDto comment = (CommentDto) p1;
                    Intrinsics.checkNotNullParameter(comment, "comment");
                    AuthorDto author = comment.getAuthor();
                    // A comment with no author, an author with no ID, or a blank ID all end with
                    // no navigation.
                    String userId = author != null ? author.getUserId() : null;
                    if (userId != null) {
                        String str = StringsKt.isBlank(userId) ? null : userId;
                        if (str != null) {
                            // The input is hidden only once a usable ID exists, so tapping an
                            // author without one leaves the input as it was.
                            momentDetailController.hideCommentInput();
                            DialogHelper.openTabFragment(98, momentDetailController.fragment, str);
                        }
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    String userId = (String) p1;
                    Intrinsics.checkNotNullParameter(userId, "userId");
                    // This path does not check for a blank ID; whatever string arrives is passed
                    // on unchanged.
                    DialogHelper.openTabFragment(98, this.$fragment.fragment, userId);
                    return Unit.INSTANCE;
                }
        }
    }
}
