package bytes;

/** Range checks for byte arrays handed to okio (app.util4.CommonUtils.toByteString). */
public final class BufferSources {
    private BufferSources() {}

    /** Throws when [offset, offset + count) does not lie within an array of the given size. */
    public static void checkOffsetAndCount(long size, long offset, long count) {
        if ((offset | count) < 0 || offset > size || size - offset < count) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + count);
        }
    }
}
