/*
 * Creates threads for executors and picks each thread's name by kind, so workers can be told apart
 * in stack dumps. Kinds 0 to 2 make daemon threads, which do not keep the JVM alive. Kind 3 and
 * every other value make non-daemon threads.
 */
package app.dispatch;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                Thread thread = new Thread(runnable, "crash-report-upload");
                thread.setDaemon(true);
                return thread;
            case 1:
                Thread thread2 = new Thread(runnable, "media-picker-thumb");
                thread2.setDaemon(true);
                return thread2;
            case 2:
                Thread thread3 = new Thread(runnable, "media-picker-sandbox");
                thread3.setDaemon(true);
                return thread3;
            // Kind 3 is the kit's image cache worker; kinds above it are its downloader's.
            case 3:
                return new Thread(runnable, "AtomicXCore-ImageCache");
            // Any kind other than 0 to 3, negatives included, lands here.
            default:
                return new Thread(runnable, "AtomicXCore-ImageDownloader");
        }
    }
}
