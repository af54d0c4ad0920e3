// Stand-in for the SUD game SDK (a game engine and its server, not rebuilt here: no game is played).
// ByteArrayBlockingQueue: a bounded byte queue for recorded audio.
package tech.sud.gip.asr.base.utils;

import java.io.ByteArrayOutputStream;

public final class ByteArrayBlockingQueue {
    private final int capacity;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public ByteArrayBlockingQueue(int capacity) {
        this.capacity = capacity;
    }

    // Adds the bytes if they fit; answers false when the queue is full.
    public synchronized boolean offer(byte... data) {
        if (buffer.size() + data.length > capacity) {
            return false;
        }
        buffer.write(data, 0, data.length);
        notifyAll();
        return true;
    }
}
