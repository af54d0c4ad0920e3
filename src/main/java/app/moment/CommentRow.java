package app.moment;

import com.brinobex.voice.core.network.CommentDto;
import java.util.Objects;

/**
 * One row of the comment list: a comment (root at depth 0, reply at depth 1) or, with isMore, the
 * "more replies" row of a thread; slot places it in its thread and showDivider closes it.
 */
public final class CommentRow {
    public final CommentDto comment;
    public final int depth;
    public final String replyToNickname;
    public final String rootCommentId;
    public final boolean isMore;
    public final boolean loadingMore;
    public final ApplyEntryJob slot;
    public final boolean showDivider;

    public CommentRow(CommentDto comment, int depth, String replyToNickname, String rootCommentId, boolean isMore,
                      boolean loadingMore, ApplyEntryJob slot, boolean showDivider) {
        this.comment = comment;
        this.depth = depth;
        this.replyToNickname = replyToNickname;
        this.rootCommentId = rootCommentId;
        this.isMore = isMore;
        this.loadingMore = loadingMore;
        this.slot = slot;
        this.showDivider = showDivider;
    }

    /** A row without a divider; [defaults] names the arguments left at their defaults, which the given values already are. */
    public CommentRow(CommentDto comment, int depth, String replyToNickname, String rootCommentId, boolean isMore,
                      boolean loadingMore, ApplyEntryJob slot, int defaults) {
        this(comment, depth, replyToNickname, rootCommentId, isMore, loadingMore, slot, false);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CommentRow)) {
            return false;
        }
        CommentRow row = (CommentRow) other;
        return Objects.equals(comment, row.comment) && depth == row.depth
                && Objects.equals(replyToNickname, row.replyToNickname)
                && Objects.equals(rootCommentId, row.rootCommentId) && isMore == row.isMore
                && loadingMore == row.loadingMore && slot == row.slot && showDivider == row.showDivider;
    }

    @Override
    public int hashCode() {
        return Objects.hash(comment, depth, replyToNickname, rootCommentId, isMore, loadingMore, slot, showDivider);
    }

    @Override
    public String toString() {
        return "CommentRow(comment=" + comment + ", depth=" + depth + ", replyToNickname=" + replyToNickname
                + ", rootCommentId=" + rootCommentId + ", isMore=" + isMore + ", loadingMore=" + loadingMore
                + ", slot=" + slot + ", showDivider=" + showDivider + ")";
    }
}
