package rankview;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A folder of cached files in use by views: refCounts holds each file's users by name, pendingKeys
 * the files to delete once their last user lets go (BoolCallback kind 1 is that release), and
 * trimCache deletes the oldest files nobody uses while the folder holds more than maxBytes.
 */
public final class ViewRef {
    public final Object lock = new Object();
    public final Map<String, Integer> refCounts = new HashMap<>();
    public final Set<String> pendingKeys = new HashSet<>();
    public final File dir;
    public final long maxBytes;

    public ViewRef(File dir, long maxBytes) {
        this.dir = dir;
        this.maxBytes = maxBytes;
    }

    /** activeBytes: bytes already held by files in use, counted against maxBytes. */
    public void trimCache(long activeBytes) {
        synchronized (lock) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            long total = activeBytes;
            for (File file : files) {
                total += file.length();
            }
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (File file : files) {
                if (total <= maxBytes) {
                    return;
                }
                if (refCounts.containsKey(file.getName())) {
                    continue;
                }
                long length = file.length();
                if (file.delete()) {
                    total -= length;
                    pendingKeys.remove(file.getName());
                }
            }
        }
    }
}
