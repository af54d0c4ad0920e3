package app.face.task;

/** A comment listed newest first (ItemComparator kind 2) by when it was written. */
public class CommentItem {
    public long timestamp;
}
