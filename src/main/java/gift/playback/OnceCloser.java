/*
 * AutoCloseable for a file that calls its callback with false on the first close only.
 * compareAndSet makes repeated or concurrent closes no-ops.
 */
package gift.playback;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.guide.BoolCallback;
import kotlin.jvm.internal.Intrinsics;

public final class OnceCloser implements AutoCloseable {
    public final File file;
    public final AtomicBoolean closed;

    public final BoolCallback onClose;

    public OnceCloser(File file, BoolCallback booleanConsumer) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
        this.onClose = booleanConsumer;
        this.closed = new AtomicBoolean();
    }

    @Override
    public final void close() {
        if (this.closed.compareAndSet(false, true)) {
            this.onClose.invoke(Boolean.FALSE);
        }
    }
}
