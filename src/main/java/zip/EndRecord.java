package zip;

/**
 * The end of central directory record of a zip archive, as the classpath scan reads it: how many
 * entries the central directory holds, where it starts, and the archive comment's length.
 */
public final class EndRecord {
    public final long entryCount;
    public final long cdOffset;
    public final int commentLen;

    public EndRecord(long entryCount, long cdOffset, int commentLen) {
        this.entryCount = entryCount;
        this.cdOffset = cdOffset;
        this.commentLen = commentLen;
    }
}
