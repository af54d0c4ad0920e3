/*
 * Wraps one ByteBuffer so it serves both as a Glide DataRewinder and as a k_2 byte source. All
 * methods share the buffer's position: h() and c() consume bytes, skip moves forward, and
 * rewindAndGet resets to the start and hands out the same buffer.
 */
package app.codec;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import z3.j_2;
import z3.k_2;

public final class ByteBufferReader implements DataRewinder, k_2 {
    public final ByteBuffer buffer;

    // Mode 1 reads the buffer as big-endian; any other mode only rewinds it.
    public ByteBufferReader(ByteBuffer buffer, int mode) {
        // Mode 1 changes the byte order of the caller's own buffer object, since the same instance
        // is stored and not a copy.
        switch (mode) {
            case 1:
                this.buffer = buffer;
                buffer.order(ByteOrder.BIG_ENDIAN);
                return;
            default:
                this.buffer = buffer;
                return;
        }
    }

    @Override
    public void cleanup() {
    }

    @Override
    public long skip(long count) {
        ByteBuffer byteBuffer = this.buffer;
        // The count is clamped to what remains, so the position never passes the limit; with 10
        // bytes left and count 100, it moves 10 and returns 10.
        int min = (int) Math.min((long) byteBuffer.remaining(), count);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return (long) min;
    }

    @Override
    public Object rewindAndGet() {
        ByteBuffer byteBuffer = this.buffer;
        ((Buffer) byteBuffer).position(0);
        // This is the stored buffer itself, now positioned at 0, not a copy.
        return byteBuffer;
    }

    @Override
    public short h() throws j_2 {
        ByteBuffer byteBuffer = this.buffer;
        if (byteBuffer.remaining() >= 1) {
            // Masking with 255 makes the byte unsigned, so 0xFF reads as 255 and not -1.
            return (short) (byteBuffer.get() & 255);
        }
        // Reading past the limit raises j_2 instead of a buffer exception.
        throw new j_2();
    }

    @Override
    public int c() throws j_2 {
        // The left h() runs first, so the first byte is the high one: bytes 0x12 then 0x34 give
        // 0x1234.
        return (h() << 8) | h();
    }
}
