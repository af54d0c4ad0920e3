package app.background;

import static org.junit.Assert.assertEquals;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;
import okio.BufferedSink;
import okio.Okio;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The disk cache session (kind 5) over okhttp's journal cache. */
public class EditSessionTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static void write(DiskLruCache.Editor editor, String text) throws Exception {
        try (BufferedSink sink = Okio.buffer(editor.newSink(0))) {
            sink.writeUtf8(text);
        }
    }

    @Test
    public void aDetachedSessionDoesNotCommitANewerEditOfTheSameRecord() throws Exception {
        DiskLruCache cache = new DiskLruCache(FileSystem.SYSTEM, dir.getRoot(), 1, 1, 1 << 20, TaskRunner.INSTANCE);
        DiskLruCache.Editor first = cache.edit("k", -1);
        write(first, "old");
        first.commit();
        DiskLruCache.Editor edit = cache.edit("k", -1);
        EditSession session = new EditSession(cache, edit.getEntry$okhttp());
        // A write fault detaches the session's edit; a newer edit of the record starts and writes its value but has not finished.
        session.markPending();
        write(cache.edit("k", -1), "new");
        session.commit();
        try (DiskLruCache.Snapshot snapshot = cache.get("k")) {
            assertEquals("old", Okio.buffer(snapshot.getSource(0)).readUtf8());
        }
        cache.close();
    }
}
