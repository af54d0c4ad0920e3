package camera;

import java.nio.ByteBuffer;

/** One NV21 camera frame: its bytes, size and the rotation that makes it upright. */
public final class YuvFrame {
    public ByteBuffer buffer;
    public int width;
    public int height;
    public int rotation;
    /** Row stride and plane height of the Y plane; a packed NV21 frame has width and height. */
    public int stride;
    public int sliceHeight;

    public YuvFrame(ByteBuffer buffer, int width, int height, int rotation) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.stride = width;
        this.sliceHeight = height;
    }
}
